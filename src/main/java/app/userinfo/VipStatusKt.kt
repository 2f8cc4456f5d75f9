/*
 * Treats a VIP record as active only when it is non-null, its type is neither zero nor expired,
 * and its expiry in seconds is still after the time source.
 */
package app.userinfo

import androidx.core.app.proto.UserVipInfo.UserVipInfoResp
import app.response.json.TimeSourceHolder

fun UserVipInfoResp?.isValidVip(): Boolean {
    if (this == null) return false
    if (userType == 0 || userType == VipManager.TYPE_EXPIRED) {
        return false
    }
    return expireTime > TimeSourceHolder.elapsedMillis() / 1000
}
