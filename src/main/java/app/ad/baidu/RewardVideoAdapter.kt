/*
 * Adapts a Baidu reward video ad to CachedAd and RewardVerifier: preload loads the lazily built
 * SDK ad, doShow plays it, and SDK callbacks become bid, price, close and failure reports. A
 * positive reward verification is forwarded to the callback registered through
 * setRewardVerifyCallback.
 */
package app.ad.baidu

import ad.base.AppContextHolder
import ad.cache.AdEventListener
import ad.cache.AdSlotInfo
import ad.cache.RewardVerifier
import ad.cache.RewardVerifyCallback
import android.app.Activity
import android.view.ViewGroup
import app.text2.Separators
import com.baidu.mobads.sdk.api.RewardVideoAd

class RewardVideoAdapter(adInfo: AdSlotInfo) : CachedAd(adInfo), RewardVerifier,
    RewardVideoAd.RewardVideoAdListener {

    /**
     * Stays null until a callback is registered; a verification that arrives earlier reaches no
     * one.
     */
    private var rewardVerifyCallback: RewardVerifyCallback? = null

    /**
     * The adapter passes itself as listener when the SDK object is built, so no separate listener
     * call is needed before load.
     */
    private val rewardAd: RewardVideoAd by lazy {
        RewardVideoAd(
            AppContextHolder.getContext(),
            adInfo.platformAdId, this
        )
    }


    override fun preload() {
        super.preload()
        rewardAd.load()
    }

    override fun setRewardVerifyCallback(callback: RewardVerifyCallback) {
        this.rewardVerifyCallback = callback
    }

    override fun doShow(activity: Activity, container: ViewGroup, listener: AdEventListener?) {
        rewardAd.show()
    }

    override fun onAdClick() {
        val ecpmLevel: String? = rewardAd.eCPMLevel
        // The price is the SDK level scaled by 100 as text, e.g. "12.5" gives "1250.0"; a null or
        // empty level uses the Separators.decode value instead.
        val price = if (ecpmLevel.isNullOrEmpty()) {
            Separators.decode("", "")
        } else {
            (rewardAd.eCPMLevel?.toFloat() ?: 0f).times(100).toString()
        }
        reportShowPrice(price)
    }

    override fun onAdClose(p0: Float) {
        reportClosed()
    }

    override fun onAdFailed(p0: String?) {
        // This callback carries only a message, so -1 stands in the code position.
        failLoad(-1, p0)
    }

    override fun onAdLoaded() {
        reportDefaultBid((rewardAd.eCPMLevel?.toFloatOrNull() ?: 0f).times(100).toString())
    }

    override fun onAdShow() {
        val ecpmLevel: String? = rewardAd.eCPMLevel
        val price = if (ecpmLevel.isNullOrEmpty()) {
            Separators.decode("", "")
        } else {
            (rewardAd.eCPMLevel?.toFloat() ?: 0f).times(100).toString()
        }
        reportLoadedPrice(price)
    }

    override fun onAdSkip(p0: Float) {
    }

    override fun onRewardVerify(p0: Boolean) {
        if (p0) {
            rewardVerifyCallback?.onRewardVerified()
        }
    }

    override fun onVideoDownloadFailed() {
    }

    override fun onVideoDownloadSuccess() {
    }

    override fun playCompletion() {
    }
}
