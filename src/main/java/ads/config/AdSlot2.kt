package ads.config

/**
 * 广告信息数据类
 * @property slotId 广告位ID
 * @property slotName 广告位名称
 * @property bottomAD 瀑布流广告配置
 * @property biddingAD 竞价广告配置
 * @property priceAD 平行竞价广告配置
 * @property enable 广告开关状态
 * @property globalTime 全局时间
 */
data class AdSlot2(
    val slotId: Int,
    val slotName: String,
    val enable: Int,
    val globalTime: Int,
    
    // 竞价广告配置
    val biddingAD: BiddingConfig?,
    
    // 平行竞价广告配置
    val priceAD: ParallelConfig?,
    
    // 瀑布流广告配置
    val bottomAD: WaterfallConfig?
) {
    // The names the loader and the codec read the same fields under.
    val id: Int get() = slotId
    val biddingAd: BiddingConfig? get() = biddingAD
    val priceAd: ParallelConfig? get() = priceAD
    val bottomAd: WaterfallConfig? get() = bottomAD
}

typealias AdSlot = AdSlot2
