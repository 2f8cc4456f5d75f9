/*
 * Converts between JSON text and AdConfig in both directions. parseAdConfig reads an optional
 * platform map, content ID list and slot list, and leaves each one null when its field is absent;
 * each slot element is handed to parseAdSlot as a string. toJson always writes all three fields,
 * using an empty object or array in place of null, so a parsed and re-serialized config never has
 * missing fields.
 */
package ads.config

import app.text2.Separators
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 从JSON解析广告配置，解析失败时返回null
 */
fun parseAdConfig(json: String?): AdConfig? {
    return try {
        // A null input becomes an empty string, which JSONObject rejects with JSONException, so
        // the function returns null.
        val jsonObject = JSONObject(json ?: "")
        
        // 创建平台ID映射，缺少该字段时为null
        val platformObj = jsonObject.optJSONObject(Separators.decode("", ""))
        val platformMap = if (platformObj != null) {
            val map = mutableMapOf<Int, String>()
            // Each key must be a decimal integer string; otherwise toInt throws
            // NumberFormatException, which the JSONException handler does not catch.
            platformObj.keys().forEach { key ->
                map[key.toInt()] = platformObj.optString(key)
            }
            map
        } else {
            null
        }
        
        // 创建广告位ID列表，缺少该字段时为null
        val contentsArray = jsonObject.optJSONArray(Separators.decode("", ""))
        val contents = if (contentsArray != null) {
            val list = mutableListOf<Int>()
            for (i in 0 until contentsArray.length()) {
                // optInt yields 0 for an element that is not numeric, so ["7","x"] becomes [7, 0].
                list.add(contentsArray.optInt(i))
            }
            list
        } else {
            null
        }
        
        // 创建广告项目列表，缺少该字段时为null
        val itemsArray = jsonObject.optJSONArray(Separators.decode("", ""))
        val items = if (itemsArray != null) {
            val list = mutableListOf<AdSlot2?>()
            for (i in 0 until itemsArray.length()) {
                // A non-object element passes null to parseAdSlot, and its result is kept in place
                // so list indices match the array's.
                val adItem = parseAdSlot(itemsArray.optJSONObject(i)?.toString())
                list.add(adItem)
            }
            list
        } else {
            null
        }
        
        AdConfig(
            platformInfo = platformMap,
            contents = contents,
            adList = items
        )
    } catch (e: JSONException) {
        e.printStackTrace()
        null
    }
}

/**
 * 将广告配置转换为JSON
 */
@Throws(JSONException::class)
fun AdConfig.toJson(): JSONObject {
    val jsonObject = JSONObject()
    
    // 转换平台ID映射
    val platformObj = JSONObject()
    // A null map is written as an empty object rather than being left out.
    platformInfo.orEmpty().forEach { (key, value) ->
        platformObj.put(key.toString(), value)
    }
    jsonObject.put(Separators.decode("", ""), platformObj)
    
    // 转换广告位ID列表
    val contentsArray = JSONArray()
    contents.orEmpty().forEach { id ->
        contentsArray.put(id)
    }
    jsonObject.put(Separators.decode("", ""), contentsArray)
    
    // 转换广告项目列表，空项写入null
    val itemsArray = JSONArray()
    adList.orEmpty().forEach { item ->
        itemsArray.put(item?.toJson())
    }
    jsonObject.put(Separators.decode("", ""), itemsArray)
    
    return jsonObject
}
