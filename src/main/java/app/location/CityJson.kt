/*
 * Converts City to and from org.json objects, reading and writing both fields under decoded keys.
 */
package app.location

import org.json.JSONException
import org.json.JSONObject
import app.text2.StringDecoder

fun cityFromJson(json: String?): City? {
    return try {
        JSONObject(json ?: "")
            .run{
                City(
                    code = optString(StringDecoder.decode("", "")),
                    city = optString(StringDecoder.decode("", "")),
                )
            }
    } catch (e: JSONException)
    {
        // Null or malformed input makes JSONObject throw JSONException and yields null; missing
        // keys become empty strings through optString.
        null
    }
}

@Throws(JSONException::class)
fun City.toJson(): JSONObject {
    val json = JSONObject()
    json.put(StringDecoder.decode("", ""), code)
    json.put(StringDecoder.decode("", ""), city)
    return json
}
