package ad.cache

import ad.config.PlatformInfo

/**
 * 记录广告位维度的配置。
 */
data class AdSlotInfo(
    val slotId: Int,
    val platformInfo: PlatformInfo?,
    val platformAdId: String?,
    val modelId: Int?,
    val extra: String?,
    val adWidth: Int,
    val adHeight: Int
) {
    /** The ads report under their slot: AdBase passes this as the slot id. */
    val platformId: Int get() = slotId
}
