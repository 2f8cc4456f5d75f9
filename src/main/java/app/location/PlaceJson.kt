/*
 * Converts province and city records between JSON text and these data classes, in both directions.
 * The province functions handle nesting by passing each city element to the city functions:
 * `parseProvince` sends the element's text through `parseCity`, and `provinceToJson` builds each
 * element with `cityToJson`. The parsers catch `JSONException` and return null, while the builders
 * declare it and let it propagate.
 */
package app.location

import app.text2.Separators
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * A null argument becomes an empty string, which `JSONObject` rejects with `JSONException`, so
 * null input gives a null result.
 */
fun parseCity(json: String?): CityAreas? = try {
    JSONObject(json ?: "").let { obj ->
        CityAreas(
            cityName = obj.optString(Separators.StringDecoder.decode("", "")),
            areaList = obj.optJSONArray(Separators.StringDecoder.decode("", ""))?.let { arr ->
                (0 until arr.length()).map { arr.optString(it) }
            }
        )
    }
} catch (e: JSONException) { null }

fun parseProvince(json: String?): AreaProvince? = try {
    JSONObject(json ?: "").let { obj ->
        AreaProvince(
            provinceName = obj.optString(Separators.StringDecoder.decode("", "")),
            cityList = obj.optJSONArray(Separators.StringDecoder.decode("", ""))?.let { arr ->
                (0 until arr.length()).map { parseCity(arr.optJSONObject(it).toString()) }
            }
        )
    }
} catch (e: JSONException) { null }

@Throws(JSONException::class)
fun cityToJson(city: CityAreas): JSONObject {
    return JSONObject().apply {
        put(Separators.StringDecoder.decode("", ""), city.cityName)
        put(Separators.StringDecoder.decode("", ""), JSONArray().apply {
            // A null `areaList` is written as an empty array, so parsing it back yields an empty
            // list, not null.
            city.areaList?.forEach { put(it) }
        })
    }
}

@Throws(JSONException::class)
fun provinceToJson(province: AreaProvince): JSONObject {
    return JSONObject().apply {
        put(Separators.StringDecoder.decode("", ""), province.provinceName)
        put(Separators.StringDecoder.decode("", ""), JSONArray().apply {
            province.cityList?.forEach { put(it?.let { city -> cityToJson(city) }) }
        })
    }
}
