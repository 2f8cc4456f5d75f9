// Stand-in for com.tencent.mmkv.MMKV (Tencent's key-value store): its native library does not load on the
// JVM, so each store is kept in SharedPreferences. Only the members the app calls. Like MMKV, reading a key as
// another type than it was written with does not throw: each type keeps its own entry (SharedPreferences would throw).
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64

class MMKV private constructor(private val prefs: SharedPreferences) {

    fun encode(key: String, value: Boolean): Boolean = prefs.edit().putBoolean("b:$key", value).commit()
    fun encode(key: String, value: Int): Boolean = prefs.edit().putInt("i:$key", value).commit()
    fun encode(key: String, value: Long): Boolean = prefs.edit().putLong("l:$key", value).commit()
    fun encode(key: String, value: Float): Boolean = prefs.edit().putFloat("f:$key", value).commit()
    fun encode(key: String, value: String?): Boolean = prefs.edit().putString("s:$key", value).commit()
    fun encode(key: String, value: ByteArray?): Boolean =
        prefs.edit().putString("y:$key", value?.let { Base64.encodeToString(it, Base64.NO_WRAP) }).commit()

    fun decodeBool(key: String, defaultValue: Boolean): Boolean = prefs.getBoolean("b:$key", defaultValue)
    fun decodeInt(key: String, defaultValue: Int): Int = prefs.getInt("i:$key", defaultValue)
    fun decodeLong(key: String, defaultValue: Long): Long = prefs.getLong("l:$key", defaultValue)
    fun decodeFloat(key: String, defaultValue: Float): Float = prefs.getFloat("f:$key", defaultValue)
    fun decodeString(key: String, defaultValue: String?): String? = prefs.getString("s:$key", defaultValue)
    fun decodeBytes(key: String, defaultValue: ByteArray?): ByteArray? =
        prefs.getString("y:$key", null)?.let { Base64.decode(it, Base64.NO_WRAP) } ?: defaultValue

    fun containsKey(key: String): Boolean = TYPES.any { prefs.contains("$it:$key") }
    fun removeValueForKey(key: String) { prefs.edit().apply { TYPES.forEach { remove("$it:$key") } }.commit() }
    fun clearAll() { prefs.edit().clear().commit() }

    companion object {
        const val SINGLE_PROCESS_MODE = 1
        const val MULTI_PROCESS_MODE = 2
        private val TYPES = listOf("b", "i", "l", "f", "s", "y")
        private var context: Context? = null

        @JvmStatic
        fun initialize(context: Context, rootDir: String): String {
            this.context = context.applicationContext ?: context
            return rootDir
        }

        @JvmStatic
        fun mmkvWithID(mmapID: String, mode: Int): MMKV =
            MMKV(checkNotNull(context) { "MMKV.initialize() first" }.getSharedPreferences("mmkv_$mmapID", Context.MODE_PRIVATE))
    }
}
