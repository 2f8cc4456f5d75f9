/*
 * Adapts a com.qq.e splash ad to CachedAd. init builds the SDK object with a fetch duration.
 * preload only fetches the ad, and doShow shows it inside parentView. SDK callbacks are forwarded
 * to the inherited reporting methods. Both dismissal and a countdown tick of zero report a close.
 */
package ad.adapter

import ad.base.AppContextHolder
import ad.cache.AdEventListener
import ad.cache.AdRewardListener
import ad.cache.AdSlotInfo
import ads.reward.AdPlatform
import ads.reward.parse
import app.ad.baidu.AdTracker
import app.text2.Separators
import android.app.Activity
import android.view.ViewGroup
import com.b.w.core.detail.GatherEntry
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError

class SplashAdapter(adInfo: AdSlotInfo) : CachedAd(adInfo), AdRewardListener, SplashADListener {
    @JvmField
    var splashAD: SplashAD? = null
    @JvmField
    val splashConfig: AdPlatform? = adInfo.extra.parse()

    init {
        splashAD = SplashAD(AppContextHolder.getContext(), adInfo.platformAdId, this, splashConfig?.duration ?: 5000)
    }

    override fun preload() {
        super.preload()
        splashAD?.fetchAdOnly()
    }

    override fun doShow(activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?) {
        AdTracker.track("", "", activity, "", "", parentView)
        splashAD?.showAd(parentView)
    }

    override fun destroy() {
        super.destroy()
        splashAD = null
    }

    override fun onADClicked() {
        if (splashAD != null) {
            reportDefaultShow()
        }
    }

    override fun onADDismissed() {
        reportClosed()
    }

    override fun onADExposure() {
    }

    override fun onADLoaded(p0: Long) {
        reportDefaultBid(Separators.decode("", ""))
        // Unlike the reward adapter, this gather result is not passed to reportDefaultBid; it is
        // discarded.
        GatherEntry.gather(splashAD)
    }

    override fun onADPresent() {
        if (splashAD != null) {
            reportDefaultLoaded()
        }
    }

    override fun onADTick(millisUntilExpired: Long) {
        // Countdown reached zero: treat it as a close
        if (millisUntilExpired == 0L) {
            reportClosed()
        }
    }

    override fun onNoAD(adError: AdError?) {
        // The inherited state decides which failure is reported: 3 goes to failShow, and any other
        // value goes to failLoad.
        if (state == 3) {
            failShow(adError?.errorCode, adError?.errorMsg)
        } else {
            failLoad(adError?.errorCode, adError?.errorMsg)
        }
    }
}
