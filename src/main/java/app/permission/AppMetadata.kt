/*
 * Reads a string from the app's manifest meta-data and substitutes a default for null or empty
 * strings.
 */
package app.permission

import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils

fun getMetaString(ctx: Context?, key: String?): String? {
    if (ctx != null && !TextUtils.isEmpty(key)) {
        try {
            val pm = ctx.packageManager
            // Yields null when the key is absent, holds a non-string value or the bundle is
            // missing; a NameNotFoundException is printed and also ends in null.
            return pm?.getApplicationInfo(ctx.packageName, PackageManager.GET_META_DATA)?.metaData?.getString(key)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }
    return null
}

/**
 * For example, null.orDefault("x") and "".orDefault("x") both give "x".
 */
fun String?.orDefault(defaultValue: String): String{
    return if(this.isNullOrEmpty()) defaultValue else this
}
