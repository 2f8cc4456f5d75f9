/*
 * Extension helpers that map an ATAdInfo's networkFirmId to platform data from PlatformKeys, and a
 * null receiver always takes the fallback branch.
 */
package ad.source.report

import ad.platform.PlatformKeys
import com.anythink.core.api.ATAdInfo

/**
 * 广告网络工具类
 */

/**
 * 获取平台应用ID
 */
fun ATAdInfo?.getPlatformAppId(): String {
    // Only firm ids 15, 8 and 22 resolve to a platform, and any other id yields an empty string.
    val platform = when (this?.networkFirmId) {
        15 -> PlatformKeys.getPlatform(1)
        8 -> PlatformKeys.getPlatform(2)
        22 -> PlatformKeys.getPlatform(3)
        else -> null
    }
    return platform?.platformAppId.orEmpty()
}

/**
 * 获取广告平台编号
 */
fun ATAdInfo?.getPlacementIndex(
    settingsFallback: Int? = 0
): Int {
    // Each listed firm id asserts that PlatformKeys has its platform and throws if it is missing.
    // Ids 101483 and 101603 both map to 1001. Unlisted ids return settingsFallback, or 0 when it
    // is null.
    return when (this?.networkFirmId) {
        15 -> PlatformKeys.getPlatform(1)!!.id
        2 -> PlatformKeys.getPlatform(8)!!.id
        8 -> PlatformKeys.getPlatform(2)!!.id
        22 -> PlatformKeys.getPlatform(3)!!.id
        6 -> PlatformKeys.getPlatform(6)!!.id
        28 -> PlatformKeys.getPlatform(5)!!.id
        29 -> PlatformKeys.getPlatform(7)!!.id
        101483 -> PlatformKeys.getPlatform(1001)!!.id
        35 -> PlatformKeys.getPlatform(1000)!!.id
        101603 -> PlatformKeys.getPlatform(1001)!!.id
        else ->  settingsFallback ?: 0
    }
}
