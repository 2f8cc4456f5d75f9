package app.userinfo

import androidx.core.app.proto.GetUinfo

/**
 * The user session under the names its callers use; its task classes now stand in [app.userinfo.UserManager],
 * the one user session.
 */
object UserInfoHolder {
    @JvmField
    val UserManager = app.userinfo.UserManager
    val userManager: app.userinfo.UserManager get() = UserManager

    val userInfoFlow get() = UserManager.userInfoFlow
    val userInfo: GetUinfo.GetUserInfoResp? @JvmName("userInfoValue") get() = getUserInfo()
    fun getUserInfo(): GetUinfo.GetUserInfoResp? = UserManager.getUserInfo()

    val adCount: Int get() = UserManager.getAdCount()
    fun incrementAdCount() = UserManager.incrementAdCount()
    fun clearAdCount() = UserManager.clearAdCount()
    fun reportEcpm(ecpm: Int) = UserManager.reportEcpm(ecpm)

    interface FunctionPage : app.userinfo.FunctionPage
}
