/*
 * Adapts the SDK's NativeUnifiedAD, which returns ad data rather than a finished view. preload
 * asks for one item. onADLoaded keeps the first item, registers this object for its events and
 * reports the bid straight away with gathered data, since no render step exists here. doShow
 * builds the view through NativeAdFactory, using the customModel parsed from the request's extra
 * JSON, and reports a show failure when no view comes back.
 */
package ad.adapter

import ad.base.AppContextHolder
import ad.cache.AdEventListener
import ad.cache.AdRequestInfo
import ad.cache.AdShowCallback
import ad.nativead.NativeAdFactory
import ads.error.ApiError9003
import ads.reward.fromJson
import android.app.Activity
import android.view.ViewGroup
import app.ad.baidu.AdTracker
import app.text2.Separators
import com.b.w.core.detail.GatherEntry
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.util.AdError

class UnifiedNativeAd(adInfo: AdRequestInfo) : CachedAd(adInfo), AdShowCallback,
    NativeADUnifiedListener, NativeADEventListener {

    var unifiedAd: NativeUnifiedAD? = null
    /**
     * Set in onADLoaded; destroy releases it and onActivityResume resumes it.
     */
    var adData: NativeUnifiedADData? = null

    init {
        unifiedAd = NativeUnifiedAD(
            AppContextHolder.instance.getContext(),
            adInfo.platformAdId,
            this
        )
    }

    override fun preload() {
        super.preload()
        unifiedAd?.loadData(1)
    }

    override fun doShow(
        activity: Activity,
        parentView: ViewGroup,
        flyweightShowCallback: AdEventListener?
    ) {
        AdTracker.track("", "",  activity, "", "", parentView)
        // If either the factory or createView yields null, the elvis return leaves doShow through
        // onShowFailed(ApiError9003) before anything is added. The !! requires onADLoaded to have
        // stored adData first.
        parentView.addView(
            NativeAdFactory.create(
                fromJson(adInfo.extra)?.customModel,
                adData!!
            )?.createView(activity) ?: return onShowFailed(ApiError9003()), ViewGroup.LayoutParams(-1, -2)
        )
    }

    override fun destroy() {
        super.destroy()
        // The loaded data gets its own destroy call, while the loader reference is only cleared.
        adData?.destroy()
        unifiedAd = null
    }

    override fun onADExposed() {
        reportDefaultLoaded()
    }

    override fun onADClicked() {
        reportDefaultShow()
    }

    /**
     * Errors raised on the loaded data go to failLoad, in the same way as onNoAD.
     */
    override fun onADError(error: AdError?) {
        failLoad(
            error?.errorCode,
            error?.errorMsg
        )
    }

    override fun onADStatusChanged() {
    }

    /**
     * Forwards the activity resume to the loaded data, if there is any.
     */
    override fun onActivityResume() {
        adData?.resume()
    }

    override fun onADLoaded(list: MutableList<NativeUnifiedADData>?) {
        if (!list.isNullOrEmpty()) {
            // Only the first item is kept; a null or empty list fails the load with ApiError9003.
            adData = list[0]
            adData?.setNativeAdEventListener(this)
            reportDefaultBid(
                Separators.decode("", ""),
                GatherEntry.gather(adData)
            )
        } else {
            onLoadFailed(ApiError9003())
        }
    }

    override fun onNoAD(error: AdError?) {
        failLoad(
            error?.errorCode,
            error?.errorMsg
        )
    }
}
