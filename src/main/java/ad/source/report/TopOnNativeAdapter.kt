/*
 * Adapts TopOn native ads to AdapterBase. The ATNative loader is created lazily on first use, with
 * local extras carrying the requested size. Once loaded, onNativeAdLoaded keeps the NativeAd,
 * wires its event and dislike listeners, and renders it into one reusable ATNativeAdView. doShow
 * prepares that view and moves it into the caller's parent. Impressions, clicks, dislike-closes
 * and load results are forwarded to the base-class reporters.
 */
package ad.source.report

import ad.base.AppContextHolder
import ad.cache.AdEventListener
import ad.cache.AdShowCallback
import ad.cache.AdSlotInfo
import ad.text.StringCipher
import android.app.Activity
import android.view.ViewGroup
import app.ad.baidu.AdTracker
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeDislikeListener
import com.anythink.nativead.api.ATNativeEventListener
import com.anythink.nativead.api.ATNativeNetworkListener
import com.anythink.nativead.api.NativeAd
import com.b.w.core.detail.GatherEntry

class TopOnNativeAdapter(adInfo: AdSlotInfo) : AdapterBase(adInfo), AdShowCallback,
    ATNativeNetworkListener, ATNativeEventListener {
    val atNative: ATNative by lazy {
        val n = ATNative(AppContextHolder.context, adInfo.platformAdId, this)
        // a width of 0 means "use the screen width"
        val width = if (adInfo.adWidth == 0) AppContextHolder.getScreenWidth() else adInfo.adWidth
        // A height of 0 is passed through unchanged, and the extra below is added alongside it.
        val height = adInfo.adHeight
        n.setLocalExtra(hashMapOf<String, Any>().apply {
            set(StringCipher.decode("", ""), width)
            set(StringCipher.decode("", ""), height)
            // Only when no height is configured does the extras map get an additional entry set to
            // WRAP_CONTENT.
            if (adInfo.adHeight == 0) {
                set(StringCipher.decode("", ""), ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        })
        n
    }
    val adView by lazy { ATNativeAdView(AppContextHolder.context) }
    var nativeAd: NativeAd? = null

    override fun preload() {
        super.preload()
        atNative.setAdSourceStatusListener(statusListener)
        atNative.makeAdRequest()
    }

    override val price: Int get() {
        return getEcpm(atNative.checkAdStatus()?.aTTopAdInfo)
    }

    override fun doShow(activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?) {
        AdTracker.trackAdShowSequence("", "", activity, "", "", parentView)
        // prepare runs before the view is attached and does nothing if no ad has loaded yet.
        nativeAd?.prepare(adView, null)
        // A View may have only one parent, and addView throws if the view is still attached, so a
        // repeat show first detaches it from the earlier container.
        if (adView.parent != null) {
            val p = adView.parent as ViewGroup
            p.removeView(adView)
        }
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        parentView.addView(adView, ViewGroup.LayoutParams(-1, -2))
    }

    override fun destroy() {
        super.destroy()
        // The native ad is released after the base cleanup and is skipped when no load ever
        // succeeded.
        nativeAd?.destory()
    }

    //NativeAd Interface
    override fun onAdImpressed(p0: ATNativeAdView, p1: ATAdInfo) {
        reportAdSourceLoad(p1, GatherEntry.getRequestId(nativeAd))
    }

    override fun onAdClicked(p0: ATNativeAdView, p1: ATAdInfo) {
        reportAdSourceClick(p1, GatherEntry.getRequestId(nativeAd))
    }

    override fun onAdVideoStart(p0: ATNativeAdView?) {
    }

    override fun onAdVideoEnd(p0: ATNativeAdView?) {
    }

    override fun onAdVideoProgress(p0: ATNativeAdView?, p1: Int) {
    }

    //ATNativeNetworkListener
    override fun onNativeAdLoaded() {
        // If the loader returns no ad, nativeAd stays null and every following step in this
        // callback is skipped except the success report.
        nativeAd = atNative.nativeAd?.apply {
            setNativeEventListener(this@TopOnNativeAdapter)
        }
        nativeAd?.setDislikeCallbackListener(object :ATNativeDislikeListener(){
            override fun onAdCloseButtonClick(p0: ATNativeAdView?, p1: ATAdInfo?) {
               closeAd()
            }
        })
        // The ad is rendered into the shared view at load time, so doShow only has to prepare and
        // attach it.
        nativeAd?.renderAdContainer(adView, null)
        val info = atNative.checkAdStatus()?.aTTopAdInfo
        reportLoadSuccess(info,GatherEntry.gather(nativeAd),GatherEntry.getRequestId(nativeAd))
    }

    override fun onNativeAdLoadFail(p0: AdError) {
        // Non-numeric error codes are reported as 0.
        reportLoadFail(p0.code.toIntOrNull() ?: 0, p0.desc)
    }

}
