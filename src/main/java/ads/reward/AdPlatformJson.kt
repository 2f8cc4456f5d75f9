/*
 * Converts AdPlatform to and from org.json objects, each of its four fields under a key from
 * StringDecoder.decode; the two parse extensions delegate to adPlatformFromJson.
 */
package ads.reward

import app.text2.StringDecoder

import org.json.JSONException
import org.json.JSONObject

fun adPlatformFromJson(json: String?): AdPlatform? {
    return try {
        // Only text that cannot be parsed as a JSON object throws here and yields null; absent
        // fields fall back to optInt's 0 and optString's empty string.
        val obj = JSONObject(json ?: "")
        val duration = obj.optInt(StringDecoder.decode("", ""))
        val platformId = obj.optInt(StringDecoder.decode("", ""))
        val platformAppId = obj.optString(StringDecoder.decode("", ""))
        val platformAdId = obj.optString(StringDecoder.decode("", ""))
        AdPlatform(duration, platformId, platformAppId, platformAdId)
    } catch (e: JSONException) {
        null
    }
}

@Throws(JSONException::class)
fun AdPlatform.toJson(): JSONObject {
    val obj = JSONObject()
    obj.put(StringDecoder.decode("", ""), duration)
    obj.put(StringDecoder.decode("", ""), platformId)
    // With org.json, putting a null identifier removes the key rather than storing JSON null.
    obj.put(StringDecoder.decode("", ""), platformAppId)
    obj.put(StringDecoder.decode("", ""), platformAdId)
    return obj
}

/** [adPlatformFromJson] of an ad's extra, under the names the splash adapters call it. */
fun String?.parse(): AdPlatform? = adPlatformFromJson(this)
fun String?.parseAdPlatform(): AdPlatform? = adPlatformFromJson(this)
