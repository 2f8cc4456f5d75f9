/*
 * Pulls the ad's JSON data out of a UnifiedBannerView by reading nested private fields through
 * FieldAccessor, parses it into a BannerAdInfo and reports it. The walk goes from the view to the
 * first element of one array, then the first element of a second array, then four field hops to a
 * JSONObject. A null or empty array, a null JSON result or any thrown error ends the attempt
 * quietly.
 */
package app.ads.gather;

import com.b.w.core.detail.IAdsDetailGather;
import com.qq.e.ads.banner2.UnifiedBannerView;

import java.util.Map;

import org.json.JSONObject;

import app.reflect.FieldAccessor;
import reporter.BannerAdInfo;
import app.text2.StringDecoder;

public class BannerAdDetailGatherer implements IAdsDetailGather<UnifiedBannerView> {
    @Override
    public Map gather(final UnifiedBannerView bannerView) {
        try{
            // walk the SDK's private fields down to the ad's JSON data
            final Object[] adViews = (Object[]) FieldAccessor.wrap(bannerView).getField(StringDecoder.decode("", "")).as(Object[].class);
            // Only the first entry is followed; an empty array stops here with nothing reported.
            if(null != adViews && adViews.length > 0){
                final Object[] subViews = (Object[]) FieldAccessor.wrap(adViews[0]).getField(StringDecoder.decode("", "")).as(Object[].class);
                if(null != subViews && subViews.length > 0){
                    final JSONObject adInfo = (JSONObject) FieldAccessor.wrap(subViews[0])
                            .getField(StringDecoder.decode("", "")).getField(StringDecoder.decode("", "")).getField(StringDecoder.decode("", "")).getField(StringDecoder.decode("", "")).as(JSONObject.class);
                    if(null != adInfo){
                        final BannerAdInfo bannerAdInfo = new BannerAdInfo();
                        bannerAdInfo.parseJson(adInfo);
                        bannerAdInfo.report();
                    }
                }
            }
        }catch(final Throwable t){
            //DO NOTHING
        }
        // Null is returned on every path, so the report is the only effect.
        return null;
    }
}
