/*
 * Wraps a TopOn ATInterstitial in AdapterBase so it can be preloaded, priced and shown like the
 * other ad sources. The constructor builds the SDK object and registers this adapter as its
 * listener. preload then starts the load, and the SDK callbacks feed the base-class reporters for
 * load success or failure, impression, click, close and video error. After onActivityDestroy the
 * SDK reference is null, so later preload, price and show calls skip the SDK through the null-safe
 * calls.
 */
package ad.source.report

import ad.base.AppContextHolder
import ad.cache.AdEventListener
import ad.cache.AdSlotInfo
import ad.cache.InterstitialCallback
import ad.log.AdLog
import ad.text.StringCipher
import android.app.Activity
import android.view.ViewGroup
import app.ad.baidu.AdTracker
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialListener
import com.b.w.core.detail.GatherEntry

class TopOnInterstitialAdapter(adInfo: AdSlotInfo) : AdapterBase(adInfo),
    InterstitialCallback, ATInterstitialListener {

    var interstitial: ATInterstitial?

    init {
        // The SDK object is bound to the current activity when the provider supplies one, and to
        // the application context otherwise.
        interstitial = ATInterstitial(
            AppContextHolder.getConfigOrDefault().currentActivityProvider?.getCurrentActivity()
                ?: AppContextHolder.context,
            adInfo.platformAdId
        )
        interstitial?.setAdListener(this)
    }

    override fun preload() {
        super.preload()
        interstitial?.setAdSourceStatusListener(statusListener)
        interstitial?.load()
    }

    /**
     * The price is read from the SDK's top ad info on every access, so getEcpm receives null
     * before a load completes or after onActivityDestroy.
     */
    override val price: Int get() {
        return getEcpm(interstitial?.checkAdStatus()?.aTTopAdInfo)
    }

    override fun doShow(activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?) {
        AdTracker.trackAdShowSequence("", "", activity, "", "", parentView)
        interstitial?.show(activity)
    }

    override fun onActivityDestroy() {
        super.onActivityDestroy()
        interstitial = null
    }

    //Interface
    override fun onInterstitialAdLoaded() {
        val info = interstitial?.checkAdStatus()?.aTTopAdInfo
        // The request id is taken from the same SDK object so that the later show and click
        // reports can be matched to this load.
        reportLoadSuccess(info, GatherEntry.gather(interstitial), GatherEntry.getRequestId(interstitial))
    }

    override fun onInterstitialAdLoadFail(p0: AdError) {
        // The SDK error code is a string parsed to an int, so "4001" becomes 4001 and any
        // non-numeric code is reported as 0.
        reportLoadFail(p0.code.toIntOrNull() ?: 0, p0.desc)
    }

    override fun onInterstitialAdClicked(p0: ATAdInfo) {
        reportAdSourceClick(p0, GatherEntry.getRequestId(interstitial))
    }

    override fun onInterstitialAdShow(p0: ATAdInfo) {
        AdLog.Logger.tag(StringCipher.decode("", "")).e(p0.toString())
        // The show callback is reported as the impression for this ad source.
        reportAdSourceLoad(p0, GatherEntry.getRequestId(interstitial))
    }

    override fun onInterstitialAdClose(p0: ATAdInfo) {
        closeAd()
    }

    override fun onInterstitialAdVideoStart(p0: ATAdInfo) {
    }

    override fun onInterstitialAdVideoEnd(p0: ATAdInfo) {
    }

    override fun onInterstitialAdVideoError(p0: AdError) {
        reportVideoError(p0.code.toIntOrNull() ?: 0, p0.desc)
    }
}
