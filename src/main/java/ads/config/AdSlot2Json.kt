/*
 * Reads a slot's settings from JSON text into an AdSlot and writes an AdSlot back to a JSONObject,
 * with every key supplied by StringDecoder. The three nested configs go to their own parse
 * functions as JSON text on the way in, and each uses its own toJson on the way out.
 */
package ads.config

import org.json.JSONException
import org.json.JSONObject
import app.text2.StringDecoder

fun parseAdSlot(json: String?): AdSlot? {
    return try {
        // Null text becomes an empty string, which JSONObject rejects with a JSONException, so a
        // null input lands in the catch and gives null.
        val obj = JSONObject(json ?: "")
        // optInt gives 0 and optString gives an empty string for a missing key instead of
        // throwing.
        val id = obj.optInt(StringDecoder.decode("", ""))
        val slotName = obj.optString(StringDecoder.decode("", ""))
        val enable = obj.optInt(StringDecoder.decode("", ""))
        val globalTime = obj.optInt(StringDecoder.decode("", ""))
        // optJSONObject gives null for a missing or non-object value, so the parser then receives
        // null text.
        val biddingAd = parseBiddingConfig(obj.optJSONObject(StringDecoder.decode("", ""))?.toString())
        val priceAd = parseParallelConfig(obj.optJSONObject(StringDecoder.decode("", ""))?.toString())
        val bottomAd = parseWaterfallConfig(obj.optJSONObject(StringDecoder.decode("", ""))?.toString())
        AdSlot(id, slotName, enable, globalTime, biddingAd, priceAd, bottomAd)
    } catch (e: JSONException) {
        e.printStackTrace()
        null
    }
}

fun AdSlot.toJson(): JSONObject {
    val root = JSONObject()
    root.put(StringDecoder.decode("", ""), id)
    root.put(StringDecoder.decode("", ""), slotName)
    root.put(StringDecoder.decode("", ""), enable)
    root.put(StringDecoder.decode("", ""), globalTime)
    // A null config passes null to put, which removes the key, so the output simply omits that
    // config.
    root.put(StringDecoder.decode("", ""), biddingAd?.toJson())
    root.put(StringDecoder.decode("", ""), priceAd?.toJson())
    root.put(StringDecoder.decode("", ""), bottomAd?.toJson())
    return root
}
