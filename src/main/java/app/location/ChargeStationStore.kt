/*
 * Keeps an in-memory list of charge stations that is loaded from a JSON array in preferences and
 * written back in full after each add or remove. The list is read lazily on first use through
 * getStationList, which every other method goes through, so all callers share and change the same
 * instance. Each write turns every entry into JSON, puts null for null entries, and stores the
 * result under storageKey.
 */
package app.location

import app.storage.PreferenceStore
import app.text2.StringDecoder
import org.json.JSONArray
import org.json.JSONException

object ChargeStationStore {
    // Loaded once from the JSON array kept in preferences; unreadable data gives an empty list
    private val stationsLazy: MutableList<ContactInfo?> by lazy {
        val jsonString = PreferenceStore.getInstance().getString(StringDecoder.decode("", ""), "")
        val jsonArray = try {
            JSONArray(jsonString)
        } catch (e: JSONException) {
            JSONArray()
        }
        // The array length fixes the list size; an element that is not an object reaches fromJson
        // as the text "null".
        MutableList(jsonArray.length()) { index ->
            fromJson(jsonArray.optJSONObject(index).toString())
        }
    }
    @JvmField
    val storageKey = StringDecoder.decode("", "")

    @Throws(JSONException::class)
    fun removeStation(chargeStation: ContactInfo) {
        // Only the first equal entry is removed; if none matches, the unchanged list is still
        // written back.
        getStationList().remove(chargeStation)
        val jsonArray = JSONArray()
        for (item in getStationList()) {
            jsonArray.put(item?.let { it.toJson() })
        }
        PreferenceStore.getInstance().putString(storageKey, jsonArray.toString())
    }

    /**
     * Returns the shared mutable list under a read-only type, so later adds and removes show
     * through it.
     */
    fun getStations(): List<ContactInfo?> {
        return getStationList()
    }

    @Throws(JSONException::class)
    fun addStation(chargeStation: ContactInfo) {
        getStationList().add(chargeStation)
        val jsonArray = JSONArray()
        for (station in getStationList()) {
            jsonArray.put(station?.let { it.toJson() })
        }
        PreferenceStore.getInstance().putString(storageKey, jsonArray.toString())
    }

    fun containsStation(station: ContactInfo): Boolean {
        return getStationList().contains(station)
    }

    fun getStationList(): MutableList<ContactInfo?> {
        return stationsLazy
    }
}
