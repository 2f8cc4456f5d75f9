/*
 * Turns JSON text into WithdrawRate records, either one object or an array collected into a
 * PageList. parsePages hands each array element back to parsePage as text, and both return null
 * instead of throwing on unreadable JSON.
 */
package app.wallet

import app.text2.StringDecoder
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object PageJsonParser {

    fun parsePages(json: String?): PageList? {
        return try {
            val arr = JSONArray(json.orEmpty())
            val list = mutableListOf<WithdrawRate>()
            for (i in 0 until arr.length()) {
                val obj = arr.optJSONObject(i)
                // A missing or non-object element becomes the text null, which parsePage rejects,
                // so it is skipped.
                val item = parsePage(obj.toString())
                if (item != null) list.add(item)
            }
            PageList(list)
        } catch (e: JSONException) {
            null
        }
    }

    fun parsePage(json: String?): WithdrawRate? {
        return try {
            val obj = JSONObject(json.orEmpty())
            // Absent fields fall back to 0 or an empty title rather than failing.
            val id = obj.optInt(StringDecoder.decode("", ""))
            val price = obj.optInt(StringDecoder.decode("", ""))
            val title = obj.optString(StringDecoder.decode("", ""))
            WithdrawRate(id, price, title)
        } catch (e: JSONException) {
            null
        }
    }
}
