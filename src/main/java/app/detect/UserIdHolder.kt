package app.detect

import app.launch.LaunchFlag
import app.userinfo.UserManager
import storage.PreferenceStore

/**
 * Who the user is: the device's identifiers may be read once the user has agreed to the privacy terms (the launch
 * flag is stored); the user's id is the signed-in WeChat user's openid ("" before sign-in).
 */
object UserIdHolder {
    fun isReady(): Boolean = PreferenceStore.getInstance().getBoolean(LaunchFlag.launchFlagKey, false)

    fun isLoggedIn(): Boolean = UserManager.isLoggedIn()

    fun getUserId(): String = UserManager.getUserInfo()?.openid ?: ""
}
