package ad.express

import ad.cache.AdCloseCallback
import ad.cache.AdEventListener
import ad.cache.AdSlotInfo
import ad.cache.reportAdClick
import ad.cache.reportAdShow
import android.app.Activity
import android.view.ViewGroup
import app.ad.baidu.AdTracker
import com.b.w.core.detail.GatherEntry
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot

/**
 * GroMore interstitial / full-screen video: loads once the SDK is ready, bids with the mediation's details, then
 * reports its show, click and close.
 */
class FullScreenVideoAdapter(adInfo: AdSlotInfo) : ExpressNativeAd(adInfo), AdCloseCallback,
    TTAdNative.FullScreenVideoAdListener,
    TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    @JvmField
    var fullScreenVideoAd: TTFullScreenVideoAd? = null

    override fun createAdSlot(): AdSlot = AdSlot.Builder()
        .setCodeId(adInfo.platformAdId)
        .setMediationAdSlot(MediationAdSlot.Builder().setBidNotify(true).build())
        .build()

    override fun onSdkReady() {
        ttAdNative.loadFullScreenVideoAd(createAdSlot(), this)
    }

    override fun doShow(activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?) {
        AdTracker.track("", "", activity, "", "", parentView)
        fullScreenVideoAd?.showFullScreenVideoAd(activity)
    }

    override fun destroy() {
        super.destroy()
        fullScreenVideoAd?.mediationManager?.destroy()
        fullScreenVideoAd = null
    }

    override fun onError(code: Int, message: String?) {
        failLoad(code, message)
    }

    override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
        fullScreenVideoAd = ad
        ad?.setFullScreenVideoAdInteractionListener(this)
        reportBid(GatherEntry.gatherTTValue(ad), GatherEntry.gather(ad))
    }

    override fun onAdShow() {
        val showEcpm = fullScreenVideoAd?.mediationManager?.showEcpm
        reportAdShow(mapSdkNameToId(showEcpm?.sdkName.orEmpty()), showEcpm?.slotId, showEcpm.showPrice())
        logEcpmInfo(showEcpm)
    }

    override fun onAdVideoBarClick() {
        val showEcpm = fullScreenVideoAd?.mediationManager?.showEcpm
        reportAdClick(mapSdkNameToId(showEcpm?.sdkName.orEmpty()), showEcpm?.slotId, showEcpm.showPrice())
    }

    override fun onAdClose() {
        reportClosed()
    }
}
