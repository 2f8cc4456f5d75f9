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
        if (!adKey.isNullOrEmpty()) {
            GDTAdSdk.init(context, adKey)
            GlobalSetting.setPersonalizedState(1)
        }
    }

    override fun createInterstitialAd(adInfo: AdSlotInfo): AdAdapter {
        return AdaInterstitialAd(adInfo)
    }

    override fun createRewardVideoAd(adInfo: AdSlotInfo): AdAdapter {
        return AdaRewardVideoAd(adInfo)
    }

    override fun createFullScreenVideoAd(adInfo: AdSlotInfo): AdAdapter {
        return AdaFullScreenVideoAd(adInfo)
    }

    override fun createFullScreenVideoAd2(adInfo: AdSlotInfo): AdAdapter {
        return AdaFullScreenVideoAd(adInfo)
    }

    override fun createSplashAd(adInfo: AdSlotInfo): AdAdapter {
        return AdaSplashAd(adInfo)
    }

    override fun createBannerAd(adInfo: AdSlotInfo): AdAdapter {
        return GdtBannerAdapter(adInfo)
    }

    override fun createUnifiedNativeAd(adInfo: AdSlotInfo): AdAdapter {
        return AdaUnifiedNativeAd(adInfo)
    }

    override fun createExpressNativeAd(adInfo: AdSlotInfo): AdAdapter {
        return AdaExpressNativeAd(adInfo)
    }
}
