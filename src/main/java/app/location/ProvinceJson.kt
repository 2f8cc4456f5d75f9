/*
 * Converts Province to and from org.json, nesting each city as its own object through the City
 * conversion functions.
 */
package app.location

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.text2.StringDecoder

fun provinceFromJson(json : String?) : Province? = try{
    JSONObject(json ?: "")
        .run {
            Province(
                province = optString(StringDecoder.decode("", "")),
                citys = optJSONArray(StringDecoder.decode("", ""))
                    ?.run{
                        ArrayList<City?>().apply {
                            for (idx in 0 until length()) {
                                // For a non-object entry optJSONObject gives null, whose toString
                                // is the text null; JSONObject rejects it, so that slot holds a
                                // null City.
                                add(cityFromJson(optJSONObject(idx).toString()))
                            }
                        }
                    },
                state = optBoolean(StringDecoder.decode("", ""))
            )
        }
} catch (e : JSONException) {
    null
}


@Throws(JSONException::class)
fun Province.toJson() : JSONObject = JSONObject()
.run {
    put(StringDecoder.decode("", ""), province)
    put(StringDecoder.decode("", ""),
        JSONArray()
            .run{
                // A null list still writes an empty array.
                citys
                    ?.forEach{ put(it?.toJson()) }
                // Returning the array makes it the value put under the key.
                this
            }

    )
    put(StringDecoder.decode("", ""), state)
}
