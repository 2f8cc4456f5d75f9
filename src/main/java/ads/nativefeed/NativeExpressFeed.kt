/*
 * Wraps a loaded native ad and its render view as an ExpressFeed, exposing the ad through getData,
 * the view through getView, and tracking details through trackInfo.
 */
package ads.nativefeed

import ad.text.ExpressFeed
import ad.text.PlatformAdConfig
import android.view.View
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.NativeAd
import platform.PlatformRegistry

// 封装的 NativeAd 实例
class NativeExpressFeed(
    val nativeAD: NativeAd?,
    private val nativeAdView: ATNativeAdView?
) : ExpressFeed<Any?> {
    /**
     * These starting values stay until NativeFeedLoader's listener replaces them on impression or
     * click; the !! throws when the registry has no platform 1002.
     */
    override var trackInfo: PlatformAdConfig = PlatformAdConfig(
        0,
        "",
        "",
        PlatformRegistry.getPlatform(1002)?.id!!,
        "",
        0
    )

    override fun getData(): Any? {
        return nativeAD
    }

    override fun getView(): View? {
        return nativeAdView
    }
}
