package ads.reward

import org.json.JSONException
import org.json.JSONObject
import app.text2.StringDecoder

/** Parses a [CustomModel] from JSON; a null input is read as empty, invalid JSON gives null. */
fun fromJson(json: String?): CustomModel?
{
    return try
    {
        val customModel: String = JSONObject(json ?: "")
                .optString(StringDecoder.decode("",
                        ""))
        CustomModel(customModel)
    }
    catch (ignore: JSONException)
    {
        null
    }
}

@Throws(JSONException::class)
fun CustomModel.toJson(): JSONObject
{
    return JSONObject().apply {
        put(StringDecoder.decode("", ""),
                customModel)
    }
}
