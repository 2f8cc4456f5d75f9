/*
 * Adapts an AnyThink splash ad to the base adapter's lifecycle. The SDK ad is created lazily with
 * this adapter as listener. preload attaches the status listener, sets width and height extras
 * from the slot config, or from the screen size where a dimension is 0, then loads. Load success,
 * no-ad errors and timeouts map to separate base hooks; a load flagged as timed out is not
 * reported as loaded. Show, click and dismiss events are forwarded with the request id where the
 * hook takes one.
 */
package ad.source.report

import ad.base.AppContextHolder
import ad.cache.AdEventListener
import ad.cache.AdRewardListener
import ad.cache.AdSlotInfo
import app.text2.StringDecoder
import android.app.Activity
import android.view.ViewGroup
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.splashad.api.ATSplashAd
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.anythink.splashad.api.ATSplashAdListener
import com.b.w.core.detail.GatherEntry
import ads.error.ApiError9001

// Splash ad backed by AnyThink's ATSplashAd.
class SplashAdapter(
    adInfo: AdSlotInfo,
) : BaseAdAdapter(
    adInfo
), AdRewardListener, ATSplashAdListener {

    // Created with the current activity, or the app context when there is none.
    private val splashAd by lazy {
        // Evaluated on first access, whether from preload, price or doShow, so the context is
        // whichever activity is current at that moment.
        ATSplashAd(
            AppContextHolder.getConfigOrDefault()
                .currentActivityProvider
                ?.getCurrentActivity()
                ?: AppContextHolder.context,
            adInfo.platformAdId,
            this@SplashAdapter,
            30000,
            "",
        )
    }

    // -----------------------------------------------------------------
    // 预加载
    // -----------------------------------------------------------------
    override fun preload() {
        super.preload()
        // The status listener and extras are set before loadAd so the request sees both.
        splashAd
            .setAdSourceStatusListener(
                statusListener
            )
        // A zero width falls back to the screen: adWidth 0 on a 1080-pixel-wide screen sends 1080,
        // while adWidth 720 sends 720.
        splashAd
            .setLocalExtra(
                hashMapOf<String, Any>(
                    (
                        StringDecoder.decode(
                            "",
                            ""
                        )
                    ) to (
                        slotConfig
                            .adWidth.takeIf {
                                it != 0
                            } ?: AppContextHolder
                            .getScreenWidth()
                    ),
                    (
                        StringDecoder.decode(
                            "",
                            ""
                        )
                    ) to (
                        slotConfig
                            .adHeight.takeIf {
                                // The height uses the same rule: 0 means the screen height, any
                                // other value is sent as is.
                                it != 0
                            } ?: AppContextHolder
                            .getScreenHeight()
                    ),
                )
            )
        splashAd.loadAd()
    }

// -----------------------------------------------------------------
    // 核心：竞价与展示
    // -----------------------------------------------------------------
    override val price: Int get() {
        // No null guard is needed on the ad itself because the lazy property is never null; only
        // the status result is checked.
        val checkAdStatus =
            splashAd
                .checkAdStatus()
        val topAdInfo =
            checkAdStatus
                ?.getATTopAdInfo()
        return getEcpm(
            topAdInfo
        ).toInt()
    }

    override fun doShow(
        activity: Activity,
        parentView: ViewGroup,
        flyweightShowCallback: AdEventListener?,
    ) {
        // The ad is rendered into the caller's container, not a window of its own.
        splashAd.show(
            activity,
            parentView
        )
    }

    // -----------------------------------------------------------------
    // 广告平台内部回调
    // -----------------------------------------------------------------
    override fun onAdLoaded(
        isTimeout: Boolean,
    ) {
        // The timeout itself is reported through onAdLoadTimeout, so a late load does not also
        // count as loaded.
        if (isTimeout) {
            return  // 超时不回调
        }
        val checkAdStatus =
            splashAd
                .checkAdStatus()
        val topAdInfo =
            checkAdStatus
                ?.getATTopAdInfo()
        onLoaded(
            topAdInfo,
            GatherEntry.gather(
                splashAd
            ),
            GatherEntry.getRequestId(
                splashAd
            ),
        )
    }

    override fun onNoAdError(
        p0: AdError,
    ) {
        // A numeric string code is parsed; a non-numeric one becomes 0.
        onLoadFailed(
            p0.code
                .toIntOrNull()
                ?: 0,
            p0.desc,
        )
    }

    override fun onAdLoadTimeout() {
        // Timeouts use a fixed error object through onLoadError rather than a code and description
        // from the SDK.
        onLoadError(
            ApiError9001()
        )
    }

    override fun onAdShow(
        p0: ATAdInfo,
    ) {
        // The request id is read from the SDK ad at show time.
        onShown(
            p0,
            GatherEntry
                .getRequestId(
                    splashAd
                )
        )
    }

    override fun onAdClick(
        p0: ATAdInfo,
    ) {
        onClicked(
            p0,
            GatherEntry
                .getRequestId(
                    splashAd
                )
        )
    }

    override fun onAdDismiss(
        p0: ATAdInfo?,
        p1: ATSplashAdExtraInfo?,
    ) {
        // Both arguments may be null and are ignored; a dismissal always counts as a close.
        onClosed()
    }
}
