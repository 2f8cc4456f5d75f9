package app.device.report

import org.json.JSONException
import org.json.JSONObject

/** The server's answer to [PureApiClient.requestPure]: whether the app runs in its pure (ad-free) mode. */
data class PureStatus(val pure: Boolean)

/** The JSON answer of the "pure" API: `{code, msg, data}`. */
data class PureListing(val code: Int, val msg: String?, val data: PureStatus?)

fun String?.parseListing(): PureListing? = try {
    val obj = JSONObject(this ?: "")
    PureListing(
        obj.optInt("code"),
        obj.optString("msg"),
        obj.optJSONObject("data")?.let { PureStatus(it.optBoolean("pure")) }
    )
} catch (e: JSONException) {
    null
}
