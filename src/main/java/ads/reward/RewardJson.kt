/*
 * Maps Reward to and from org.json objects under keys from StringDecoder.decode.
 */
package ads.reward

import app.text2.StringDecoder

import org.json.JSONException
import org.json.JSONObject

fun rewardFromJson(json: String?): Reward? {
    return try {
        // Text that fails to parse returns null; a missing amount reads as 0 and a missing name as
        // empty.
        val obj = JSONObject(json ?: "")
        val rewardName = obj.optString(StringDecoder.decode("", ""))
        val rewardAmount = obj.optInt(StringDecoder.decode("", ""))
        Reward(rewardName, rewardAmount)
    } catch (e: JSONException) {
        null
    }
}

@Throws(JSONException::class)
fun Reward.toJson(): JSONObject {
    val obj = JSONObject()
    obj.put(StringDecoder.decode("", ""), rewardName)
    obj.put(StringDecoder.decode("", ""), rewardAmount)
    return obj
}
