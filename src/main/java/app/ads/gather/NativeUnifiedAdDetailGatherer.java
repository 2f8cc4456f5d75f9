/*
 * Reads the JSON data of a NativeUnifiedADData through three private-field hops, parses it into a
 * NativeUnifiedAdInfo built with the data object and reports it. Any Throwable is swallowed and
 * null is returned on every path.
 */
package app.ads.gather;

import com.b.w.core.detail.IAdsDetailGather;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.util.Map;

import org.json.JSONObject;

import app.reflect.FieldAccessor;
import ads.adapter.NativeUnifiedAdInfo;
import app.text2.StringDecoder;

public class NativeUnifiedAdDetailGatherer implements IAdsDetailGather<NativeUnifiedADData> {
    @Override
    public Map gather(final NativeUnifiedADData data) {
        try{
            // walk the SDK's private fields down to the ad's JSON data
            final JSONObject adInfo = (JSONObject) FieldAccessor.wrap(data)
                    .getField(StringDecoder.decode("", "")).getField(StringDecoder.decode("", "")).getField(StringDecoder.decode("", "")).as(JSONObject.class);
            // A null result means no report, since there is no fallback path for this ad type.
            if(null != adInfo){
                final NativeUnifiedAdInfo nativeUnifiedAdInfo = new NativeUnifiedAdInfo(data);
                nativeUnifiedAdInfo.parseJson(adInfo);
                nativeUnifiedAdInfo.report();
            }
        }catch(final Throwable t){
            //DO NOTHING
        }
        return null;
    }
}
