/*
 * Loads a Kuaishou splash-screen ad and shows it as a full-size view inside the given container,
 * reporting its lifecycle to the base adapter. The load callback stores the ad and reports a bid.
 * doShow asks the ad for its view with this adapter as interaction listener. Show start, click,
 * end, skip and show errors then come back here as loaded-price, show-price, close and failure
 * reports.
 */
package ad.ks.config

import ad.cache.AdEventListener
import ad.cache.AdRewardListener
import ad.cache.AdSlotInfo
import android.app.Activity
import android.view.ViewGroup
import app.ad.baidu.AdTracker
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsSplashScreenAd

class KsSplashAdapter(adInfo: AdSlotInfo) : KsBaseAdapter(adInfo), AdRewardListener, KsSplashScreenAd.SplashScreenAdInteractionListener, KsLoadManager.SplashScreenAdListener {
    @JvmField
    var splashAd: KsSplashScreenAd? = null

    override fun preload() {
        super.preload()

        KsAdSDK.getLoadManager()?.loadSplashScreenAd(scene, this)
    }

    override fun doShow(activity: Activity, container: ViewGroup, callback: AdEventListener?) {
        AdTracker.track("", "", activity, "", "", container)
        val splashView = splashAd?.getView(activity, this)
        // The view is detached from any previous parent first, since a View can be attached to
        // only one parent at a time.
        if (splashView?.parent != null) {
            (splashView.parent as ViewGroup).removeView(splashView)
        }
        container.addView(splashView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun onAdClicked() {
        reportShowPrice(formatEcpm(splashAd?.ecpm?.times(100) ?: 0))
    }

    override fun onAdShowError(code: Int, msg: String?) {
        failShow(code, msg)
    }

    override fun onAdShowStart() {
        reportLoadedPrice(formatEcpm(splashAd?.ecpm?.times(100) ?: 0))
    }

    override fun onSplashScreenAdLoad(ad: KsSplashScreenAd?) {
        // A null ad is stored as is, and its bid is formatted from 0.
        splashAd = ad
        reportDefaultBid(formatEcpm(ad?.ecpm?.times(100) ?: 0))
    }

    override fun onError(code: Int, msg: String?) {
        failLoad(code, msg)
    }

    override fun onRequestResult(adCount: Int) {
    }

    override fun onAdShowEnd() {
        reportClosed()
    }

    override fun onSkippedAd() {
        reportClosed()
    }

    override fun onDownloadTipsDialogShow() {

    }

    override fun onDownloadTipsDialogDismiss() {

    }

    override fun onDownloadTipsDialogCancel() {

    }
}
