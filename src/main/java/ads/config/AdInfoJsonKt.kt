/*
 * Converts AdInfo to and from org.json objects, using five keys produced by StringDecoder.
 */
package ads.config

import app.text2.StringDecoder
import org.json.JSONException
import org.json.JSONObject

fun parseAdInfo(json: String?): AdInfo? {
    return try {
        val jo = JSONObject(json ?: "")
        // optInt and optString substitute defaults for absent or mistyped keys, so any well-formed
        // object yields an AdInfo.
        AdInfo(
            platformId = jo.optInt(StringDecoder.decode("", "")),
            adId = jo.optString(StringDecoder.decode("", "")),
            model = jo.optString(StringDecoder.decode("", "")),
            price = jo.optInt(StringDecoder.decode("", "")),
            enable = jo.optInt(StringDecoder.decode("", "")))
    } catch (e: JSONException) {
        e.printStackTrace()
        null
    }
}

/**
 * JvmName keeps this extension from clashing on the JVM with the top-level parseAdInfo(String?).
 */
@JvmName("parseAdInfoOf")
fun String?.parseAdInfo(): AdInfo? = parseAdInfo(this)

fun AdInfo.toJson(): JSONObject {
    val jo = JSONObject()

    jo.put(StringDecoder.decode("", ""), platformId)
    jo.put(StringDecoder.decode("", ""), adId)
    jo.put(StringDecoder.decode("", ""), model)
    jo.put(StringDecoder.decode("", ""), price)
    jo.put(StringDecoder.decode("", ""), enable)

    return jo
}
