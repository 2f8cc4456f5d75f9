package ads.config

/**
 * 瀑布流广告位配置信息
 * @param waterfall 瀑布流广告位数据
 */
data class WaterfallConfig(
        val waterfall: List<AdInfo>?
)
