/*
 * Converts ContactInfo to and from org.json objects, with StringDecoder supplying each key; fields
 * are read in the same order they are written.
 */
package app.location

import app.text2.StringDecoder
import org.json.JSONException
import org.json.JSONObject

fun fromJson(json: String?) = try {
    // Absent keys yield the optString and optBoolean defaults instead of errors.
    JSONObject(json ?: "").let { jsonObject: JSONObject ->
        ContactInfo(
            jsonObject.optString(StringDecoder.decode("", "")),
            jsonObject.optString(StringDecoder.decode("", "")),
            jsonObject.optString(StringDecoder.decode("", "")),
            jsonObject.optBoolean(StringDecoder.decode("", ""))
        )
    }
} catch (e: JSONException) {
    // Malformed input gives null instead of an exception.
    null
}

@Throws(JSONException::class)
fun ContactInfo.toJson() = JSONObject().apply {
    put(StringDecoder.decode("", ""), name)
    put(StringDecoder.decode("", ""), address)
    put(StringDecoder.decode("", ""), phoneNum)
    put(StringDecoder.decode("", ""), collect)
}
