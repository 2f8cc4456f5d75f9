/*
 * Reads a JSON array from an app asset, parses each element into an AreaProvince, and publishes
 * three nested levels through state flows: all provinces, the cities of the first province, and
 * the area names of that first city. All three flows stay null until loadStations runs.
 */
package com.b.w.mob.ui.chargestation

import app.assets.AssetReader as FileLoader
import app.location.CityAreas
import app.location.AreaProvince
import app.location.parseProvince
import app.text2.StringDecoder
import android.app.Application
import com.b.w.mobile.ui.core.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONArray
import org.json.JSONException

internal class ChargeStationViewModel(application: Application) : BaseViewModel(application) {

    val stations = MutableStateFlow<List<AreaProvince>?>(null)
    val ports = MutableStateFlow<List<CityAreas>?>(null)
    val names = MutableStateFlow<List<String>?>(null)


    fun loadStations() {
        var jsonArray: JSONArray = try {
            JSONArray(
                String(
                    FileLoader.readBytes(
                        getApplication<Application>(),
                        StringDecoder.decode("", ""),
                    ),
                ),
            )
        } catch (e: JSONException) {
            // Malformed JSON falls back to an empty array, so stations becomes an empty list while
            // ports and names end up null.
            JSONArray()
        }

        val list = mutableListOf<AreaProvince>()
        jsonArray.run {
            for (i in 0 until length()) {
                // Elements that parseProvince turns into null are skipped by continue, so the list
                // can be shorter than the array.
                list.add(parseProvince(optJSONObject(i).toString()) ?: continue)
            }
        }

        stations.value = list
        ports.value = stations.value?.firstOrNull()?.cityList?.filterNotNull()
        names.value = ports.value?.firstOrNull()?.areaList

    }
}
