package app.ad

/**
 * 广告记录
 */
data class AdRecord(
    val uuid: String,
    val slotId: Int,
    val platformId: Int,
    val adId: String,
    val price: Int,
)
