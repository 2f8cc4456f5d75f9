/*
 * Converts WithdrawItem to and from org.json objects and builds one from WalletItemData. toJson
 * and fromJson cover all ten fields under keys from StringDecoder.decode, and fromJson returns
 * null on unparsable input instead of throwing.
 */
@file:JvmName("WithdrawItemJson")

package app.wallet

import app.text2.StringDecoder

import org.json.JSONException
import org.json.JSONObject

fun WithdrawItem.toJson(): JSONObject {
    return JSONObject().apply {
        put(StringDecoder.decode("", ""), id)
        put(StringDecoder.decode("", ""), cash)
        put(StringDecoder.decode("", ""), cashVisible)
        put(StringDecoder.decode("", ""), flag)
        put(StringDecoder.decode("", ""), weight)
        put(StringDecoder.decode("", ""), needViewCount)
        put(StringDecoder.decode("", ""), novice)
        put(StringDecoder.decode("", ""), huge)
        put(StringDecoder.decode("", ""), mirage)
        put(StringDecoder.decode("", ""), fakeNovice)
    }
}

/**
 * A null or malformed string makes the JSONObject constructor throw JSONException, which is caught
 * below, so the result is null; missing keys give 0, false, or an empty flag string, not null.
 */
fun fromJson(json: String?): WithdrawItem? {
    return try {
        val o = JSONObject(json ?: "")
        WithdrawItem(
            id = o.optInt(StringDecoder.decode("", "")),
            cash = o.optInt(StringDecoder.decode("", "")),
            cashVisible = o.optInt(StringDecoder.decode("", "")),
            flag = o.optString(StringDecoder.decode("", "")),
            weight = o.optInt(StringDecoder.decode("", "")),
            needViewCount = o.optInt(StringDecoder.decode("", "")),
            novice = o.optBoolean(StringDecoder.decode("", "")),
            huge = o.optBoolean(StringDecoder.decode("", "")),
            mirage = o.optBoolean(StringDecoder.decode("", "")),
            fakeNovice = o.optBoolean(StringDecoder.decode("", ""))
        )
    } catch (e: JSONException) {
        null
    }
}

/**
 * Coin is integer-divided by 100, so 250 coin gives cash 2. An id of 0 lets Room assign the key,
 * and needViewCount falls back to 5 when additional or its maxValue is null.
 */
fun fromWalletItemData(walletItemData: WalletItemData): WithdrawItem {
    return WithdrawItem(
        id = 0,
        cash = walletItemData.coin / 100,
        cashVisible = walletItemData.coin / 100,
        flag = walletItemData.additional?.name,
        weight = 1,
        needViewCount = walletItemData.additional?.maxValue ?: 5,
        novice = false,
        huge = false,
        mirage = false,
        fakeNovice = false
    )
}
