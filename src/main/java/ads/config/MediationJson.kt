/*
 * Converts a ParallelConfig to and from JSON with org.json: parsing reads two ints and an optional
 * array whose entries go through parseAdInfo, and toJson writes the same three values back.
 */
package ads.config

import app.text2.StringDecoder.decode
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Parses a [ParallelConfig] from JSON; returns null when the JSON is invalid.
 */
fun parseParallelConfig(json: String?): ParallelConfig? = try {
    // A null input becomes an empty string, which JSONObject rejects, so null returns null.
    val root = JSONObject(json ?: "")
    // optInt yields 0 for missing keys.
    val parallelCount = root.optInt(decode("", ""))
    val parallelTime = root.optInt(decode("", ""))
    val arr = root.optJSONArray(decode("", ""))
    // With no array, the list stays null rather than empty.
    val list = arr?.let {
        val items = mutableListOf<AdInfo>()
        for (i in 0 until it.length()) {
            // Entries that parseAdInfo rejects are skipped instead of failing the whole config.
            items += parseAdInfo(it.optJSONObject(i).toString()) ?: continue
        }
        items
    }
    ParallelConfig(parallelCount, parallelTime, list)
} catch (_: JSONException) {
    null
}

@Throws(JSONException::class)
fun ParallelConfig.toJson(): JSONObject {
    val root = JSONObject()
    root.put(decode("", ""), parallelSize)
    root.put(decode("", ""), parallelTime)
    val arr = JSONArray()
    // A null waterfall is written as an empty array, so a round trip turns null into an empty
    // list.
    waterfall?.forEach { item -> arr.put(item.toJson()) }
    root.put(decode("", ""), arr)
    return root
}
