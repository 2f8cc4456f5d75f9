/*
 * Loads an interstitial ad through the Ks SDK and shows it against the activity with the SDK's own
 * display call. onInterstitialAdLoad keeps the first ad, registers this object for interaction
 * events and reports eCPM × 100 as the default bid. Show, click and close events then report
 * through the BaseAd methods. The video and request-result callbacks are no-ops.
 */
package ad.ks.config

import ad.cache.AdEventListener
import ad.cache.AdInterstitialCallback
import ad.cache.AdSlotInfo
import ads.error.ApiError9003
import android.app.Activity
import android.view.ViewGroup
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsInterstitialAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsVideoPlayConfig

/**
 * Interstitial ad wrapper.
 */
class InterstitialAdWrapper(adInfo: AdSlotInfo) : BaseKsAdWrapper(adInfo),
    KsLoadManager.InterstitialAdListener, KsInterstitialAd.AdInteractionListener,
    AdInterstitialCallback {

    /**
     * This stays null until a load succeeds, and doShow does nothing while it is null.
     */
    var interstitialAd: KsInterstitialAd? = null

    override fun preload() {
        super.preload()
        KsAdSDK.getLoadManager()?.loadInterstitialAd(scene, this)
    }

    override fun doShow(activity: Activity, parentView: ViewGroup, listener: AdEventListener?) {
        // The default play config is used. parentView and listener are not used, since the SDK
        // presents the ad itself.
        val config = KsVideoPlayConfig.Builder().build()
        interstitialAd?.showInterstitialAd(activity, config)
    }

    override fun onInterstitialAdLoad(list: MutableList<KsInterstitialAd>?) {
        // A null or empty list fails the load with ApiError9003.
        if (list.isNullOrEmpty()) {
            onLoadFailed(ApiError9003())
            return
        }
        // Only the first ad is kept. For example, eCPM 7 bids "700".
        for (ad in list) {
            interstitialAd = ad
            interstitialAd?.setAdInteractionListener(this)
            reportDefaultBid(formatEcpm((this.interstitialAd?.eCPM ?: 0) * 100))
            break
        }
    }

    override fun onError(p0: Int, p1: String?) {
        failLoad(p0, p1)
    }

    override fun onAdShow() {

        // The impression reports the loaded price.
        reportLoadedPrice(formatEcpm((interstitialAd?.eCPM ?: 0) * 100))
    }

    override fun onAdClicked() {
        // A click reports the show price using the same formatting.
        reportShowPrice(formatEcpm((interstitialAd?.eCPM ?: 0) * 100))
    }

    override fun onAdClosed() {

        // Closing the interstitial reports a close to the base.
        reportClosed()
    }

    override fun onPageDismiss() {
    }

    override fun onVideoPlayError(p0: Int, p1: Int) {}

    override fun onVideoPlayStart() {
    }

    override fun onSkippedAd() {
    }

    override fun onVideoPlayEnd() {
    }

    override fun onRequestResult(p0: Int) {
    }
}
