package ad.cache

import adsettings.PlatformInfo

/**
 * 广告位请求实体
 */
data class AdSlotRequest(
        var slotId: Int,
        val platformInfo: PlatformInfo?,
        val platformAdId: String?,
        val modelId: String?
)
