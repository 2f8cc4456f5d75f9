package app.detect

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.provider.Settings
import app.launch.LaunchFlag
import app.permission.AppContext
import app.userinfo.UserManager
import storage.PreferenceStore

/**
 * Who the user is: the device's identifiers may be read once the user has agreed to the privacy terms (the launch
 * flag is stored); the user's id is the signed-in WeChat user's openid ("" before sign-in). The app reads no location,
 * and Android gives apps no IMEI or MAC address.
 */
object UserIdHolder {
    fun isReady(): Boolean = PreferenceStore.getInstance().getBoolean(LaunchFlag.launchFlagKey, false)

    fun isLoggedIn(): Boolean = UserManager.isLoggedIn()

    fun getUserId(): String = UserManager.getUserInfo()?.openid ?: ""

    fun canUseLocation(): Boolean = isReady() &&
        AppContext.context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    @SuppressLint("HardwareIds")
    fun androidId(): String? =
        if (isReady()) Settings.Secure.getString(AppContext.context.contentResolver, Settings.Secure.ANDROID_ID) else null

    fun imei(): String = ""

    fun location(): String? = null

    fun macAddress(): String? = null
}
