/*
 * Starts the Baidu SDK in onPrepare and maps the loader's slot types to Baidu ad adapters. Each
 * create call wraps the given AdSlotInfo in a new adapter. The types with no Baidu form return a
 * FailedAd that holds NoCreatedAd instead.
 */
package baiduad

import ad.base.AppContext
import ad.cache.AdFlyweight
import ad.cache.AdSlotInfo
import ad.cache.BaseAdLoader
import ad.cache.FailedAd
import ads.error.NoCreatedAd
import android.content.Context
import app.ad.baidu.ExpressInterstitialAdapter
import app.ad.baidu.RewardVideoAdapter
import app.ad.baidu.SplashAdAdapter
import com.baidu.mobads.sdk.api.BDAdConfig

/** The Baidu workshop (platform 3): starts the SDK with the strategy's app id and makes its splash, interstitial and reward ads. */
class BaiduAdapter : BaseAdLoader() {
    override fun getAdType(): Int = 3

    override fun onPrepare(context: Context) {
        // The SDK is started only when adKey holds an app id. A null or empty key skips the whole
        // init.
        if (!adKey.isNullOrEmpty()) {
            BDAdConfig.Builder()
                .setAppName(AppContext.getConfigOrDefault().appName)
                .setAppsid(adKey)
                .build(context)
                .init()
        }
    }

    override fun createType100(adInfo: AdSlotInfo): AdFlyweight = SplashAdAdapter(adInfo)

    /**
     * Types 200 and 300 and option B all build the same express interstitial adapter.
     */
    override fun createType200(adInfo: AdSlotInfo): AdFlyweight = ExpressInterstitialAdapter(adInfo)

    override fun createType300(adInfo: AdSlotInfo): AdFlyweight = ExpressInterstitialAdapter(adInfo)

    override fun createOptionB(adInfo: AdSlotInfo): AdFlyweight = ExpressInterstitialAdapter(adInfo)

    override fun createType400(adInfo: AdSlotInfo): AdFlyweight = RewardVideoAdapter(adInfo)

    // Baidu has no native or banner ad here.
    override fun createType500(adInfo: AdSlotInfo): AdFlyweight = FailedAd(NoCreatedAd())

    /**
     * Type 600 and option A also yield a FailedAd with NoCreatedAd instead of a real ad.
     */
    override fun createType600(adInfo: AdSlotInfo): AdFlyweight = FailedAd(NoCreatedAd())

    override fun createOptionA(adInfo: AdSlotInfo): AdFlyweight = FailedAd(NoCreatedAd())
}
