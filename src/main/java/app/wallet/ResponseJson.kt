/*
 * Converts between JSON text and the Content and Response2 classes using org.json, with every key
 * taken from StringDecoder.decode. parseResponse reads the top-level fields and passes the nested
 * object to parseContent as re-serialized text, while the two toJson extensions build the reverse
 * mapping.
 */
package app.wallet

import app.text2.StringDecoder
import org.json.JSONException
import org.json.JSONObject

fun parseContent(json: String?): Content? {
    return try {
        // A null input becomes an empty string, which JSONObject rejects with a JSONException, so
        // the catch returns null.
        val root = JSONObject(json ?: "")

        val contentStr = root.optString(StringDecoder.decode("", ""))
        Content(
            content = contentStr
        )
    } catch (e: JSONException) {
        null // malformed JSON
    }
}
fun parseResponse(json: String?): Response2? {
    return try {
        val root = JSONObject(json ?: "")

        // Missing fields fall back to optInt's 0 and optString's empty string; an absent nested
        // object gives parseContent(null), so data ends up null.
        Response2(
            code = root.optInt(StringDecoder.decode("", "")),
            msg = root.optString(StringDecoder.decode("", "")),
            data = parseContent(
                root.optJSONObject(StringDecoder.decode("", ""))?.toString()
            )
        )
    } catch (e: JSONException) {
        null // malformed JSON
    }
}
/**
 * Convert Content -> JSONObject
 */
@Throws(JSONException::class)
fun Content.contentToJson(): JSONObject {
    return JSONObject().apply {
        put(StringDecoder.decode("", ""), content)
    }
}

/**
 * Convert Response2 -> JSONObject
 */
@Throws(JSONException::class)
fun Response2.responseToJson(): JSONObject {
    return JSONObject().apply {
        put(StringDecoder.decode("", ""), code)
        put(StringDecoder.decode("", ""), msg)

        // Nullable nested object
        put(StringDecoder.decode("", ""), data?.contentToJson())
    }
}
