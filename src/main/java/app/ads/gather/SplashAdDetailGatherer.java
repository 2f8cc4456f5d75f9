/*
 * Walks six private fields from a SplashAD to its JSON data, fills a SplashInfo built with the ad
 * and returns the map from its report(). A null result or a thrown Exception yields null; an Error
 * is not caught.
 */
package app.ads.gather;

import com.b.w.core.detail.IAdsDetailGather;
import com.qq.e.ads.splash.SplashAD;

import java.util.Map;

import org.json.JSONObject;

import app.reflect.FieldAccessor;
import ads.adapter.SplashInfo;
import app.text2.StringDecoder;

public class SplashAdDetailGatherer implements IAdsDetailGather<SplashAD> {
    @Override
    public Map gather(final SplashAD ad) {
        JSONObject jsonObject = null;
        try {
            // walk the SDK's private fields down to the ad's JSON data
            jsonObject = (JSONObject) FieldAccessor.wrap(ad
                    ).getField(StringDecoder.decode("", "")).getField(StringDecoder.decode("", "")).getField(StringDecoder.decode("", "")).getField(StringDecoder.decode("", "")
            ).getField(StringDecoder.decode("", "")).getField(StringDecoder.decode("", "")).as(JSONObject.class);
            // There is no fallback path here, so a null at the end of the walk means nothing is
            // reported.
            if(null != jsonObject){
                SplashInfo splashInfo = new SplashInfo(ad);
                splashInfo.parseJson(jsonObject);
                return splashInfo.report();
            }
        }catch(final Exception e){
            //DO NOTHING
        }
        return null;
    }
}
