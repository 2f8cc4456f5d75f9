package ad.ks.config

import ad.base.AppContext
import ad.cache.AdSlotInfo
import ad.cache.AdWrapper
import ad.cache.BaseAdLoader
import android.content.Context
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.SdkConfig

class AdWrapperFactory : BaseAdLoader() {
    // Platform type identifier for this SDK.
    override fun getAdType(): Int = 5

    override fun onPrepare(context: Context) {
        if (!adKey.isNullOrEmpty()) {
            KsAdSDK.init(
                context,
                SdkConfig.Builder()
                    .appId(adKey)
                    .debug(AppContext.configOrDefault.debug)
                    .build()
            )
        }
    }

    override fun createFullScreenWrapper(adInfo: AdSlotInfo): AdWrapper =
        FullScreenVideoAdWrapper(adInfo)
    override fun createFullScreenVideoWrapper(adInfo: AdSlotInfo): AdWrapper =
        FullScreenVideoAdWrapper(adInfo)
    override fun createSplashWrapper(adInfo: AdSlotInfo): AdWrapper =
        KsSplashAdapter(adInfo)
    override fun createInterstitialWrapper(adInfo: AdSlotInfo): AdWrapper =
        InterstitialAdWrapper(adInfo)
    override fun createFeedWrapper(adInfo: AdSlotInfo): AdWrapper =
        FeedAdWrapper(adInfo)
    override fun createExpressFeedWrapper(adInfo: AdSlotInfo): AdWrapper =
        FeedAdWrapper(adInfo)
    override fun createNativeFeedWrapper(adInfo: AdSlotInfo): AdWrapper =
        FeedAdWrapper(adInfo)
    override fun createRewardVideoWrapper(adInfo: AdSlotInfo): AdWrapper =
        KsRewardVideoAdapter(adInfo)
}
