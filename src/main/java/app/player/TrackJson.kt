/*
 * Converts between org.json objects and the Track and TrackList types, in both directions. Every
 * JSON key comes from a StringDecoder.decode call. parseTrackList hands each array element to
 * parseTrack, and trackListToJson calls trackToJson on each element, so the single-track functions
 * set the format of each entry.
 */
package app.player

import app.text2.StringDecoder
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

// Returns null when the text is not a valid JSON object.
fun parseTrack(json: String?): Track? {
    return try {
        val jsonObject = JSONObject(json ?: "")
        // The opt getters do not throw on missing keys; they fall back to defaults, such as 0 for
        // num1 and false for isPlaying.
        Track(
            title = jsonObject.optString(StringDecoder.decode("", "")),
            time = jsonObject.optString(StringDecoder.decode("", "")),
            btnText = jsonObject.optString(StringDecoder.decode("", "")),
            bgImg = jsonObject.optString(StringDecoder.decode("", "")),
            mp3Url = jsonObject.optString(StringDecoder.decode("", "")),
            num = jsonObject.optString(StringDecoder.decode("", "")),
            num1 = jsonObject.optInt(StringDecoder.decode("", "")),
            isPlaying = jsonObject.optBoolean(StringDecoder.decode("", ""))
        )
    } catch (e: JSONException) {
        null
    }
}

// Entries that fail to parse are kept as null elements.
fun parseTrackList(json: String?): TrackList? {
    return try {
        // When the array key is absent, tracks stays null and a TrackList with null tracks is
        // returned, not null.
        val jsonArray = JSONObject(json ?: "").optJSONArray(StringDecoder.decode("", ""))
        val tracks = jsonArray?.let { array ->
            mutableListOf<Track?>().apply {
                for (i in 0 until array.length()) {
                    // The list gets one entry per array index, so positions match the source
                    // array.
                    add(parseTrack(array.optJSONObject(i).toString()))
                }
            }
        }

        TrackList(tracks = tracks)
    } catch (e: JSONException) {
        null
    }
}

@Throws(JSONException::class)
fun Track.trackToJson(): JSONObject {
    val json = JSONObject()
    json.put(StringDecoder.decode("", ""), this.title)
    json.put(StringDecoder.decode("", ""), this.time)
    json.put(StringDecoder.decode("", ""), this.btnText)
    json.put(StringDecoder.decode("", ""), this.bgImg)
    json.put(StringDecoder.decode("", ""), this.mp3Url)
    json.put(StringDecoder.decode("", ""), this.num)
    json.put(StringDecoder.decode("", ""), this.num1)
    json.put(StringDecoder.decode("", ""), this.isPlaying)
    return json
}

@Throws(JSONException::class)
fun TrackList.trackListToJson(): JSONObject {
    val json = JSONObject()
    val trackArray = JSONArray()
    // A null tracks list produces an empty array.
    tracks?.forEach {
        trackArray.put(it?.trackToJson())
    }
    json.put(StringDecoder.decode("", ""), trackArray)
    return json
}
