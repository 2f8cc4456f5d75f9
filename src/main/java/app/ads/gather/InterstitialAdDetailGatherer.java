/*
 * Reaches the JSON data inside a UnifiedInterstitialAD through seven private-field hops, builds an
 * InterstitialAdInfo with the ad, fills it from the JSON and reports it. Every Throwable is
 * swallowed, so a failed walk and a successful one look the same to the caller.
 */
package app.ads.gather;

import com.b.w.core.detail.IAdsDetailGather;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import java.util.Map;

import org.json.JSONObject;

import app.reflect.FieldAccessor;
import ads.adapter.InterstitialAdInfo;
import app.text2.StringDecoder;

public class InterstitialAdDetailGatherer implements IAdsDetailGather<UnifiedInterstitialAD> {
    @Override
    public Map gather(final UnifiedInterstitialAD ad) {
        try{
            // walk the SDK's private fields down to the ad's JSON data
            final JSONObject adInfo = (JSONObject) FieldAccessor.wrap(ad).getField(StringDecoder.decode("", "")).getField(StringDecoder.decode("", "")).getField(StringDecoder.decode("", "")).getField(StringDecoder.decode("", "")
            ).getField(StringDecoder.decode("", "")).getField(StringDecoder.decode("", "")).getField(StringDecoder.decode("", "")).as(JSONObject.class);
            if(null != adInfo){
                final InterstitialAdInfo interstitialAdInfo = new InterstitialAdInfo(ad);
                interstitialAdInfo.parseJson(adInfo);
                interstitialAdInfo.report();
            }
        }catch(final Throwable t){
            //DO NOTHING
        }
        // Callers get null even after a successful report.
        return null;
    }
}
