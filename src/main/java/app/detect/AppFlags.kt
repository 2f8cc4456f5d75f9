package app.detect

import android.os.Build
import app.permission.AppContext
import java.io.File

/**
 * App and device flags. There is no flag server here: ads are on, the user is not ad-free, the app is not in
 * review mode and the lite/full tab set is the full one; the device checks look at the device itself.
 */
object AppFlags {
    private val launchTime = System.currentTimeMillis()

    fun isRooted(): Boolean =
        listOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk").any { File(it).exists() }

    fun isEmulator(): Boolean =
        Build.FINGERPRINT.startsWith("generic") || Build.MODEL.contains("Emulator") || Build.HARDWARE.contains("goldfish") ||
            Build.HARDWARE.contains("ranchu")

    fun isProxied(): Boolean = !System.getProperty("http.proxyHost").isNullOrEmpty()

    fun isAdEnabled(): Boolean = true
    fun isAdsEnabled(): Boolean = true
    fun isAdFree(): Boolean = false
    fun isAdBlocked(): Boolean = false
    fun isReviewMode(): Boolean = false
    fun isEnabled(): Boolean = false
    fun isFlagSet(): Boolean = false
    val isGuardPassed: Boolean get() = false
    fun isReady(): Boolean = false
    fun isFullMode(): Boolean = true
    fun isLiteMode(): Boolean = false
    fun hasAgreed(): Boolean = false
    fun hasShownSplash(): Boolean = false
    fun getAppFlag(): Int = 0
    fun ipCode(): Int = 0
    fun allowedPackages(): List<String?>? = null
    fun updateInterval(): Int = 0

    /** When this process started. */
    fun getLaunchTime(): Long = launchTime
    fun getTimestamp(): Long = System.currentTimeMillis()

    fun getVersionCode(): Long = AppContext.context.let {
        it.packageManager.getPackageInfo(it.packageName, 0).longVersionCode
    }
}
