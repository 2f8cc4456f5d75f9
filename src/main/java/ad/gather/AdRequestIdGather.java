/*
 * Extracts a request id string from an ATAdInfo. It reflects into the mediation adapter the info
 * holds, finds the network SDK's ad object by type, and passes that object to
 * GatherEntry.getRequestId. The candidate ad types come from classesByFirmId, keyed by the info's
 * network firm id. A firm id absent from that map is tried against every class in
 * BaseDetailGather's sdkAdClasses, but only if putNetworkWeight registered it. Any exception
 * yields null.
 */
package ad.gather;

import app.reflect.FieldAccessor;
import app.reflect.Stringifier;
import app.text2.StringDecoder;
import com.anythink.core.api.ATAdInfo;
import com.b.w.core.detail.GatherEntry;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kwad.components.ad.reward.KsRewardVideoAdControl;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class AdRequestIdGather implements Stringifier<ATAdInfo> {
    /**
     * Ordered candidate ad classes per network firm id; order matters because the first class
     * whose field is found with a non-null value wins. CSJ_FIRM_ID and CSJ_REWARD_FIRM_ID both map
     * to TTRewardVideoAd alone.
     */
    public static HashMap<Integer,List<Class>> classesByFirmId = new HashMap<>();
    static {
        classesByFirmId.put(NetworkFirmIds.CSJ_FIRM_ID,
                Arrays.asList(TTRewardVideoAd.class));
        classesByFirmId.put(NetworkFirmIds.GDT_FIRM_ID,
                Arrays.asList(RewardVideoAD.class,UnifiedInterstitialAD.class));
        classesByFirmId.put(NetworkFirmIds.BAIDU_FIRM_ID,
                Arrays.asList(RewardVideoAd.class));
        classesByFirmId.put(NetworkFirmIds.KS_FIRM_ID,
                Arrays.asList(KsRewardVideoAd.class, KsRewardVideoAdControl.class));
        classesByFirmId.put(NetworkFirmIds.CSJ_REWARD_FIRM_ID,
                Arrays.asList(TTRewardVideoAd.class));
    }
    @Override
    public String gather(ATAdInfo adInfo) {
        if (adInfo == null) return null;
        try {
            int networkFirmId = adInfo.getNetworkFirmId();
            // Adapter field of the info; a null accessor means there is nothing to search.
            FieldAccessor adapter
                    = FieldAccessor.wrap(adInfo).getField(StringDecoder.decode("", ""));
            if (adapter == null) return null;
            if(classesByFirmId.get(networkFirmId)!=null){
                for (Class rewardClass: classesByFirmId.get(networkFirmId)) {
                    FieldAccessor gdtReward = adapter.findFieldByType(rewardClass);
                    if (gdtReward != null && gdtReward.target != null) {
                        return GatherEntry.getRequestId(gdtReward.target);
                    }
                }
            }else if (BaseDetailGather.getNetworkWeights()!=null&&BaseDetailGather.getNetworkWeights().containsKey(networkFirmId)){
                // Unknown firm registered at runtime: try every known SDK ad class
                for (Class rewardClass: BaseDetailGather.getSdkAdClasses()) {
                    FieldAccessor gdtReward = adapter.findFieldByType(rewardClass);
                    if (gdtReward != null && gdtReward.target != null) {
                        return GatherEntry.getRequestId(gdtReward.target);
                    }
                }
            }
            // Reached when no candidate class had a non-null field, or when the firm id is neither
            // mapped nor registered.
            return null;
        } catch (Exception ignored) {
            //no print exception
        }
        return null;
    }
}
