package ad.parse;

import com.anythink.network.gdt.GDTATSplashEyeAd;
import com.b.w.core.detail.GatherEntry;
import com.b.w.core.detail.IAdsDetailGather;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.bytedance.sdk.openadsdk.TTClientBidding;
import com.kwad.components.ad.reward.KsRewardVideoAdControl;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.splash.SplashAD;

import app.reflect.ReflectionHelper;
import app.text2.StringDecoder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReflectiveAdGatherer implements IAdsDetailGather<TTClientBidding> {

    public final Object findAdObject(Object parent, List<Class> adTypeSignatures, int scanDepth) throws IllegalAccessException {
        return searchAdObjectFields(parent, adTypeSignatures, scanDepth, 0);
    }

    // Depth-limited walk through the object's fields looking for an instance of one of the given classes.
    public final Object searchAdObjectFields(Object parent, List<Class> adTypeSignatures, int scanDepth, int currentDepth) throws IllegalAccessException {
        if (currentDepth > scanDepth) return null;
        
        for (Field field : ReflectionHelper.getAllDeclaredFields(parent.getClass())) {
            field.setAccessible(true);
            if (isScannableType(field.getType())) {
                Object fieldValue = field.get(parent);
                if (fieldValue != null) {
                    if (adTypeSignatures.contains(fieldValue.getClass())) {
                        return fieldValue;
                    }
                    Object nested = searchAdObjectFields(fieldValue, adTypeSignatures, scanDepth, currentDepth + 1);
                    if (nested != null) return nested;
                }
            }
        }
        return null;
    }

    @Override
    public Map gather(TTClientBidding source) {
        try {
            int packageCode = ad.parse.AdSwitch.getSwitchValue();
            if (packageCode == 0) return null;

            FieldScanner.ScoredValue scored = FieldScanner.findMaxInFields(source);
            Object extractedObject = scored.getTarget();

            if (extractedObject == null) {
                return AdInfoParser.parseBidding(source, packageCode);
            }

            Map detailMap;

            if (StringDecoder.resolve("", "").equals(scored.getLabel())) {
                detailMap = AdInfoParser.parseObject(extractedObject, packageCode);
                if (detailMap == null) detailMap = AdInfoParser.parseObject(extractedObject, 6416);
                if (detailMap != null) detailMap.put(StringDecoder.resolve("", ""), scored.getScore());
                return detailMap;
            }

            if (StringDecoder.resolve("", "").equals(scored.getLabel()) ||
                StringDecoder.resolve("", "").equals(scored.getLabel())) {

                List<Class> signatures = new ArrayList<>();
                signatures.add(UnifiedInterstitialAD.class);
                signatures.add(RewardVideoAD.class);
                signatures.add(SplashAD.class);
                signatures.add(GDTATSplashEyeAd.class);

                int depth = StringDecoder.resolve("", "").equals(scored.getLabel()) ? 4 : 2;
                Object adObject = findAdObject(extractedObject, signatures, depth);
                if (adObject != null) {
                    Map parsed = GatherEntry.gather(adObject);
                    if (parsed != null) parsed.put(StringDecoder.resolve("", ""), scored.getScore());
                    return parsed;
                }
                return null;
            }
            
            if (StringDecoder.resolve("", "").equals(scored.getLabel()) ||
                StringDecoder.resolve("", "").equals(scored.getLabel())) {
                
                List<Class> signatures = new ArrayList<>();
                if (StringDecoder.resolve("", "").equals(scored.getLabel())) {
                    signatures.add(KsFullScreenVideoAd.class);
                    signatures.add(KsInterstitialAd.class);
                    signatures.add(KsSplashScreenAd.class);
                    signatures.add(KsRewardVideoAd.class);
                    signatures.add(KsRewardVideoAdControl.class);
                } else {
                    signatures.add(RewardVideoAd.class);
                    signatures.add(SplashAd.class);
                    signatures.add(FullScreenVideoAd.class);
                    signatures.add(ExpressInterstitialAd.class);
                }

                Object adObject = findAdObject(extractedObject, signatures, 2);
                if (adObject != null) {
                    Map parsed = GatherEntry.gather(adObject);
                    if (parsed != null) parsed.put(StringDecoder.resolve("", ""), scored.getScore());
                    return parsed;
                }
                return null;
            }

            detailMap = AdInfoParser.parseObject(extractedObject, packageCode);
            if (detailMap == null) detailMap = AdInfoParser.parseObject(extractedObject, 6416);
            if (detailMap != null) detailMap.put(StringDecoder.resolve("", ""), scored.getScore());
            return detailMap;

        } catch (Exception e) {
            return null;
        }
    }

    public final boolean isScannableType(Class type) {
        return !type.isPrimitive() && type != String.class &&
               !type.getName().startsWith(StringDecoder.resolve("", "")) &&
               !type.getName().startsWith(StringDecoder.resolve("", "")) &&
               !type.getName().startsWith(StringDecoder.resolve("", "")) &&
               !type.getName().startsWith(StringDecoder.resolve("", ""));
    }
}
