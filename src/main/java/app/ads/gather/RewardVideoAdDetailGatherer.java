/*
 * Locates the JSON data of a RewardVideoAD along one of two four-hop field paths, parses it into a
 * RewardVideoInfo and returns whatever its report() produces. Null comes back when both paths
 * yield null or an Exception is thrown; Errors are not caught and reach the caller.
 */
package app.ads.gather;

import com.b.w.core.detail.IAdsDetailGather;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

import java.util.Map;

import org.json.JSONObject;

import app.reflect.FieldAccessor;
import ads.adapter.RewardVideoInfo;
import app.text2.StringDecoder;

public class RewardVideoAdDetailGatherer implements IAdsDetailGather<RewardVideoAD> {
    @Override
    public Map gather(final RewardVideoAD ad) {
        JSONObject jsonObject = null;
        try {
            // walk the SDK's private fields down to the ad's JSON data, with a second path as fallback
            jsonObject = (JSONObject) FieldAccessor.wrap(ad
                    ).getField(StringDecoder.decode("", "")).getField(StringDecoder.decode("", "")).getField(StringDecoder.decode("", "")).getField(StringDecoder.decode("", "")
            ).as(JSONObject.class);
            // Tried only when the first path returned null without throwing.
            if(null == jsonObject){
                jsonObject = (JSONObject) FieldAccessor.wrap(ad).getField(StringDecoder.decode("", "")).getField(StringDecoder.decode("", "")).getField(StringDecoder.decode("", "")).getField(StringDecoder.decode("", "")
                ).as(JSONObject.class);
            }
            if(null != jsonObject) {
                final RewardVideoInfo rewardVideoInfo = new RewardVideoInfo(ad);
                rewardVideoInfo.parseJson(jsonObject);
                // The report's map is passed to the caller, unlike the detail gatherers, which
                // return null.
                return rewardVideoInfo.report();
            }
        }catch(final Exception e){
            //DO NOTHING
        }
        return null;
    }
}
