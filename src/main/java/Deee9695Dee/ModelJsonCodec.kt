/*
 * Converts a settings model and its nested reward, catalog, slot and badge parts to and from
 * org.json objects. Each parse function builds a JSONObject from its input and reads fields with
 * opt getters, so missing keys fall back to 0, false or an empty string instead of throwing.
 * parseAppSettings turns each nested object back into text and hands it to the matching parser.
 * The ToJson extensions walk the same tree in reverse, with each model writing its children
 * through their own extension. Keys are decoded by StringDecoder at every read and write, so the
 * reader and writer for a field must use matching decode calls.
 */
package Deee9695Dee

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.text2.StringDecoder

/**
 * Catches any Exception, not only JSONException, so a failure anywhere while building the settings
 * yields null for the whole result.
 */
fun parseAppSettings(json: String): AppSettings? = try {
    val obj = JSONObject(json)
    val debug = obj.optBoolean(StringDecoder.decode("", ""))
    val pure = obj.optBoolean(StringDecoder.decode("", ""))
    val wechat = obj.optString(StringDecoder.decode("", ""))
    val amap = obj.optString(StringDecoder.decode("", ""))
    val std = obj.optInt(StringDecoder.decode("", ""))
    val cfgJson = obj.optJSONObject(StringDecoder.decode("", ""))
    // The nested object is turned back into text and parsed again; an absent object leaves the
    // field null rather than holding an empty config.
    val appCfg = cfgJson?.let { parseCounters(it.toString()) }
    val recallJson = obj.optJSONObject(StringDecoder.decode("", ""))
    val recallNotificationConfig = recallJson?.let { parseCatalog(it.toString()) }
    val recallShortcutConfigJson = obj.optJSONObject(StringDecoder.decode("", ""))
    val shortcut = recallShortcutConfigJson?.let { parseBadge(it.toString()) }
    AppSettings(debug, pure, wechat, amap, std, appCfg, recallNotificationConfig, shortcut)
} catch (e: Exception) {
    null
}

fun parseCounters(json: String): RewardConfig? { return try {
    val obj = JSONObject(json)
    // All counters unset means there is no reward config
    if (obj.optInt(StringDecoder.decode("", "")) == 0 && obj.optInt(StringDecoder.decode("", "")) == 0 && obj.optInt(StringDecoder.decode("", "")) == 0 && obj.optInt(StringDecoder.decode("", "")) == 0 && obj.optInt(StringDecoder.decode("", "")) == 0) return null
    val noviceCount = obj.optInt(StringDecoder.decode("", ""))
    val noviceRewardGet = obj.optInt(StringDecoder.decode("", ""))
    val noviceDoubleRewardShow = obj.optInt(StringDecoder.decode("", ""))
    val noviceDoubleRewardGet = obj.optInt(StringDecoder.decode("", ""))
    val rewardCeilingValue = obj.optInt(StringDecoder.decode("", ""))
    val jArr = obj.optJSONArray(StringDecoder.decode("", ""))
    // The list stays null when the array is absent, and entries that are not numbers become 0
    // through optInt.
    val list = jArr?.let {
        (0 until it.length()).map { i -> it.optInt(i) }
    }
    val tokenRate = obj.optInt(StringDecoder.decode("", ""))
    RewardConfig(noviceCount, noviceRewardGet, noviceDoubleRewardShow, noviceDoubleRewardGet, rewardCeilingValue, list, tokenRate)
} catch (e: Exception) {
    null
} }

fun parseCatalog(json: String?): StyleCatalog? = try {
    val obj = JSONObject(json.orEmpty())
    val ver = obj.optInt(StringDecoder.decode("", ""))
    val arr = obj.optJSONArray(StringDecoder.decode("", ""))
    // A non-object entry becomes the text "null", which parseItem cannot parse, so that slot
    // becomes a null list element instead of failing the catalog.
    val styles = arr?.let {
        (0 until it.length()).map { idx ->
            parseItem(it.optJSONObject(idx).toString())
        }
    }
    StyleCatalog(ver, styles)
} catch (e: JSONException) {
    null
}

fun parseItem(json: String?): PromoSlot? = try {
    val obj = JSONObject(json.orEmpty())
    val name = obj.optString(StringDecoder.decode("", ""))
    val icon = obj.optString(StringDecoder.decode("", ""))
    val freq = obj.optInt(StringDecoder.decode("", ""))
    val weight = obj.optInt(StringDecoder.decode("", ""))
    val target = obj.optString(StringDecoder.decode("", ""))
    val sceneArr = obj.optJSONArray(StringDecoder.decode("", ""))
    // A missing array leaves scene, titles or contents null, while a present but empty array gives
    // an empty list.
    val scene = sceneArr?.let { arr ->
        (0 until arr.length()).map { i -> arr.optString(i) }
    }
    val titleArr = obj.optJSONArray(StringDecoder.decode("", ""))
    val titles = titleArr?.let { arr ->
        (0 until arr.length()).map { i -> arr.optString(i) }
    }
    val contentArr = obj.optJSONArray(StringDecoder.decode("", ""))
    val contents = contentArr?.let { arr ->
        (0 until arr.length()).map { i -> arr.optString(i) }
    }
    PromoSlot(name, icon, freq, weight, target, scene, titles, contents)
} catch (e: JSONException) {
    null
}

fun parseBadge(json: String?): Quantity? = try {
    val obj = JSONObject(json.orEmpty())
    val value = obj.optInt(StringDecoder.decode("", ""))
    Quantity(value)
} catch (e: JSONException) {
    null
}

@Throws(JSONException::class)
fun AppSettings.profileToJson(): JSONObject {
    val obj = JSONObject()
    // putOpt skips null values, so absent nested configs are left out of the object instead of
    // being written as JSON null.
    obj.putOpt(StringDecoder.decode("", ""), pureAdditionalAd)
    obj.putOpt(StringDecoder.decode("", ""), pureShowAd)
    obj.putOpt(StringDecoder.decode("", ""), wechatAppId)
    obj.putOpt(StringDecoder.decode("", ""), mapAppKey)
    obj.putOpt(StringDecoder.decode("", ""), stdEcpm)
    // Each nested model serializes through its own extension, mirroring how parseAppSettings hands
    // the nested objects to their parsers.
    obj.putOpt(StringDecoder.decode("", ""), appRewardSystem?.countersToJson())
    obj.putOpt(StringDecoder.decode("", ""), recallNotificationConfig?.catalogToJson())
    obj.putOpt(StringDecoder.decode("", ""), recallShortcutConfig?.badgeToJson())
    return obj
}

@Throws(JSONException::class)
fun RewardConfig.countersToJson(): JSONObject {
    val obj = JSONObject()
    obj.putOpt(StringDecoder.decode("", ""), noviceRewardShow)
    obj.putOpt(StringDecoder.decode("", ""), noviceRewardGet)
    obj.putOpt(StringDecoder.decode("", ""), noviceDoubleRewardShow)
    obj.putOpt(StringDecoder.decode("", ""), noviceDoubleRewardGet)
    obj.putOpt(StringDecoder.decode("", ""), rewardCeilingValue)
    // A null hugeCashItems is written as an empty array, so after a round trip it comes back as an
    // empty list, not null.
    val arr = JSONArray()
    hugeCashItems?.forEach { arr.put(it) }
    obj.put(StringDecoder.decode("", ""), arr)
    obj.putOpt(StringDecoder.decode("", ""), tokenRate)
    return obj
}

@Throws(JSONException::class)
fun StyleCatalog.catalogToJson(): JSONObject {
    val obj = JSONObject()
    // put, unlike putOpt, always writes the key, so interval is present in every serialized
    // catalog.
    obj.put(StringDecoder.decode("", ""), interval)
    val arr = JSONArray()
    styles?.forEach {
        // Null slots are appended as null entries, which keeps the remaining slots in their
        // original positions.
        arr.put(it?.itemToJson())
    }
    obj.put(StringDecoder.decode("", ""), arr)
    return obj
}

@Throws(JSONException::class)
fun PromoSlot.itemToJson(): JSONObject {
    val obj = JSONObject()
    obj.putOpt(StringDecoder.decode("", ""), alias)
    obj.putOpt(StringDecoder.decode("", ""), iconUrl)
    obj.putOpt(StringDecoder.decode("", ""), interval)
    obj.putOpt(StringDecoder.decode("", ""), weight)
    obj.putOpt(StringDecoder.decode("", ""), target)
    // All three lists are always written, each as an empty array when its field is null.
    val sceneArr = JSONArray()
    scene?.forEach { sceneArr.put(it) }
    obj.put(StringDecoder.decode("", ""), sceneArr)
    val titleArr = JSONArray()
    titleList?.forEach { titleArr.put(it) }
    obj.put(StringDecoder.decode("", ""), titleArr)
    val contentArr = JSONArray()
    contentList?.forEach { contentArr.put(it) }
    obj.put(StringDecoder.decode("", ""), contentArr)
    return obj
}

@Throws(JSONException::class)
fun Quantity.badgeToJson(): JSONObject {
    val obj = JSONObject()
    // Writes the single value under one decoded key, matching what parseBadge reads back.
    obj.put(StringDecoder.decode("", ""), value)
    return obj
}
