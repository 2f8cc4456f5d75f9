/*
 * Converts BriveLinDayTask to and from org.json objects. Each field maps to one key, fromJson
 * reads every field, and toJson writes every field.
 */
package app.data

import app.text2.StringDecoder
import org.json.JSONException
import org.json.JSONObject

/**
 * Json对象转NoviceAwardDayTask，解析失败时返回null
 */
fun fromJson(json: String?): BriveLinDayTask? {
    return try {
        // A null input becomes an empty string, which fails to parse, so the function returns null
        // instead of throwing.
        val jsonObject = JSONObject(json ?: "")

        // The opt* getters fall back to 0, false or "" for missing or mistyped keys. Because of
        // this, only unparseable JSON reaches the catch, and a partial object still builds a task.
        BriveLinDayTask(
            id = jsonObject.optInt(StringDecoder.decode("", "")),
            day = jsonObject.optInt(StringDecoder.decode("", "")),
            dayMode = jsonObject.optInt(StringDecoder.decode("", "")),
            lockStatus = jsonObject.optBoolean(StringDecoder.decode("", "")),
            taskType = jsonObject.optInt(StringDecoder.decode("", "")),
            taskName = jsonObject.optString(StringDecoder.decode("", "")),
            taskProgressTotal = jsonObject.optInt(StringDecoder.decode("", "")),
            taskProgressCurrent = jsonObject.optInt(StringDecoder.decode("", "")),
            taskReceive = jsonObject.optBoolean(StringDecoder.decode("", "")),
            taskReward = jsonObject.optInt(StringDecoder.decode("", "")),
        )
    } catch (jsonException: JSONException) {
        null
    }
}

/**
 * put replaces any earlier value stored under the same key, so if two decoded keys were equal, the
 * later field would win.
 */
@Throws(JSONException::class)
fun BriveLinDayTask.toJson(): JSONObject {
    // A new JSONObject is built on every call, so callers can modify the result without affecting
    // other calls.
    val jsonObject = JSONObject()
    jsonObject.put(StringDecoder.decode("", ""), this.id)
    jsonObject.put(StringDecoder.decode("", ""), this.day)
    jsonObject.put(StringDecoder.decode("", ""), this.dayMode)
    jsonObject.put(StringDecoder.decode("", ""), this.lockStatus)
    jsonObject.put(StringDecoder.decode("", ""), this.taskType)
    jsonObject.put(StringDecoder.decode("", ""), this.taskName)
    jsonObject.put(StringDecoder.decode("", ""), this.taskProgressTotal)
    jsonObject.put(StringDecoder.decode("", ""), this.taskProgressCurrent)
    jsonObject.put(StringDecoder.decode("", ""), this.taskReceive)
    jsonObject.put(StringDecoder.decode("", ""), this.taskReward)
    return jsonObject
}
