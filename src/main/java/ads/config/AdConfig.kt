package ads.config

/**
 * 广告配置
 * @property platformInfo 平台ID映射
 * @property contents 广告位内容列表
 * @property adList 广告项目列表
 */
data class AdConfig(
    // 平台ID映射
    val platformInfo: Map<Int, String>?,
    
    // 广告位内容ID列表
    val contents: List<Int>?,
    
    // 广告项目列表
    val adList: List<AdSlot2?>?
)
