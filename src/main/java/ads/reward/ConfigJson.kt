/*
 * Converts TaskLink to and from org.json objects, five string fields each under a key from
 * StringDecoder.decode.
 */
package ads.reward

import app.text2.StringDecoder

import org.json.JSONException
import org.json.JSONObject

fun taskLinkFromJson(json: String?): TaskLink? {
    return try {
        // Missing keys become empty strings through optString, so only text that does not parse as
        // a JSON object makes this return null.
        val obj = JSONObject(json ?: "")
        val title = obj.optString(StringDecoder.decode("", ""))
        val coverUrl = obj.optString(StringDecoder.decode("", ""))
        val linkUrl = obj.optString(StringDecoder.decode("", ""))
        val channel = obj.optString(StringDecoder.decode("", ""))
        val taskId = obj.optString(StringDecoder.decode("", ""))
        TaskLink(title, coverUrl, linkUrl, channel, taskId)
    } catch (e: JSONException) {
        null
    }
}

@Throws(JSONException::class)
fun TaskLink.toJson(): JSONObject {
    val obj = JSONObject()
    // A null property leaves its key out of the result, since org.json's put removes the mapping
    // when the value is null.
    obj.put(StringDecoder.decode("", ""), deepLink)
    obj.put(StringDecoder.decode("", ""), coverUrl)
    obj.put(StringDecoder.decode("", ""), linkUrl)
    obj.put(StringDecoder.decode("", ""), channel)
    obj.put(StringDecoder.decode("", ""), taskId)
    return obj
}
