package ad.express

import ad.base.parseEcpm
import ad.cache.AdEventListener
import ad.cache.AdSlotInfo
import ad.cache.RewardVerifier
import ad.cache.RewardVerifyCallback
import ad.cache.reportAdClick
import ad.cache.reportAdShow
import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import app.ad.baidu.AdTracker
import com.b.w.core.detail.GatherEntry
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo

/**
 * GroMore reward video: loads once the SDK is ready, bids with the mediation's details, then reports its show,
 * click, reward and close.
 */
class RewardVideoAdapter(adInfo: AdSlotInfo) : ExpressNativeAd(adInfo), RewardVerifier,
    TTAdNative.RewardVideoAdListener,
    TTRewardVideoAd.RewardAdInteractionListener {

    @JvmField
    var rewardVideoAd: TTRewardVideoAd? = null
    @JvmField
    var rewardVerifyCallback: RewardVerifyCallback? = null

    override fun createAdSlot(): AdSlot = AdSlot.Builder()
        .setCodeId(adInfo.platformAdId)
        .setMediationAdSlot(MediationAdSlot.Builder().setBidNotify(true).build())
        .build()

    override fun onSdkReady() {
        ttAdNative.loadRewardVideoAd(createAdSlot(), this)
    }

    override fun setRewardVerifyCallback(onRewardVerifyCallback: RewardVerifyCallback) {
        rewardVerifyCallback = onRewardVerifyCallback
    }

    override fun doShow(activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?) {
        AdTracker.track("", "", activity, "", "", parentView)
        rewardVideoAd?.showRewardVideoAd(activity)
    }

    override fun destroy() {
        super.destroy()
        rewardVideoAd?.mediationManager?.destroy()
        rewardVideoAd = null
    }

    override fun onError(code: Int, message: String?) {
        failLoad(code, message)
    }

    override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
        rewardVideoAd = ad
        ad?.setRewardAdInteractionListener(this)
        reportBid(GatherEntry.gatherTTValue(ad), GatherEntry.gather(ad))
    }

    override fun onAdShow() {
        val showEcpm = rewardVideoAd?.mediationManager?.showEcpm
        reportAdShow(mapSdkNameToId(showEcpm?.sdkName.orEmpty()), showEcpm?.slotId, showEcpm.showPrice())
        logEcpmInfo(showEcpm)
    }

    override fun onAdVideoBarClick() {
        val showEcpm = rewardVideoAd?.mediationManager?.showEcpm
        reportAdClick(mapSdkNameToId(showEcpm?.sdkName.orEmpty()), showEcpm?.slotId, showEcpm.showPrice())
    }

    override fun onAdClose() {
        reportClosed()
    }

    override fun onVideoError() {
        failShow(null, null)
    }

    override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
        if (isRewardValid) {
            rewardVerifyCallback?.onRewardVerified()
        }
    }
}

/** The price of the ad shown, in cents as the bids are. */
internal fun MediationAdEcpmInfo?.showPrice(): String = ((this?.ecpm?.let { parseEcpm(it) } ?: 0.0) * 100).toString()
