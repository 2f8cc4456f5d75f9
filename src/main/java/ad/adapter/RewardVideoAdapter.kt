/*
 * Wraps a com.qq.e reward video ad as a CachedAd. The SDK object is built at construction, preload
 * starts its load, and doShow plays it in the activity. SDK listener callbacks go to the inherited
 * reporting methods. onReward goes to the callback set through setRewardVerifyCallback.
 */
package ad.adapter

import ad.base.AppContextHolder
import ad.cache.AdEventListener
import ad.cache.AdSlotInfo
import ad.cache.RewardVerifier
import ad.cache.RewardVerifyCallback
import app.ad.baidu.AdTracker
import app.text2.Separators
import android.app.Activity
import android.view.ViewGroup
import com.b.w.core.detail.GatherEntry
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.util.AdError

class RewardVideoAdapter(adInfo: AdSlotInfo) : CachedAd(adInfo), RewardVideoADListener, RewardVerifier {
    @JvmField
    var rewardVerifyCallback: RewardVerifyCallback? = null
    @JvmField
    var rewardVideoAD: RewardVideoAD? = RewardVideoAD(AppContextHolder.getContext(), adInfo.platformAdId, this)

    override fun preload() {
        super.preload()
        rewardVideoAD?.loadAD()
    }

    override fun setRewardVerifyCallback(rewardVerifyCallback: RewardVerifyCallback) {
        this.rewardVerifyCallback = rewardVerifyCallback
    }

    override fun doShow(activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?) {
        AdTracker.track("", "", activity, "", "", parentView)
        rewardVideoAD?.showAD(activity)
    }

    override fun destroy() {
        super.destroy()
        // After this, the safe calls in preload and doShow do nothing, and onADClick and onADShow
        // stop reporting.
        rewardVideoAD = null
    }

    override fun onADClick() {
        if (rewardVideoAD != null) {
            reportDefaultShow()
        }
    }

    override fun onADClose() {
        reportClosed()
    }

    override fun onADExpose() {}

    override fun onADLoad() {
        reportDefaultBid(Separators.decode("", ""), GatherEntry.gather(rewardVideoAD))
    }

    override fun onADShow() {
        if (rewardVideoAD != null) {
            reportDefaultLoaded()
        }
    }

    override fun onError(adError: AdError?) {
        failLoad(adError?.errorCode, adError?.errorMsg)
    }

    override fun onReward(map: Map<String, Any>) {
        // If no callback was set before the SDK reports the reward, the reward is dropped.
        rewardVerifyCallback?.onRewardVerified()
    }

    override fun onVideoCached() {}

    override fun onVideoComplete() {}
}
