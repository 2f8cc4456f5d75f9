/*
 * Converts between JSON text and the Response2, ItemList and PoiInfo types, in both directions.
 * Parsing goes top-down: parseResponse passes the nested object's text to parseStationList, which
 * passes each array element to parseStation. Each level returns null on a JSONException instead of
 * throwing. Serializing mirrors this through responseToJson, stationListToJson and stationToJson,
 * each of which builds a fresh JSONObject.
 */
package app.location

import app.text2.StringDecoder
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

fun parseResponse(json: String?): Response2? {
    return try {
        // A null input becomes an empty string, which JSONObject rejects, so a null input yields a
        // null result.
        val jsonObject = JSONObject(json ?: "")
        // Missing fields give 0 and an empty string through optInt and optString, so code and msg
        // are never null here.
        Response2(
            jsonObject.optInt(StringDecoder.decode("", "")),
            jsonObject.optString(StringDecoder.decode("", "")),
            parseStationList(jsonObject.optJSONObject(StringDecoder.decode("", ""))?.toString())
        )
    } catch (e: JSONException) {
        null
    }
}

fun parseStationList(json: String?): ItemList? {
    return try {
        val jsonObject = JSONObject(json ?: "")
        // A missing or non-array field leaves dataList null rather than empty.
        val jsonArray = jsonObject.optJSONArray(StringDecoder.decode("", ""))
        // Elements that are not objects reach parseStation as the text "null", fail to parse, and
        // are dropped by filterNotNull.
        ItemList(
            jsonArray?.let { array ->
                List(array.length()) { i ->
                    parseStation(array.optJSONObject(i).toString())
                }.filterNotNull()
            }
        )
    } catch (e: JSONException) {
        null
    }
}

fun parseStation(json: String?): PoiInfo? {
    return try {
        val jsonObject = JSONObject(json ?: "")
        // All nine fields use optString, so absent values become empty strings and non-string
        // values are turned into their text.
        PoiInfo(
            jsonObject.optString(StringDecoder.decode("", "")),
            jsonObject.optString(StringDecoder.decode("", "")),
            jsonObject.optString(StringDecoder.decode("", "")),
            jsonObject.optString(StringDecoder.decode("", "")),
            jsonObject.optString(StringDecoder.decode("", "")),
            jsonObject.optString(StringDecoder.decode("", "")),
            jsonObject.optString(StringDecoder.decode("", "")),
            jsonObject.optString(StringDecoder.decode("", "")),
            jsonObject.optString(StringDecoder.decode("", ""))
        )
    } catch (e: JSONException) {
        null
    }
}

@Throws(JSONException::class)
fun Response2.responseToJson(): JSONObject {
    val jsonObject = JSONObject()
    // A null code, msg or data removes the key through JSONObject.put, so such fields are left out
    // rather than written as null.
    jsonObject.put(StringDecoder.decode("", ""), code)
    jsonObject.put(StringDecoder.decode("", ""), msg)
    jsonObject.put(StringDecoder.decode("", ""), data?.let {
        it.stationListToJson()
    })
    return jsonObject
}

@Throws(JSONException::class)
fun ItemList.stationListToJson(): JSONObject {
    val jsonObject = JSONObject()
    val jsonArray = JSONArray()
    // A null dataList still writes an empty array, and null entries are appended as null.
    dataList?.forEach { station ->
        jsonArray.put(station?.let { it.stationToJson() })
    }
    jsonObject.put(StringDecoder.decode("", ""), jsonArray)
    return jsonObject
}

@Throws(JSONException::class)
fun PoiInfo.stationToJson(): JSONObject {
    val jsonObject = JSONObject()
    jsonObject.put(StringDecoder.decode("", ""), address)
    jsonObject.put(StringDecoder.decode("", ""), category)
    jsonObject.put(StringDecoder.decode("", ""), city)
    jsonObject.put(StringDecoder.decode("", ""), district)
    jsonObject.put(StringDecoder.decode("", ""), lat)
    jsonObject.put(StringDecoder.decode("", ""), lng)
    jsonObject.put(StringDecoder.decode("", ""), province)
    jsonObject.put(StringDecoder.decode("", ""), tel)
    jsonObject.put(StringDecoder.decode("", ""), title)
    return jsonObject
}
