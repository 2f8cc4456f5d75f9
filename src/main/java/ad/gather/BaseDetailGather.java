/*
 * Shared reflective path from an ad wrapper to the network SDK ad object behind it. A subclass
 * supplies the ATAdInfo and a map from firm id to candidate classes. gather searches the info's
 * adapter field for the first non-null field of a candidate type and returns GatherEntry.gather on
 * it. A firm id missing from that map falls back to scanning sdkAdClasses, but only after
 * putNetworkWeight has registered it, and the returned map then also carries that firm's weight.
 * The static networkWeights and sdkAdClasses are shared by all subclasses and by
 * AdRequestIdGather.
 */
package ad.gather;

import app.reflect.FieldAccessor;
import app.text2.StringDecoder;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.IATBaseAdAdapter;
import com.anythink.network.gdt.GDTATSplashEyeAd;
import com.b.w.core.detail.GatherEntry;
import com.b.w.core.detail.IAdsDetailGather;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseDetailGather<T> implements IAdsDetailGather<T> {

    /**
     * Reassigned at the start of every gather call, so it holds the map from the most recent call.
     */
    public HashMap<Integer, List<Class>> classMap;
    /**
     * Stays null until the first putNetworkWeight call, which is why readers test it for null
     * first.
     */
    public static Map<Integer, Integer> networkWeights;
    /**
     * Fallback scan order for unregistered-map firm ids; the first class with a non-null field
     * wins.
     */
    public static List<Class> sdkAdClasses = new ArrayList<>();
    static {
        sdkAdClasses.add(CSJSplashAd.class);
        sdkAdClasses.add(TTFullScreenVideoAd.class);
        sdkAdClasses.add(TTRewardVideoAd.class);
        sdkAdClasses.add(KsFullScreenVideoAd.class);
        sdkAdClasses.add(KsInterstitialAd.class);
        sdkAdClasses.add(KsSplashScreenAd.class);
        sdkAdClasses.add(KsRewardVideoAd.class);
        sdkAdClasses.add(KsRewardVideoAdControl.class);
        sdkAdClasses.add(UnifiedInterstitialAD.class);
        sdkAdClasses.add(RewardVideoAD.class);
        sdkAdClasses.add(SplashAD.class);
        sdkAdClasses.add(GDTATSplashEyeAd.class);
        sdkAdClasses.add(RewardVideoAd.class);
        sdkAdClasses.add(SplashAd.class);
        sdkAdClasses.add(FullScreenVideoAd.class);
        sdkAdClasses.add(ExpressInterstitialAd.class);
        // Classes that may be missing at runtime are loaded by name
        Class extraClass = FieldAccessor
                .loadClass(StringDecoder.decode("", ""));
        if (extraClass != null) {
            sdkAdClasses.add(extraClass);
        }
        extraClass = FieldAccessor
                .loadClass(StringDecoder.decode("", ""));
        if (extraClass != null) {
            sdkAdClasses.add(extraClass);
        }
    }
    /**
     * The first weight registered for a firm id wins: putNetworkWeight(99, 5) then
     * putNetworkWeight(99, 9) leaves 99 mapped to 5.
     */
    public static void putNetworkWeight(Integer firmId, Integer weight){
        if (networkWeights == null){
            networkWeights = new HashMap<>();
        }
        if (!networkWeights.containsKey(firmId)){
            networkWeights.put(firmId,weight);
        }
    }
    public static Map<Integer, Integer> getNetworkWeights() {
        return networkWeights;
    }
    public static List<Class> getSdkAdClasses() {
        return sdkAdClasses;
    }

    @Override
    public Map gather(T ad) {
        try {
            ATAdInfo adInfo = getAdInfo(ad);
            if (adInfo == null) return null;
            classMap = getNetworkClassMap(adInfo);
            int networkFirmId = adInfo.getNetworkFirmId();
            FieldAccessor adapter
                    = FieldAccessor.wrap(adInfo).getField(StringDecoder.decode("", ""));
            if (adapter == null) return null;
            if(classMap.get(networkFirmId)!=null){
                for (Class adClass: classMap.get(networkFirmId)) {
                    FieldAccessor gdtAd
                            = adapter.findFieldByType(adClass);
                    // When the adapter itself has no such field, the search goes one level deeper:
                    // read a nested field off the adapter, find the IATBaseAdAdapter inside it,
                    // and search that for the class. If the nested field is missing, the resulting
                    // exception ends the whole gather with null, and later candidate classes are
                    // not tried.
                    if (gdtAd == null || gdtAd.target == null) {
                        // Fall back to the ad held by the wrapped base adapter
                        FieldAccessor baseAdapter = adapter.getField(StringDecoder.decode("", ""))
                                .findFieldByType(IATBaseAdAdapter.class);
                        gdtAd = baseAdapter == null ? null : baseAdapter.findFieldByType(adClass);
                    }
                    if (gdtAd != null && gdtAd.target != null) {
                        return GatherEntry.gather(gdtAd.target);
                    }
                }
            }else if (BaseDetailGather.getNetworkWeights()!=null&&BaseDetailGather.getNetworkWeights().containsKey(networkFirmId)){
                for (Class rewardClass: BaseDetailGather.getSdkAdClasses()) {
                    FieldAccessor gdtReward = adapter.findFieldByType(rewardClass);
                    if (gdtReward != null && gdtReward.target != null) {
                        Map map=GatherEntry.gather(gdtReward.target);
                        if (map!=null){
                            // Tags the gathered map with the weight stored for this firm id, under
                            // a decoded key; a null map is returned as is.
                            map.put(StringDecoder.decode("", ""),networkWeights.get(networkFirmId));
                        }
                        return map;

                    }
                }
            }
            return null;
        } catch (Exception ignored) {
            //no print exception
        }
        return null;
    }

    public abstract HashMap<Integer, List<Class>> getNetworkClassMap(ATAdInfo adInfo);

    public abstract String getAdUnitKey();

    public abstract ATAdInfo getAdInfo(T t);

}
