/*
 * Builds the Ks SDK ad wrapper for each slot type that BaseAdLoader asks for, and initializes the
 * SDK in onPrepare. Each wrapper built here loads through KsAdSDK.getLoadManager() in its preload,
 * so it depends on that initialization.
 */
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
        // When adKey is null or empty, the SDK is not initialized at all. SDK debug mode follows
        // the app config's debug flag.
        if (!adKey.isNullOrEmpty()) {
            KsAdSDK.init(
                context,
                SdkConfig.Builder()
                    .appId(adKey)
                    .debug(AppContext.getConfigOrDefault().debug)
                    .build()
            )
        }
    }

    /**
     * Option B and type 300 both produce a full-screen video wrapper. Types 500 and 600 and option
     * A all share FeedAdWrapper, so changing that class affects all three.
     */
    override fun createOptionB(adInfo: AdSlotInfo): AdWrapper =
        FullScreenVideoAdWrapper(adInfo)
    override fun createType300(adInfo: AdSlotInfo): AdWrapper =
        FullScreenVideoAdWrapper(adInfo)
    override fun createType100(adInfo: AdSlotInfo): AdWrapper =
        KsSplashAdapter(adInfo)
    override fun createType200(adInfo: AdSlotInfo): AdWrapper =
        InterstitialAdWrapper(adInfo)
    override fun createType600(adInfo: AdSlotInfo): AdWrapper =
        FeedAdWrapper(adInfo)
    override fun createType500(adInfo: AdSlotInfo): AdWrapper =
        FeedAdWrapper(adInfo)
    override fun createOptionA(adInfo: AdSlotInfo): AdWrapper =
        FeedAdWrapper(adInfo)
    override fun createType400(adInfo: AdSlotInfo): AdWrapper =
        KsRewardVideoAdapter(adInfo)
}
