/*
 * Builds a CommonHeader.Common message from the app context, its package info, the platform's
 * build fields and the secure settings, then adds a timestamp and a random nonce.
 */
package app.device.report

import ad.base.AppContextHolder
import android.os.Build
import android.provider.Settings
import androidx.core.app.proto.CommonHeader
import app.response.json.TimeSync
import java.util.UUID

/** The common header every server request carries: this app, its build, the device and the time. */
object CommonParamsFactory {
    @JvmStatic
    fun create(): CommonHeader.Common {
        // The `!!` throws a NullPointerException if no app context is held yet, so create() must
        // run only after the holder has one.
        val context = AppContextHolder.getAppContext()!!
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        // orEmpty() turns each nullable string into "" before its setter, so a missing ANDROID_ID
        // is sent as "". The timestamp uses integer division by 1000, so 1234567 ms becomes 1234.
        // A fresh UUID gives every header its own nonce.
        return CommonHeader.Common.newBuilder()
            .setPlatform("android")
            .setVersionCode(packageInfo.versionCode)
            .setVersionName(packageInfo.versionName.orEmpty())
            .setDeviceId(Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty())
            .setPackageName(context.packageName)
            .setModel(Build.MODEL.orEmpty())
            .setOsVersion(Build.VERSION.RELEASE.orEmpty())
            .setTs(TimeSync.elapsedMillis() / 1000)
            .setNonce(UUID.randomUUID().toString())
            .build()
    }
}
