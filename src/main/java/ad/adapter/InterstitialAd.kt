/*
 * Adapts the SDK's UnifiedInterstitialAD in its popup form to CachedAd. The constructor builds the
 * ad against the current activity from the default config and registers this object for both ad
 * and media events. preload sets unmuted video options and calls loadAD, and doShow calls show on
 * the given activity. onADReceive gathers data into gatherResult, and onRenderSuccess sends that
 * data with the bid. A render failure or a no-ad error marks the load as failed. Most video
 * callbacks are left empty.
 */
package ad.adapter

import ad.base.AppContextHolder
import ad.cache.AdEventListener
import ad.cache.AdReadyCallback
import ad.cache.AdRequestInfo
import ads.error.ApiError7005
import android.app.Activity
import android.view.ViewGroup
import app.ad.baidu.AdTracker
import app.text2.Separators
import com.b.w.core.detail.GatherEntry
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener
import com.qq.e.comm.util.AdError

class InterstitialAd(adInfo: AdRequestInfo) : CachedAd(adInfo), AdReadyCallback,
    UnifiedInterstitialADListener, UnifiedInterstitialMediaListener {

    /**
     * Cleared by destroy; the exposure and click guards rely on this to ignore late events.
     */
    var interstitialAd: UnifiedInterstitialAD? = null
    /**
     * Written in onADReceive; if onRenderSuccess runs before that callback, the bid is reported
     * with null.
     */
    var gatherResult: Map<*, *>? = null

    init {
        interstitialAd =
            UnifiedInterstitialAD(
                AppContextHolder.instance.getConfigOrDefault().defaultConfig?.getCurrentActivity(),
                adInfo.platformAdId, this
            ).also { it.setMediaListener(this) }
    }

    override fun preload() {
        super.preload()
        val videoOption = VideoOption.Builder().setAutoPlayPolicy(1)
            .setAutoPlayMuted(false).setDetailPageMuted(false).build()
        interstitialAd?.setVideoOption(videoOption)
        // Uses loadAD and show, where FullScreenVideoAd2 uses loadFullScreenAD and
        // showFullScreenAD on the same SDK class.
        interstitialAd?.loadAD()
    }

    override fun doShow(
        activity: Activity,
        parentView: ViewGroup,
        flyweightShowCallback: AdEventListener?
    ) {
        AdTracker.track("", "",  activity, "", "", parentView)
        interstitialAd?.show(activity)
    }

    override fun destroy() {
        super.destroy()
        // The SDK object is destroyed before the reference is dropped, which turns later events
        // into no-ops.
        interstitialAd?.destroy()
        interstitialAd = null
    }

    override fun onVideoError(error: AdError) {
    }

    override fun onVideoInit() {
    }

    override fun onVideoReady(videoDuration: Long) {
    }

    override fun onVideoLoading() {
    }

    override fun onVideoPause() {
    }

    override fun onVideoComplete() {
    }

    override fun onVideoCached() {
    }

    override fun onVideoStart() {
    }

    /**
     * Exposure is reported through reportDefaultLoaded, but only while the ad object still exists.
     */
    override fun onADExposure() {
        if (interstitialAd != null) {
            reportDefaultLoaded()
        }
    }

    /**
     * Clicks are reported through reportDefaultShow, under the same guard.
     */
    override fun onADClicked() {
        if (interstitialAd != null) {
            reportDefaultShow()
        }
    }

    override fun onVideoPageOpen() {
    }

    override fun onVideoPageClose() {
    }

    override fun onADLeftApplication() {
    }

    /**
     * The data is captured as soon as the ad is received, ahead of rendering.
     */
    override fun onADReceive() {
        gatherResult = GatherEntry.gather(interstitialAd)

    }

    override fun onRenderFail() {
        // A render failure is treated as a load failure with ApiError7005.
        onLoadFailed(ApiError7005())
    }

    override fun onRenderSuccess() {
        reportDefaultBid(
            Separators.decode("", ""),
            gatherResult
        )
    }


    override fun onADOpened() {
    }

    override fun onADClosed() {
        reportClosed()
    }

    override fun onNoAD(error: AdError?) {
        failLoad(
            error?.errorCode,
            error?.errorMsg
        )
    }
}
