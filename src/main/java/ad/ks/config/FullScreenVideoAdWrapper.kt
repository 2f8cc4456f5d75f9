/*
 * Loads a full-screen video ad through the Ks SDK and plays it through the SDK's own show call, so
 * parentView and listener go unused. onFullScreenVideoAdLoad keeps the first ad and registers this
 * object for playback events. Of those events, only click and video start report prices; the
 * others do nothing.
 */
package ad.ks.config

import ad.cache.AdCloseCallback
import ad.cache.AdEventListener
import ad.cache.AdSlotInfo
import ads.error.ApiError9003
import android.app.Activity
import android.view.ViewGroup
import app.text2.Separators
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsFullScreenVideoAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsVideoPlayConfig

class FullScreenVideoAdWrapper(adInfo: AdSlotInfo) : BaseKsAdWrapper(adInfo),
    KsLoadManager.FullScreenVideoAdListener, KsFullScreenVideoAd.FullScreenVideoAdInteractionListener , AdCloseCallback {

    var fullScreenVideoAd: KsFullScreenVideoAd? = null

    override fun preload() {
        super.preload()
        KsAdSDK.getLoadManager()?.loadFullScreenVideoAd(scene, this)
    }

    override fun doShow(activity: Activity, parentView: ViewGroup, listener: AdEventListener?) {
        // Playback uses a default config with no options set.
        val config = KsVideoPlayConfig.Builder().build()
        fullScreenVideoAd?.showFullScreenVideoAd(activity, config)
    }

    override fun onFullScreenVideoAdLoad(list: MutableList<KsFullScreenVideoAd>?) {
        if (list.isNullOrEmpty()) {
            onLoadFailed(ApiError9003())
            return
        }
        // Only the first ad is kept. Unlike the other wrappers, the default bid comes from
        // Separators.decode after the loop, not from eCPM.
        for (ad in list) {
            fullScreenVideoAd = ad
            fullScreenVideoAd?.setFullScreenVideoAdInteractionListener(this)
            break
        }
        reportDefaultBid(Separators.decode("", ""))
    }

    override fun onError(p0: Int, p1: String?) {
        failLoad(p0, p1)

    }

    override fun onAdClicked() {
        // A click reports eCPM × 100. For example, eCPM 3 gives "300" and a null ad gives "0".
        reportShowPrice(formatEcpm((fullScreenVideoAd?.eCPM ?: 0) * 100))
    }

    override fun onPageDismiss() {

    }

    override fun onSkippedVideo() {
    }

    override fun onVideoPlayEnd() {
    }

    override fun onVideoPlayError(p0: Int, p1: Int) {}

    override fun onVideoPlayStart() {


        // Video start, rather than an impression callback, reports the loaded price.
        reportLoadedPrice(formatEcpm((fullScreenVideoAd?.eCPM ?: 0) * 100))
    }

    /**
     * This result callback is ignored; the ad is taken only from onFullScreenVideoAdLoad.
     */
    override fun onFullScreenVideoResult(p0: MutableList<KsFullScreenVideoAd>?) {
    }
}
