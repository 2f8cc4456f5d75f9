/*
 * Reads provinces from a bundled JSON asset into a state flow whose null start value marks "not
 * loaded yet".
 */
package com.b.w.mob.ui.chargestation

import android.app.Application
import app.assets.AssetReader
import app.location.Province
import app.location.provinceFromJson
import app.text2.StringDecoder
import com.b.w.mobile.ui.core.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONArray
import org.json.JSONException

class CarPalteViewModel(application: Application): BaseViewModel(application) {

    val plates = MutableStateFlow<List<Province>?>(null)

    fun loadPlates(){
        // The asset is read on the caller's thread before the flow changes.
        plates.value = readPlates()
    }

    private fun readPlates(): List<Province>{
        val datas = mutableListOf<Province>()

        // Malformed JSON becomes an empty array, so an empty list is published. Other exceptions
        // propagate.
        val json = try {
            val bytes = AssetReader.readBytes(getApplication<Application>(), StringDecoder.decode("", ""))
            JSONArray(String(bytes, Charsets.UTF_8))
        }catch (e:JSONException){
            JSONArray()
        }

        for (i in 0 until json.length()) {
            // Entries for which provinceFromJson returns null are skipped.
            val p = provinceFromJson(json.optJSONObject(i).toString()) ?: continue
            datas += p
        }

        return  datas
    }
}
