/*
 * Wraps a Baidu express interstitial ad in the CachedAd lifecycle: preload creates the SDK ad
 * lazily, registers this adapter as its listener and starts loading, and doShow shows it on the
 * given activity. SDK callbacks become CachedAd reports: load success becomes a default bid,
 * exposure a loaded price, a failed exposure a show failure, and close, no-ad and load errors
 * their matching reports.
 */
package app.ad.baidu

import ad.base.AppContextHolder
import ad.cache.AdEventListener
import ad.cache.AdShowable
import ad.cache.AdSlotInfo
import ads.error.ApiError7005
import android.app.Activity
import android.view.ViewGroup
import app.text2.Separators
import com.baidu.mobads.sdk.api.ExpressInterstitialAd
import com.baidu.mobads.sdk.api.ExpressInterstitialListener

class ExpressInterstitialAdapter(adInfo: AdSlotInfo) : CachedAd(adInfo), AdShowable,
    ExpressInterstitialListener {

    /**
     * Built on first access, so the SDK object comes into being in preload rather than at
     * construction; it uses the application context, not the showing activity.
     */
    private val expressAd: ExpressInterstitialAd by lazy {
        ExpressInterstitialAd(
            AppContextHolder.getContext(),
            adInfo.platformAdId
        )
    }

    override fun preload() {
        super.preload()
        // The listener is set before load so that the load callbacks below reach this adapter.
        expressAd.setLoadListener(this)
        expressAd.load()
    }

    override fun doShow(activity: Activity, container: ViewGroup, listener: AdEventListener?) {
        expressAd.show(activity)
    }


    override fun onAdCacheSuccess() {

    }

    override fun onAdCacheFailed() {

    }

    override fun onADExposed() {
        val ecpmLevel: String? = expressAd.eCPMLevel
        // The price is the level scaled by 100 as text, e.g. "12.5" gives "1250.0"; a null or
        // empty level uses the Separators.decode value instead.
        val price = if (ecpmLevel.isNullOrEmpty()) {
            Separators.decode("", "")
        } else {
            (expressAd.eCPMLevel?.toFloat() ?: 0f).times(100).toString()
        }
        reportLoadedPrice(price)
    }

    override fun onADExposureFailed() {
        onShowFailed(ApiError7005())
    }

    override fun onADLoaded() {
        reportDefaultBid((expressAd.eCPMLevel?.toFloatOrNull() ?: 0f).times(100).toString())
    }

    override fun onAdClick() {
        reportShowPrice(expressAd.eCPMLevel.takeUnless { it.isNullOrEmpty() } ?: Separators.decode("", ""))
    }

    override fun onAdClose() {
        reportClosed()
    }

    override fun onAdFailed(p0: Int, p1: String?) {
        failLoad(p0, p1)
    }


    override fun onLpClosed() {
    }

    override fun onNoAd(p0: Int, p1: String?) {
        failLoad(p0, p1)
    }

    override fun onVideoDownloadFailed() {
    }

    override fun onVideoDownloadSuccess() {
    }
}
