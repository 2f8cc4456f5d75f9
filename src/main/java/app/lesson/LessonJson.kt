/*
 * Converts Lesson and LessonList to and from org.json objects, taking every key from
 * StringDecoder.decode; the list functions hand each element to the single-lesson ones.
 */
package app.lesson

import app.text2.StringDecoder
import org.json.JSONException
import org.json.JSONObject

fun parseLesson(json: String?): Lesson? {
    return try {
        // Null input becomes an empty string, which JSONObject rejects, so null or malformed text
        // returns null.
        val obj = JSONObject(json ?: "")
        // optString returns an empty string for absent keys, so parsed fields are never null.
        Lesson(
            obj.optString(StringDecoder.decode("", "")),
            obj.optString(StringDecoder.decode("", "")),
            obj.optString(StringDecoder.decode("", "")),
            obj.optString(StringDecoder.decode("", "")),
            obj.optString(StringDecoder.decode("", "")),
            obj.optString(StringDecoder.decode("", ""))
        )
    } catch (e: JSONException) {
        null
    }
}

fun parseLessonList(json: String?): LessonList? {
    return try {
        val obj = JSONObject(json ?: "")
        val arr = obj.optJSONArray(StringDecoder.decode("", ""))
        // A missing or non-array value leaves the list null, not empty.
        val items = if (arr != null) {
            val list = ArrayList<Lesson?>()

            for (i in 0 until arr.length()) {
                list.add(
                    parseLesson(arr.optJSONObject(i).toString())
                )
            }
            list
        } else null

        LessonList(items)
    } catch (e: JSONException) {
        null
    }
}

fun Lesson.toJson(): JSONObject {
    return JSONObject().apply {
        // JSONObject.put removes the key for a null value, so null fields are left out of the
        // output.
        put(StringDecoder.decode("", ""), title)
        put(StringDecoder.decode("", ""), time)
        put(StringDecoder.decode("", ""), img1)
        put(StringDecoder.decode("", ""), img2)
        put(StringDecoder.decode("", ""), mp3Url)
        put(StringDecoder.decode("", ""), level)
    }
}

fun LessonList.lessonListToJson(): JSONObject {
    val obj = JSONObject()
    val arr = org.json.JSONArray()
    // A null ylist still writes an empty array.
    ylist?.forEach { arr.put(it?.toJson()) }
    obj.put(StringDecoder.decode("", ""), arr)
    return obj
}
