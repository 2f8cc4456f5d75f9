/*
 * Maps each ad slot kind to the GDT-backed adapter that serves it, after setting up the GDT SDK
 * with the loader's key. The base loader calls onPrepare first, then one create method per slot
 * kind. Each create method returns a fresh adapter built from the slot info, and both
 * createType300 and createOptionB produce a full-screen video adapter.
 */
package ad.adapter

import ad.cache.AdAdapter
import ad.cache.AdSlotInfo
import ad.cache.BaseAdLoader
import android.content.Context
import com.qq.e.comm.managers.GDTAdSdk
import com.qq.e.comm.managers.setting.GlobalSetting

class AdapterFactory() : BaseAdLoader() {
    override fun getAdType(): Int = 2

    override fun onPrepare(context: Context) {
        // When adKey is null or empty, initialization is skipped, so neither SDK init nor the
        // personalized-state setting happens.
        if (!adKey.isNullOrEmpty()) {
            GDTAdSdk.init(context, adKey)
            GlobalSetting.setPersonalizedState(1)
        }
    }

    override fun createType200(adInfo: AdSlotInfo): AdAdapter {
        return AdaInterstitialAd(adInfo)
    }

    override fun createType400(adInfo: AdSlotInfo): AdAdapter {
        return AdaRewardVideoAd(adInfo)
    }

    override fun createType300(adInfo: AdSlotInfo): AdAdapter {
        return AdaFullScreenVideoAd(adInfo)
    }

    override fun createOptionB(adInfo: AdSlotInfo): AdAdapter {
        return AdaFullScreenVideoAd(adInfo)
    }

    override fun createType100(adInfo: AdSlotInfo): AdAdapter {
        return AdaSplashAd(adInfo)
    }

    override fun createType600(adInfo: AdSlotInfo): AdAdapter {
        return GdtBannerAdapter(adInfo)
    }

    override fun createOptionA(adInfo: AdSlotInfo): AdAdapter {
        return AdaUnifiedNativeAd(adInfo)
    }

    override fun createType500(adInfo: AdSlotInfo): AdAdapter {
        return AdaExpressNativeAd(adInfo)
    }
}
