package app.ad.baidu

import ad.base.StrategyManager

/** The Baidu SDK's app id: the strategy's key for platform 3 ("" before a strategy is there). */
object BaiduAdSdk {
    @JvmStatic
    fun getAppId(): String = StrategyManager.getInstance().getStrategyForPlatform(3).orEmpty()
}

// The base of the Baidu ads under the name they extend.
typealias CachedAd = ad.cache.AdBase
