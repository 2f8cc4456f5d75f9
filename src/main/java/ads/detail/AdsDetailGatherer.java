package ads.detail;

import ads.detail.AdDetailBuilder;

import app.reflect.FieldAccessor;

import app.text2.StringDecoder;

import com.b.w.core.detail.IAdsDetailGather;

import java.util.Map;

import org.json.JSONObject;

public class AdsDetailGatherer implements IAdsDetailGather<Object> {

    @Override
    public Map gather(Object adsDetail) {
        try {
            FieldAccessor accessor = FieldAccessor.wrap(adsDetail);
            FieldAccessor jsonSegment = accessor.getField(StringDecoder.decode("", ""));
            Object jsonRaw = jsonSegment.getField(StringDecoder.decode("", "")).as(JSONObject.class);

            AdDetailBuilder builder = new AdDetailBuilder();
            if (jsonRaw != null) {
                builder.fromJson((JSONObject) jsonRaw);
            }
            builder.rawData = jsonSegment.getField(StringDecoder.decode("", "")).asString();
            return builder.build();
        } catch (Exception e) {
            return null;
        }
    }
}
