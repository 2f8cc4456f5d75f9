/*
 * Finds the JSON data behind a NativeExpressADView by trying a four-hop field path and then a
 * five-hop one, and reports it through a NativeExpressAdInfo built with the view. Every Throwable
 * is swallowed and the method returns null on every path, so the report is its only effect.
 */
package app.ads.gather;

import com.b.w.core.detail.IAdsDetailGather;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.Map;

import org.json.JSONObject;

import app.reflect.FieldAccessor;
import ads.adapter.NativeExpressAdInfo;
import app.text2.StringDecoder;

public class NativeExpressAdDetailGatherer implements IAdsDetailGather<NativeExpressADView> {
    @Override
    public Map gather(final NativeExpressADView data) {
        try{
            // walk the SDK's private fields down to the ad's JSON data, with a second path as fallback
            JSONObject adInfo = (JSONObject) FieldAccessor.wrap(data)
                    .getField(StringDecoder.decode("", "")).getField(StringDecoder.decode("", "")).getField(StringDecoder.decode("", "")).getField(StringDecoder.decode("", "")).as(JSONObject.class);
            // The fallback runs only when the first path ends in null; if the first path throws,
            // the catch below ends the attempt without trying the second.
            if(null == adInfo){
                adInfo = (JSONObject) FieldAccessor.wrap(data)
                        .getField(StringDecoder.decode("", "")).getField(StringDecoder.decode("", "")).getField(StringDecoder.decode("", "")).getField(StringDecoder.decode("", "")
                        ).getField(StringDecoder.decode("", "")).as(JSONObject.class);
            }
            if(null != adInfo){
                final NativeExpressAdInfo nativeExpressAdInfo = new NativeExpressAdInfo(data);
                nativeExpressAdInfo.parseJson(adInfo);
                nativeExpressAdInfo.report();
            }
        }catch(final Throwable t){
            //DO NOTHING
        }
        return null;
    }
}
