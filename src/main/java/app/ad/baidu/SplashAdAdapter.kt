/*
 * Adapts a Baidu splash ad to CachedAd, building the SDK request from the slot's size and extra
 * data and showing the ad inside the caller's container. Load, exposure and click callbacks report
 * a bid or price from the SDK's eCPM level; dismissal and landing-page close both report the ad as
 * closed, and destroy releases the SDK ad after the base class cleanup.
 */
package app.ad.baidu

import ad.base.AppContextHolder
import ad.cache.AdEventListener
import ad.cache.AdRewardListener
import ad.cache.AdSlotInfo
import android.app.Activity
import android.view.ViewGroup
import app.text2.Separators
import ads.reward.parseAdPlatform
import com.baidu.mobads.sdk.api.RequestParameters
import com.baidu.mobads.sdk.api.SplashAd
import com.baidu.mobads.sdk.api.SplashInteractionListener

class SplashAdAdapter(adInfo: AdSlotInfo) : CachedAd(adInfo), AdRewardListener,
    SplashInteractionListener {

    /**
     * Parsed lazily from the slot's extra data; when it is null, the request extra below takes a
     * Separators.decode value in place of the platform id.
     */
    internal val rewardWrapper by lazy { adInfo.extra.parseAdPlatform() }

    private val splashAd: SplashAd by lazy {
        // A zero width or height in the slot counts as unset, so the screen size is used, e.g.
        // adWidth 0 on a 1080-pixel-wide screen requests width 1080.
        val screenWidth = adInfo.adWidth.takeIf { it != 0 } ?: AppContextHolder.getScreenWidth()
        val screenHeight = adInfo.adHeight.takeIf { it != 0 } ?: AppContextHolder.getScreenHeight()
        val parameters: RequestParameters =
            RequestParameters.Builder().setHeight(screenHeight).setWidth(screenWidth)
                .addExtra(
                    Separators.decode("", ""),
                    rewardWrapper?.platformId?.toString() ?: Separators.decode("", "")
                )
                .addExtra(Separators.decode("", ""), Separators.decode("", ""))
                .build()
        SplashAd(
            AppContextHolder.getContext(), adInfo.platformAdId,
            parameters, this
        )
    }

    override fun preload() {
        super.preload()
        // Touching splashAd here builds the request and the SDK object on the first preload.
        splashAd.load()
    }

    override fun doShow(activity: Activity, container: ViewGroup, listener: AdEventListener?) {
        splashAd.show(container)
    }

    override fun destroy() {
        super.destroy()
        splashAd.destroy()
    }


    override fun onADLoaded() {
        reportDefaultBid((splashAd.eCPMLevel?.toFloatOrNull() ?: 0f).times(100).toString())
    }

    override fun onAdCacheFailed() {
    }

    override fun onAdCacheSuccess() {
    }

    override fun onAdClick() {
        val ecpmLevel: String? = splashAd.eCPMLevel
        // Same scaling as onAdExposed: level "3" is reported as "300.0".
        val price = if (ecpmLevel.isNullOrEmpty()) {
            Separators.decode("", "")
        } else {
            (splashAd.eCPMLevel?.toFloat() ?: 0f).times(100).toString()
        }
        reportShowPrice(price)
    }

    override fun onAdDismissed() {
        reportClosed()
    }

    override fun onAdExposed() {
        val ecpmLevel: String? = splashAd.eCPMLevel
        val price = if (ecpmLevel.isNullOrEmpty()) {
            Separators.decode("", "")
        } else {
            (splashAd.eCPMLevel?.toFloat() ?: 0f).times(100).toString()
        }
        reportLoadedPrice(price)
    }

    override fun onAdFailed(p0: String?) {
        // This callback supplies only a message, so -1 is passed as the code.
        failLoad(-1, p0)
    }

    override fun onAdPresent() {
    }

    override fun onAdSkip() {
    }

    override fun onLpClosed() {
        reportClosed()
    }

}
