/*
 * Callback that receives a GetUinfo.GetUserInfoResp on success, or onError, which carries no
 * details, on failure.
 */
package app.userinfo

import androidx.core.app.proto.GetUinfo

interface UserInfoCallback {
    fun onUserInfo(userInfo: GetUinfo.GetUserInfoResp)
    fun onError()
}
