package ad.feed

import ad.platform.AdPlatformRegistry
import ad.text.ExpressFeed
import ad.text.PlatformAdConfig
import android.view.View
import com.bytedance.sdk.openadsdk.TTFeedAd

internal class ExpressFeedAd(
    val nativeAd: TTFeedAd,
) : ExpressFeed {
    override val view: View?
        get() = nativeAd.adView

    override val ad: Any
        get() = nativeAd

    override val trackInfo: PlatformAdConfig =
        PlatformAdConfig(
            inside = 0,
            adId = "",
            adInfo = "",
            appId = AdPlatformRegistry.find(1001)?.id!!,
            platform = "",
            platformType = 0,
        )
}
