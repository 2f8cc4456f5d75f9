/*
 * Extracts an interstitial ad's JSON data the way the detail gatherer does, but returns the map
 * produced by InterstitialInfo.report() instead of null. Two field paths of five hops each are
 * tried in turn, the second only when the first yields null. Only Exception is caught here, so an
 * Error raised while reading fields reaches the caller.
 */
package app.ads.gather;

import com.b.w.core.detail.IAdsDetailGather;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import java.util.Map;

import org.json.JSONObject;

import app.reflect.FieldAccessor;
import ads.adapter.InterstitialInfo;
import app.text2.StringDecoder;

public class InterstitialReturnGatherer implements IAdsDetailGather<UnifiedInterstitialAD> {
    @Override
    public Map gather(final UnifiedInterstitialAD ad) {
        JSONObject jsonObject = null;
        try{
            // walk the SDK's private fields down to the ad's JSON data, with a second path as fallback
            jsonObject = (JSONObject) FieldAccessor.wrap(ad
                    ).getField(StringDecoder.decode("", "")).getField(StringDecoder.decode("", "")).getField(StringDecoder.decode("", "")).getField(StringDecoder.decode("", "")).getField(StringDecoder.decode("", "")
            ).as(JSONObject.class);
            // A null first result, not a thrown one, triggers the fallback; an exception on the
            // first path skips the second and returns null.
            if(null == jsonObject){
                jsonObject = (JSONObject) FieldAccessor.wrap(ad
                ).getField(StringDecoder.decode("", "")
                ).getField(StringDecoder.decode("", "")).getField(StringDecoder.decode("", "")).getField(StringDecoder.decode("", "")).getField(StringDecoder.decode("", "")
                ).as(JSONObject.class);
            }
            if(null != jsonObject) {
                final InterstitialInfo interstitialInfo = new InterstitialInfo(ad);
                interstitialInfo.parseJson(jsonObject);
                return interstitialInfo.report();
            }
        }catch(final Exception e){
            //DO NOTHING
        }
        return null;
    }
}
