/*
 * Adapts the SDK's native express ad to CachedAd. The constructor builds a full-width, auto-height
 * NativeExpressAD with muted auto-play video, and preload asks it for one ad. When the ad loads,
 * its first view is rendered and its gathered data is kept in gatherResult; that data goes out
 * with the bid report once rendering succeeds. doShow then moves that same view into the caller's
 * container. An empty result, a render failure or a no-ad error each end the load as failed.
 */
package ad.adapter

import ad.base.AppContextHolder
import ad.cache.AdEventListener
import ad.cache.AdRequestInfo
import ad.cache.AdShowCallback
import android.app.Activity
import android.view.ViewGroup
import app.ad.baidu.AdTracker
import app.text2.Separators
import ads.error.ApiError7005
import ads.error.ApiError9003
import com.b.w.core.detail.GatherEntry
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.comm.util.AdError

class ExpressNativeAd(adInfo: AdRequestInfo) : CachedAd(adInfo), AdShowCallback,
    NativeExpressAD.NativeExpressADListener {

    /**
     * Cleared by destroy, so any later preload call skips loading.
     */
    var expressAd: NativeExpressAD? = null
    var adView: NativeExpressADView? = null
    /**
     * Filled in onADLoaded and read in onRenderSuccess; it stays null until an ad has loaded.
     */
    var gatherResult: Map<*, *>? = null

    init {
        expressAd = NativeExpressAD(
            AppContextHolder.instance.getContext(),
            ADSize(
                ADSize.FULL_WIDTH,
                ADSize.AUTO_HEIGHT
            ),
            adInfo.platformAdId,
            this
        )
        expressAd?.setVideoOption(
            VideoOption.Builder()
                // 自动播放策略
                .setAutoPlayPolicy(1)
                // 自动播放时静音
                .setAutoPlayMuted(true)
                .build()
        )
    }

    override fun preload() {
        super.preload()
        expressAd?.loadAD(1)
    }

    override fun doShow(
        activity: Activity,
        parentView: ViewGroup,
        flyweightShowCallback: AdEventListener?
    ) {
        AdTracker.track("", "",  activity, "", "", parentView)
        // A view may have only one parent, so it is detached from an earlier container first;
        // otherwise addView would throw IllegalStateException when the ad is shown again.
        adView?.let {
            if (it.parent != null) {
                (adView?.parent as ViewGroup).removeView(adView)
            }
        }
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with the height taken from the
        // content.
        parentView.addView(adView, ViewGroup.LayoutParams(-1, -2))

    }

    override fun destroy() {
        super.destroy()
        expressAd = null
    }

    /**
     * Only the first view is used; a null or empty list counts as a load failure with
     * ApiError9003.
     */
    override fun onADLoaded(list: MutableList<NativeExpressADView>?) {
        if (!list.isNullOrEmpty()) {
            adView = list[0]
            adView?.render()
            // Gathering runs right after render() is requested, so it does not wait for
            // onRenderSuccess.
            gatherResult = GatherEntry.gather(adView)
        } else {
            onLoadFailed(ApiError9003())
        }
    }

    override fun onRenderFail(adView: NativeExpressADView?) {
        onLoadFailed(ApiError7005())
    }

    /**
     * The bid is reported only after rendering succeeds, not when the ad is merely loaded.
     */
    override fun onRenderSuccess(adView: NativeExpressADView?) {
        reportDefaultBid(
            Separators.decode("", ""),
            gatherResult
        )
    }

    /**
     * The SDK's exposure event is reported through reportDefaultLoaded, and a click through
     * reportDefaultShow.
     */
    override fun onADExposure(adView: NativeExpressADView?) {
        reportDefaultLoaded()
    }

    override fun onADClicked(adView: NativeExpressADView?) {
        reportDefaultShow()
    }

    override fun onADClosed(adView: NativeExpressADView?) {
        reportClosed()
    }

    override fun onADLeftApplication(adView: NativeExpressADView?) {
    }

    /**
     * A null error yields a null code and a null message.
     */
    override fun onNoAD(error: AdError?) {
        failLoad(
            error?.errorCode,
            error?.errorMsg
        )
    }

}
