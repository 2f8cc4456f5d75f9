/*
 * Parses and serializes Note with org.json, in the same way as the City conversion.
 */
package app.location

import org.json.JSONException
import org.json.JSONObject
import app.text2.StringDecoder

fun noteFromJson(json: String?): Note? = try{
    JSONObject(json ?: "").run{
        Note(
            title = optString(StringDecoder.decode("", "")),
            content = optString(StringDecoder.decode("", ""))
        )
    }
}catch (e: JSONException) {
    null
}


@Throws(JSONException::class)
fun Note.toJson(): JSONObject = JSONObject().run{
    put(StringDecoder.decode("", ""), title)
    put(StringDecoder.decode("", ""), content)
}
