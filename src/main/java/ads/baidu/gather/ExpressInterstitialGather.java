/*
 * Reaches into an ExpressInterstitialAd by reflection, walking five nested fields whose names come
 * from StringDecoder, and turns the JSONObject found at the end into a map with AdDetailBuilder.
 */
package ads.baidu.gather;

import app.reflect.FieldAccessor;
import app.text2.StringDecoder;

import com.b.w.core.detail.IAdsDetailGather;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;

import java.util.Map;

import org.json.JSONObject;

import ads.detail.AdDetailBuilder;

/**
 * 百度插屏广告
 */

public class ExpressInterstitialGather implements IAdsDetailGather<ExpressInterstitialAd> {

    @Override
    public Map gather(ExpressInterstitialAd target) {
        try {
            // Each getField step starts from the value the previous step returned, so a renamed or
            // missing field anywhere in the chain throws, and the catch below turns that into
            // null.
            JSONObject actInfo = (JSONObject) FieldAccessor.wrap(target)
                    .getField(StringDecoder.decode("",""))
                    .getField(StringDecoder.decode("",""))
                    .getField(StringDecoder.decode("",""))
                    .getField(StringDecoder.decode("",""))
                    .getField(StringDecoder.decode("",""))
                    .asType(JSONObject.class);
            if (actInfo != null) {
                AdDetailBuilder builder = new AdDetailBuilder();
                builder.parseJson(actInfo);
                return builder.build();
            }
        } catch (Exception ex) {
            // ignored
        }
        return null;
    }

}
