package ads.config

/**
 *竞价广告配置
 * @param biddingTime 竞价时间
 * @param waterfall 可竞价广告list
 */
data class BiddingConfig(
    val biddingTime: Int,
    val waterfall:List<AdInfo>?
)
