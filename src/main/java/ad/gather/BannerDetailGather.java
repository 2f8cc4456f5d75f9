/*
 * Walks from a banner view to its top ad info, then reflectively into the mediation adapter, and
 * hands the underlying network view or ad to GatherEntry.gather. Only GDT adapters holding a
 * UnifiedBannerView and Alex Gromore adapters holding a TTNativeExpressAd are handled. The result
 * of GatherEntry.gather is discarded, and null is always returned.
 */
package ad.gather;

import app.reflect.FieldAccessor;
import app.text2.StringDecoder;
import com.alex.AlexGromoreBannerAdapter;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.network.gdt.GDTATBannerAdapter;
import com.b.w.core.detail.GatherEntry;
import com.b.w.core.detail.IAdsDetailGather;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.banner2.UnifiedBannerView;

import java.util.Map;

public class BannerDetailGather implements IAdsDetailGather<ATBannerView> {
    @Override
    public Map gather(ATBannerView adView) {
        if (adView == null) return null;
        try {
            ATAdStatusInfo atAdStatusInfo = adView.checkAdStatus();
            ATAdInfo adInfo = atAdStatusInfo.getATTopAdInfo();
            if (adInfo != null) {
                // If the adapter field is missing, reading adapter.target below throws, and the
                // Throwable catch turns that into a null result.
                FieldAccessor adapter
                = FieldAccessor
                .wrap(adInfo)
                .getField(StringDecoder.decode("", ""));
                Object adapterTarget = adapter.target;
                if (adapterTarget instanceof GDTATBannerAdapter) {
                    FieldAccessor dcg = adapter.getField(StringDecoder.decode("", ""));
                    adapterTarget = dcg.target;
                    if (adapterTarget instanceof UnifiedBannerView) {
                        GatherEntry.gather(adapterTarget);
                    }
                } else if (adapterTarget instanceof AlexGromoreBannerAdapter) {
                    // Same pattern as the GDT branch, but the field read off the Gromore adapter
                    // is checked for TTNativeExpressAd.
                    Object gAd
                            = adapter.getField(StringDecoder.decode("", "")).target;
                    if (gAd instanceof TTNativeExpressAd) {
                        GatherEntry.gather(gAd);
                    }
                }
            }
        } catch (Throwable ignored) {
            //no print exception
        }
        return null;
    }
}
