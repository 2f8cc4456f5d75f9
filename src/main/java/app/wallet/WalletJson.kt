/*
 * Converts WalletData, its WalletItemData items and their ConfigValue to org.json objects and
 * back. Writing nests configToJson inside itemToJson inside walletToJson. Reading runs the same
 * chain in reverse, with each level handing its child to the next parser as a JSON string. Every
 * key comes from StringDecoder.decode, so a reader must use the same key as its writer for a round
 * trip to give back equal data.
 */
package app.wallet

import app.text2.StringDecoder
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

fun walletToJson(wallet: WalletData): JSONObject {
    val json = JSONObject()

    json.put(StringDecoder.decode("", ""), wallet.version)

    val itemsArray = JSONArray()
    // A null items list still writes an empty array under the items key.
    wallet.items?.forEach { item ->
        val itemJson = item?.let { itemToJson(it) }
        itemsArray.put(itemJson)
    }
    json.put(StringDecoder.decode("", ""), itemsArray)

    json.put(StringDecoder.decode("", ""), wallet.extra)

    return json
}

fun itemToJson(item: WalletItemData): JSONObject {
    val json = JSONObject()
    json.put(StringDecoder.decode("", ""), item.coin)
    json.put(StringDecoder.decode("", ""), item.remain)

    val additionalKey = StringDecoder.decode("", "")

    // Putting null removes the key in org.json, so an item without additional has no such entry.
    json.put(additionalKey, item.additional?.let { configToJson(it) })

    return json
}

fun configToJson(configValue: ConfigValue): JSONObject {
    val json = JSONObject()
    json.put(StringDecoder.decode("", ""), configValue.name)
    json.put(StringDecoder.decode("", ""), configValue.minValue)
    json.put(StringDecoder.decode("", ""), configValue.maxValue)
    json.put(StringDecoder.decode("", ""), configValue.step)
    json.put(StringDecoder.decode("", ""), configValue.delay)
    json.put(StringDecoder.decode("", ""), configValue.enabled)
    return json
}

// --- From JSON Methods ---

fun walletFromJson(json: String?): WalletData? {
    return try {
        // A null input becomes an empty string, which fails to parse, so the catch returns null.
        val jsonObject = JSONObject(json ?: "")

        // optInt gives 0 when the key is missing or holds no number.
        val version = jsonObject.optInt(StringDecoder.decode("", ""))

        val itemsJsonArray = jsonObject.optJSONArray(StringDecoder.decode("", ""))
        val items = if (itemsJsonArray != null) {
            val list = mutableListOf<WalletItemData?>()
            for (i in 0 until itemsJsonArray.length()) {
                val itemJsonObject = itemsJsonArray.optJSONObject(i)
                // A JSONException inside itemFromJson adds a null entry and does not discard the
                // whole wallet.
                list.add(itemFromJson(itemJsonObject.toString()))
            }
            list
        } else {
            // A missing items key reads back as null, while the writer always emits an array.
            null
        }
        val extra = jsonObject.optString(StringDecoder.decode("", ""))

        WalletData(version, items, extra)
    } catch (e: JSONException) {
        null
    }
}

fun itemFromJson(json: String?): WalletItemData? {
    return try {
        val jsonObject = JSONObject(json ?: "")
        val coin = jsonObject.optInt(StringDecoder.decode("", ""))
        val remain = jsonObject.optInt(StringDecoder.decode("", ""))

        // A missing additional object gives a null string, which extraFromJson fails to parse, so
        // additional becomes null.
        val additionalJson = extraFromJson(jsonObject.optJSONObject(StringDecoder.decode("", ""))?.toString())

        WalletItemData(coin, remain, additionalJson)
    } catch (e: JSONException) {
        null
    }
}

fun extraFromJson(json: String?): ConfigValue? {
    return try {
        val jsonObject = JSONObject(json ?: "")
        // Arguments are positional and must follow the ConfigValue constructor order; missing
        // fields default to an empty string, 0 or false.
        ConfigValue(
            jsonObject.optString(StringDecoder.decode("", "")),
            jsonObject.optInt(StringDecoder.decode("", "")),
            jsonObject.optInt(StringDecoder.decode("", "")),
            jsonObject.optInt(StringDecoder.decode("", "")),
            jsonObject.optInt(StringDecoder.decode("", "")),
            jsonObject.optBoolean(StringDecoder.decode("", ""))
        )
    } catch (e: JSONException) {
        null
    }
}
