/*
 * Wraps a loaded TTFeedAd as an ExpressFeed, exposing the ad's adView as its view and the ad
 * object itself as its data, with fixed tracking fields whose waterfall id comes from
 * AdPlatformRegistry.
 */
package ad.feed

import ad.platform.AdPlatformRegistry
import ad.text.ExpressFeed
import ad.text.PlatformAdConfig
import android.view.View
import com.bytedance.sdk.openadsdk.TTFeedAd

internal class ExpressFeedAd(
    val nativeAd: TTFeedAd,
) : ExpressFeed<Any> {
    override fun getView(): View? =
        nativeAd.adView

    override fun getData(): Any =
        nativeAd

    override val trackInfo: PlatformAdConfig =
        PlatformAdConfig(
            platformId = 0,
            platformAppId = "",
            platformAdId = "",
            waterFallId = AdPlatformRegistry.find(1001)?.id!!,
            waterFallAdId = "",
            ecpm = 0,
        )
}
