/*
 * Converts an AdRecord to and from a JSON object, using decoded strings as the field names in both
 * directions. fromJson returns null when the text cannot be parsed as a JSON object.
 */
package app.ad

import app.text2.StringDecoder

import org.json.JSONException
import org.json.JSONObject

fun fromJson(json: String): AdRecord? {
    return try {
        val obj = JSONObject(json)
        // optString and optInt put an empty string or 0 for absent or mistyped fields instead of
        // throwing, so only a parse failure yields null.
        val uuid = obj.optString(StringDecoder.decode("", ""))
        val slotId = obj.optInt(StringDecoder.decode("", ""))
        val platformId = obj.optInt(StringDecoder.decode("", ""))
        val adId = obj.optString(StringDecoder.decode("", ""))
        val price = obj.optInt(StringDecoder.decode("", ""))
        AdRecord(uuid, slotId, platformId, adId, price)
    } catch (e: JSONException) {
        null
    }
}

fun AdRecord.toJson(): JSONObject {
    return JSONObject().also {
        it.put(StringDecoder.decode("", ""), uuid)
        it.put(StringDecoder.decode("", ""), slotId)
        it.put(StringDecoder.decode("", ""), platformId)
        it.put(StringDecoder.decode("", ""), adId)
        it.put(StringDecoder.decode("", ""), price)
    }
}
/**
 * JvmName gives Java callers a separate static method name for this wrapper.
 */
@JvmName("recordToJson")
fun toJson(record: AdRecord): JSONObject = record.toJson()
