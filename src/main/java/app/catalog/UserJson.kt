/*
 * Converts User, UserPage and TotalData to and from org.json objects, with every key taken from
 * StringDecoder.decode. A value survives a round trip only if its parser and its writer use the
 * same decoded key. Nested values pass through as text: parseUserPage turns each element back into
 * a string and hands it to parseUser or parseTotalData. Parsers return null when the input cannot
 * be parsed.
 */
package app.catalog

import app.text2.StringDecoder
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

fun parseUser(json: String): User? {
    // Missing fields do not throw, since optString yields "" and optLong yields 0. Only text that
    // is not a JSON object reaches the catch and returns null.
    return try {
        val jsonObject = JSONObject(json)
        val name = jsonObject.optString(StringDecoder.decode("", ""))
        val avatar = jsonObject.optString(StringDecoder.decode("", ""))
        val cash = jsonObject.optLong(StringDecoder.decode("", ""))
        val time = jsonObject.optString(StringDecoder.decode("", ""))

        User(name, avatar, cash, time)
    } catch (e: JSONException) {
        null
    }
}

fun parseUserPage(json: String): UserPage? {
    return try {
        val jsonObject = JSONObject(json)
        val usersArray = jsonObject.optJSONArray(StringDecoder.decode("", ""))
        // An absent or non-array users field leaves users null, which differs from an empty list.
        val users = usersArray?.let { array ->
            ArrayList<User?>().apply {
                for (i in 0 until array.length()) {
                    // Non-object elements become null entries instead of being dropped, so
                    // positions match the source array; for example, [{...}, 5] gives [User,
                    // null].
                    add(array.optJSONObject(i)?.let { parseUser(it.toString()) })
                }
            }
        }
        val totalDataObject = jsonObject.optJSONObject(StringDecoder.decode("", ""))
        // If the totals object is absent, totalData is null, not the TotalData default that
        // UserPage would otherwise use.
        val totalData = totalDataObject?.let { obj ->
            parseTotalData(obj.toString())
        }

        UserPage(users, totalData)
    } catch (e: JSONException) {
        null
    }
}

fun userToJson(user: User): JSONObject {
    val jsonObject = JSONObject()
    jsonObject.put(StringDecoder.decode("", ""), user.name)
    jsonObject.put(StringDecoder.decode("", ""), user.avatar)
    jsonObject.put(StringDecoder.decode("", ""), user.cash)
    jsonObject.put(StringDecoder.decode("", ""), user.time)
    return jsonObject
}

fun userPageToJson(userPage: UserPage): JSONObject {
    val jsonObject = JSONObject()
    val usersArray = JSONArray()
    // A null users list is written as an empty array, so parsing it back gives an empty list, not
    // null.
    userPage.users?.forEach { user ->
        usersArray.put(user?.let { userToJson(it) })
    }
    jsonObject.put(StringDecoder.decode("", ""), usersArray)
    // A null totalData is passed to put as null, which removes the key instead of storing a JSON
    // null.
    jsonObject.put(
        StringDecoder.decode("", ""),
        userPage.totalData?.let { totalDataToJson(it) })
    return jsonObject
}

fun totalDataToJson(totalData: TotalData): JSONObject {
    val jsonObject = JSONObject()
    jsonObject.put(StringDecoder.decode("", ""), totalData.count)
    jsonObject.put(StringDecoder.decode("", ""), totalData.limit)
    return jsonObject
}

fun parseTotalData(json: String): TotalData? {
    return try {
        val jsonObject = JSONObject(json)
        // A missing count or limit is read as 0 instead of causing a failure.
        val count = jsonObject.optInt(StringDecoder.decode("", ""))
        val limit = jsonObject.optInt(StringDecoder.decode("", ""))

        TotalData(count, limit)
    } catch (e: JSONException) {
        null
    }
}
