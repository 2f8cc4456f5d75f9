package app.reward.task

data class AdSlotEvent(
    val uuid: String?,              // 唯一标识
    val slotId: Int?,               // 广告位id
    val platformId: Int?,           // 平台id
    val adId: String?,              // 广告id
    val price: Long?,               // 价格
    val adActivityTime: Long?       // 广告活动时间
)
