/*
 * Keeps the decision screen's saved state in the shared preference store: a list of choice strings
 * and a list of Decision items, both stored as Gson JSON, plus a name string. Until anything is
 * written, reading the choices falls back to the JSON of the in-memory default list. The typed
 * getters parse the stored JSON again on every access, so each caller gets a new list rather than
 * a live view of what is stored.
 */
package neo.android.ctscroge.tjb.main.decision

import prefs.PreferenceStore
import com.google.gson.reflect.TypeToken
import android.app.Application
import app.decision.Decision
import app.text2.StringDecoder
import com.b.w.mobile.ui.core.BaseViewModel
import com.google.gson.Gson

class DecisionViewModel(application: Application): BaseViewModel(application) {

    private val choicesKey = StringDecoder.decode("", "")

    private val nameKey = StringDecoder.decode("", "")

    private val itemsKey = StringDecoder.decode("", "")

    /**
     * Six default choices. Because the list is mutable, changing it also changes what choicesJson
     * returns while its key is unset.
     */
    val choices = mutableListOf<String>(
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", "")
    )

    var choicesJson: String
        get() = PreferenceStore.sharedStore().get(choicesKey, Gson().toJson(choices))
        set(json) = PreferenceStore.sharedStore().set(choicesKey, json)

    val savedChoices: MutableList<String>?
        get() {
            val type = ChoiceListType().type
            return Gson().fromJson(choicesJson, type)
        }

    var name: String
        get() = PreferenceStore.sharedStore().get(
            nameKey,
            StringDecoder.decode("", "")
        )
        set(name) = PreferenceStore.sharedStore().set(nameKey, name)

    /**
     * The fallback is an empty string, and Gson's fromJson returns null for empty input, so items
     * stays null until this is set.
     */
    var itemsJson: String
        get() = PreferenceStore.sharedStore().get(itemsKey, "")
        set(json) = PreferenceStore.sharedStore().set(itemsKey, json)

    val items: MutableList<Decision>?
        get() {
            val json = itemsJson
            if (json == null) {
                return null
            } else {
                val type = ItemListType().type
                return Gson().fromJson(itemsJson, type)
            }
        }

    // Captures the generic list types for Gson deserialization.
    class ChoiceListType: TypeToken<List<String>>()

    class ItemListType: TypeToken<List<Decision>>()

}
