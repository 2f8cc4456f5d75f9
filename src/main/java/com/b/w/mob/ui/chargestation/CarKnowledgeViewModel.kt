/*
 * Reads a JSON array from an asset, turns each element into a Note, and publishes the resulting
 * list through a state flow that the fragment collects.
 */
package com.b.w.mob.ui.chargestation

import assets.AssetReader
import android.app.Application
import app.location.Note
import app.location.noteFromJson
import app.text2.StringDecoder
import com.b.w.mobile.ui.core.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONArray
import org.json.JSONException

/**
 * 用车知识 ViewModel
 */
class CarKnowledgeViewModel(application: Application) : BaseViewModel(application) {
    
    val items = MutableStateFlow<List<Note>?>(null)
    
    fun loadItems() {
        var canvas: JSONArray
        try {
            val bytes = AssetReader.readAssetText(getApplication<Application>(), StringDecoder.decode("", ""))
            canvas = JSONArray(String(bytes))
        } catch (e: JSONException) {
            // Only a JSONException is caught here. Malformed JSON yields an empty array, so items
            // becomes an empty list rather than staying null.
            canvas = JSONArray()
        }
        
        val list = mutableListOf<Note>()
        for (i in 0 until canvas.length()) {
            val item = noteFromJson(canvas.optJSONObject(i).toString()) ?: continue
            list.add(item)
        }
        items.value = list
    }
}
