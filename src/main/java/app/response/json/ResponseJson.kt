/*
 * Converts JSON text to ApiResponse and Timestamp and back again to JSONObject, using field names
 * decoded at runtime. Parsing reads the root object, then passes the nested payload object back as
 * text to parseTimestamp. Malformed JSON makes a parser return null instead of throwing.
 */
package app.response.json

import app.text2.StringDecoder
import org.json.JSONException
import org.json.JSONObject

fun parseApiResponse(json: String): ApiResponse? =
    try {
        val rootObject = JSONObject(json)
        ApiResponse(
            statusCode = rootObject.optInt(StringDecoder.decode("", "")),
            message = rootObject.optString(StringDecoder.decode("", "")),
            data = rootObject.optJSONObject(StringDecoder.decode("", ""))?.toString()?.let(::parseTimestamp),
        )
    } catch (_: JSONException) {
        null
    }

fun parseTimestamp(json: String): Timestamp? =
    try {
        val payload = JSONObject(json)
        Timestamp(
            timestamp = payload.optLong(StringDecoder.decode("", "")),
        )
    } catch (_: JSONException) {
        null
    }

fun Timestamp.timestampToJson(): JSONObject =
    JSONObject().apply {
        put(StringDecoder.decode("", ""), timestamp)
    }

fun ApiResponse.apiResponseToJson(): JSONObject =
    JSONObject().apply {
        put(StringDecoder.decode("", ""), statusCode)
        put(StringDecoder.decode("", ""), message)
        // With no payload, put receives null, which leaves the key out of the resulting object.
        put(StringDecoder.decode("", ""), getPayload()?.timestampToJson())
    }
