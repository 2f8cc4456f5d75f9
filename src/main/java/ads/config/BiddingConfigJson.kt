/*
 * Reads and writes BiddingConfig as org.json objects, with keys from StringDecoder; each waterfall
 * entry goes through parseAdInfo when read and AdInfo.toJson when written.
 */
package ads.config

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.text2.StringDecoder

fun parseBiddingConfig(json: String?): BiddingConfig? {
    return try {
        val obj = JSONObject(json ?: "")
        // A missing bidding time reads as 0.
        val biddingTime = obj.optInt(StringDecoder.decode("", ""))
        val waterfall = obj.optJSONArray(StringDecoder.decode("", ""))?.let {
            val list = ArrayList<AdInfo>()
            for (i in 0 until it.length()) {
                // Entries that parseAdInfo rejects are skipped.
                list.add(it.optJSONObject(i).toString().parseAdInfo() ?: continue)
            }
            list
        }
        BiddingConfig(biddingTime, waterfall)
    } catch (e: JSONException) {
        null
    }
}

fun BiddingConfig.toJson(): JSONObject {
    val root = JSONObject()
    root.put(StringDecoder.decode("", ""), biddingTime)
    JSONArray().apply {
        waterfall?.forEach {
            put(it.toJson())
        }
        // Written even when waterfall is null, as an empty array.
        root.put(StringDecoder.decode("", ""), this)
    }
    return root
}
