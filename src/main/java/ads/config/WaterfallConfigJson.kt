/*
 * Reads and writes WaterfallConfig as org.json objects holding one ad array, with the key taken
 * from StringDecoder.
 */
package ads.config

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.text2.StringDecoder

/**
 * 解析瀑布流广告位配置信息
 */
fun parseWaterfallConfig(json: String?): WaterfallConfig? {
    return try {
        // A missing array leaves waterfall null; malformed text makes the whole result null.
        val waterfall = JSONObject(json ?: "")
                .optJSONArray(StringDecoder.decode("", ""))
                ?.let {
                    val list = ArrayList<AdInfo>()
                    for (i in 0 until it.length()) {
                        // Entries that parseAdInfo rejects are skipped.
                        val info = it.optJSONObject(i)
                                .toString()
                                .parseAdInfo() ?: continue
                        list.add(info)
                    }
                    list
                }
        WaterfallConfig(waterfall)
    } catch (e: JSONException) {
        null
    }
}

fun WaterfallConfig.toJson(): JSONObject {
    val root = JSONObject()
    JSONArray().apply {
        waterfall?.forEach {
            put(it.toJson())
        }
        // A null waterfall is written as an empty array, so parsing it back gives an empty list.
        root.put(StringDecoder.decode("", ""), this)
    }
    return root
}
