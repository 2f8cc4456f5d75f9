/*
 * Wraps one MMKV instance: each typed get passes its default to MMKV's decode call, and each put
 * returns MMKV's encode result. put(key, Any?) picks the typed put by runtime type and stores
 * anything else as its string form, so a Double 1.5 is stored as "1.5".
 */
package storage

import com.tencent.mmkv.MMKV

/** Key-value store over one MMKV instance; reached through [PreferenceStore]. */
class MmkvStore(private val mmkv: MMKV) {
    fun getBoolean(key: String, default: Boolean): Boolean = mmkv.decodeBool(key, default)
    fun putBoolean(key: String, value: Boolean): Boolean = mmkv.encode(key, value)
    fun getInt(key: String, default: Int): Int = mmkv.decodeInt(key, default)
    fun putInt(key: String, value: Int): Boolean = mmkv.encode(key, value)
    fun getLong(key: String, default: Long): Long = mmkv.decodeLong(key, default)
    fun putLong(key: String, value: Long): Boolean = mmkv.encode(key, value)
    fun getFloat(key: String, default: Float): Float = mmkv.decodeFloat(key, default)
    fun putFloat(key: String, value: Float): Boolean = mmkv.encode(key, value)
    /**
     * The String default also replaces a null result from MMKV, so this overload never returns
     * null.
     */
    fun getString(key: String, default: String): String = mmkv.decodeString(key, default) ?: default
    /**
     * This overload is chosen when the caller passes a literal null default, and its result may
     * then be null.
     */
    fun getString(key: String, default: Nothing?): String? = mmkv.decodeString(key, default)
    fun putString(key: String, value: String?): Boolean = mmkv.encode(key, value)
    fun getBytes(key: String, default: ByteArray?): ByteArray? = mmkv.decodeBytes(key, default)
    fun putBytes(key: String, value: ByteArray?): Boolean = mmkv.encode(key, value)
    fun contains(key: String): Boolean = mmkv.containsKey(key)
    fun remove(key: String) = mmkv.removeValueForKey(key)
    fun clear() = mmkv.clearAll()

    /** String access for property delegates: `get(key, default)` / `set(key, value)`. */
    fun get(key: String, default: String): String = getString(key, default)
    /**
     * Drops the encode result, unlike putString.
     */
    fun set(key: String, value: String?) { putString(key, value) }

    /** Stores any supported value under [key]. */
    fun put(key: String, value: Any?): Boolean = when (value) {
        is Boolean -> putBoolean(key, value)
        is Int -> putInt(key, value)
        is Long -> putLong(key, value)
        is Float -> putFloat(key, value)
        is ByteArray -> putBytes(key, value)
        else -> putString(key, value?.toString())
    }
}
