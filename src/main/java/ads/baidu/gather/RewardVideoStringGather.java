/*
 * Follows the same five-field reflective chain as RewardVideoGather on a RewardVideoAd, but
 * returns a single string entry of the JSONObject it finds instead of a full map.
 */
package ads.baidu.gather;

import app.reflect.FieldAccessor;
import app.reflect.Stringifier;
import app.text2.StringDecoder;

import com.baidu.mobads.sdk.api.RewardVideoAd;

import org.json.JSONObject;

public class RewardVideoStringGather implements Stringifier<RewardVideoAd> {

    @Override
    public String gather(RewardVideoAd target) {
        try {
            JSONObject actInfo = (JSONObject) FieldAccessor.wrap(target)
                    .getField(StringDecoder.decode("",""))
                    .getField(StringDecoder.decode("",""))
                    .getField(StringDecoder.decode("",""))
                    .getField(StringDecoder.decode("",""))
                    .getField(StringDecoder.decode("",""))
                    .asType(JSONObject.class);
            if (actInfo != null) {
                // optString gives an empty string rather than null for an absent key, so a null
                // from this method means the chain failed or ended empty.
                return actInfo.optString(StringDecoder.decode("", ""));
            }
        } catch (Exception ex) {
            // ignored
        }
        return null;
    }

}
