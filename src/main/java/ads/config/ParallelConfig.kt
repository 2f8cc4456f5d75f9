package ads.config

/**
 * 并行广告配置信息
 */
data class ParallelConfig(
        val parallelSize:Int,
        val parallelTime:Int,
        val waterfall: List<AdInfo>?
)
