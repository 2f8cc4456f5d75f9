/*
 * Extracts a request id from a reward video's top ad info. It branches on the concrete mediation
 * adapter class held in the info's adapter field, finds the matching network ad object by type,
 * and passes it to GatherEntry.getRequestId. Unlike AdRequestIdGather, it picks candidates by
 * adapter class rather than by firm id. It handles GDT, Alex Gromore, KSAT and Baidu adapters. Any
 * other adapter, a missing info or an exception gives null.
 */
package ad.gather;

import app.reflect.FieldAccessor;
import app.reflect.Stringifier;
import app.text2.StringDecoder;
import com.alex.AlexGromoreRewardedVideoAdapter;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.network.baidu.BaiduATRewardedVideoAdapter;
import com.anythink.network.gdt.GDTATRewardedVideoAdapter;
import com.anythink.network.ks.KSATRewardedVideoAdapter;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.b.w.core.detail.GatherEntry;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kwad.components.ad.reward.KsRewardVideoAdControl;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

public class RewardVideoIdGather implements Stringifier<ATRewardVideoAd> {
    @Override
    public String gather(ATRewardVideoAd videoInfo) {
        if (videoInfo == null) return null;
        try {
            ATAdStatusInfo atAdStatusInfo = videoInfo.checkAdStatus();
            ATAdInfo adInfo = atAdStatusInfo.getATTopAdInfo();
            if (adInfo != null) {
                // A missing adapter field makes adapter.target throw, which the catch turns into
                // null.
                FieldAccessor adapter
                        = FieldAccessor
                        .wrap(adInfo)
                        .getField(StringDecoder.decode("", ""));
                Object adapterTarget = adapter.target;
                // A GDT adapter may hold either a RewardVideoAD or a UnifiedInterstitialAD. The
                // reward ad is tried first, and the interstitial only when the first is absent or
                // null.
                if (adapterTarget instanceof GDTATRewardedVideoAdapter) {
                    FieldAccessor gdtReward
                            = adapter.findFieldByType(RewardVideoAD.class);
                    if (gdtReward != null && gdtReward.target != null) {
                        return GatherEntry.getRequestId(gdtReward.target);
                    } else {
                        FieldAccessor gdtFAD
                                = adapter.findFieldByType(UnifiedInterstitialAD.class);
                        if (gdtFAD != null && gdtFAD.target != null) {
                            return GatherEntry.getRequestId(gdtFAD.target);
                        }
                    }
                } else if (adapterTarget instanceof AlexGromoreRewardedVideoAdapter) {
                    FieldAccessor gdtReward
                            = adapter.findFieldByType(TTRewardVideoAd.class);
                    // Only the accessor is null-checked here; the instanceof test then rejects a
                    // null target as well as a value of another type.
                    if (null != gdtReward) {
                        Object tempVideo
                                = gdtReward.target;
                        if (tempVideo instanceof TTRewardVideoAd) {
                            return GatherEntry.getRequestId(tempVideo);
                        }
                    }
                } else if (adapterTarget instanceof KSATRewardedVideoAdapter) {
                    FieldAccessor gdtReward
                            = adapter.findFieldByType(KsRewardVideoAd.class);
                    // The control class is tried only when no KsRewardVideoAd field is found at
                    // all. A found field with a null target does not trigger it, and the check
                    // below then returns nothing.
                    if (gdtReward == null) {
                        gdtReward = adapter.findFieldByType(KsRewardVideoAdControl.class);
                    }
                    if (gdtReward != null && gdtReward.target != null) {
                        return GatherEntry.getRequestId(gdtReward.target);
                    }
                } else if (adapterTarget instanceof BaiduATRewardedVideoAdapter) {
                    FieldAccessor gdtReward
                            = adapter.findFieldByType(RewardVideoAd.class);
                    if (gdtReward != null && gdtReward.target != null) {
                        if (gdtReward.target instanceof RewardVideoAd) {
                            return GatherEntry.getRequestId(gdtReward.target);
                        }
                    }
                }
            }
            // Reached for unhandled adapter classes, or when no matching ad field held a value.
            return null;
        } catch (Exception ignored) {
            //no print exception
        }
        return null;
    }
}
