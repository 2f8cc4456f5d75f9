package ad.gather;

import com.anythink.network.gdt.GDTATSplashEyeAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kwad.components.ad.reward.KsRewardVideoAdControl;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.splash.SplashAD;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The SDK ad classes a TopOn network adapter holds, by TopOn's ad format (1 reward video, 3 interstitial,
 * 4 splash) and network firm id: the detail gatherers look for them in the adapter that filled.
 */
public class AdClassRegistry {
    public static HashMap<Integer, List<Class>> getAdClassMap(int adSourceAdType) {
        HashMap<Integer, List<Class>> map = new HashMap<>();
        switch (adSourceAdType) {
            case 1:
                map.put(NetworkFirmIds.CSJ_FIRM_ID, Arrays.asList(TTRewardVideoAd.class));
                map.put(NetworkFirmIds.GDT_FIRM_ID, Arrays.asList(RewardVideoAD.class, UnifiedInterstitialAD.class));
                map.put(NetworkFirmIds.BAIDU_FIRM_ID, Arrays.asList(RewardVideoAd.class));
                map.put(NetworkFirmIds.KS_FIRM_ID, Arrays.asList(KsRewardVideoAd.class, KsRewardVideoAdControl.class));
                map.put(NetworkFirmIds.CSJ_REWARD_FIRM_ID, Arrays.asList(TTRewardVideoAd.class));
                break;
            case 3:
                map.put(NetworkFirmIds.CSJ_FIRM_ID, Arrays.asList(TTFullScreenVideoAd.class));
                map.put(NetworkFirmIds.GDT_FIRM_ID, Arrays.asList(UnifiedInterstitialAD.class));
                map.put(NetworkFirmIds.BAIDU_FIRM_ID, Arrays.asList(ExpressInterstitialAd.class, FullScreenVideoAd.class));
                map.put(NetworkFirmIds.KS_FIRM_ID, Arrays.asList(KsInterstitialAd.class, KsFullScreenVideoAd.class));
                map.put(NetworkFirmIds.CSJ_REWARD_FIRM_ID, Arrays.asList(TTFullScreenVideoAd.class));
                break;
            case 4:
                map.put(NetworkFirmIds.CSJ_FIRM_ID, Arrays.asList(CSJSplashAd.class));
                map.put(NetworkFirmIds.GDT_FIRM_ID, Arrays.asList(SplashAD.class, GDTATSplashEyeAd.class));
                map.put(NetworkFirmIds.BAIDU_FIRM_ID, Arrays.asList(SplashAd.class));
                map.put(NetworkFirmIds.KS_FIRM_ID, Arrays.asList(KsSplashScreenAd.class));
                map.put(NetworkFirmIds.CSJ_REWARD_FIRM_ID, Arrays.asList(CSJSplashAd.class));
                break;
            default:
                break;
        }
        return map;
    }
}
