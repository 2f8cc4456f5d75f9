/*
 * Loads and plays a Kuaishou reward video through the base adapter flow, and passes reward
 * verification to a registered callback. preload requests an ad for the base class's scene. The
 * load callback keeps the first ad, subscribes to its interaction events and reports a bid, after
 * which doShow plays it. Play start, click and dismiss events map to loaded-price, show-price and
 * close reports.
 */
package ad.ks.config

import ad.cache.AdEventListener
import ad.cache.AdSlotInfo
import ad.cache.RewardVerifier
import ad.cache.RewardVerifyCallback
import ad.error.ApiError9003Holder
import android.app.Activity
import android.view.ViewGroup
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsRewardVideoAd
import com.kwad.sdk.api.KsVideoPlayConfig

class KsRewardVideoAdapter(adInfo: AdSlotInfo) : KsBaseAdapter(adInfo), KsLoadManager.RewardVideoAdListener, KsRewardVideoAd.RewardAdInteractionListener, RewardVerifier {
    @JvmField
    var rewardVerifyCallback: RewardVerifyCallback? = null
    @JvmField
    var rewardVideoAd: KsRewardVideoAd? = null

    override fun preload() {
        super.preload()
        val mgr = KsAdSDK.getLoadManager()
        mgr?.loadRewardVideoAd(scene, this)
    }

    override fun setRewardVerifyCallback(callback: RewardVerifyCallback) {
        rewardVerifyCallback = callback
    }

    override fun doShow(activity: Activity, container: ViewGroup, callback: AdEventListener?) {

        val config = KsVideoPlayConfig.Builder()
                .build()

        // If no ad has loaded, rewardVideoAd is null and the show call is skipped.
        rewardVideoAd?.showRewardVideoAd(activity, config)
    }

    override fun onPageDismiss() {
        reportClosed()
    }

    override fun onAdClicked() {
        // Prices are ecpm times 100, or 0 when no ad is held: an ecpm of 15 is passed to
        // formatEcpm as 1500.
        reportShowPrice(formatEcpm(rewardVideoAd?.ecpm?.times(100) ?: 0))
    }

    override fun onVideoPlayStart() {
        reportLoadedPrice(formatEcpm(rewardVideoAd?.ecpm?.times(100) ?: 0))
    }

    override fun onVideoPlayEnd() {

    }

    override fun onVideoPlayError(code: Int, extra: Int) {
    }

    override fun onVideoSkipToEnd(duration: Long) {
    }

    override fun onRewardVideoAdLoad(data: MutableList<KsRewardVideoAd>?) {
        if (data.isNullOrEmpty()) {
            // A null list and an empty list both count as a load failure.
            onLoadFailed(ApiError9003Holder())
        } else {
            // only the first returned ad is used
            for (ad in data) {
                rewardVideoAd = ad
                rewardVideoAd?.setRewardAdInteractionListener(this)
                reportDefaultBid(formatEcpm(rewardVideoAd?.ecpm?.times(100) ?: 0))
                break
            }
        }
    }

    override fun onError(code: Int, msg: String?) {
        failLoad(code, msg)
    }

    override fun onRewardVideoResult(ads: MutableList<KsRewardVideoAd>?) {

    }

    override fun onRewardVerify() {

    }

    override fun onRewardVerify(rewardConf: Map<String, Any>?) {
        // Only this overload reaches the callback, and a reward that arrives before
        // setRewardVerifyCallback is dropped.
        rewardVerifyCallback?.onRewardVerified()
    }

    override fun onExtraRewardVerify(rewardType: Int) {

    }

    override fun onRewardStepVerify(taskType: Int, taskStatus: Int) {

    }
}
