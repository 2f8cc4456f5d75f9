package ad.parse;

import com.bytedance.sdk.openadsdk.TTClientBidding;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import app.text2.StringDecoder;

public class BiddingDetailCollector {
    
    public static Map collect(TTClientBidding source) {
        HashMap detailMap;
        FieldScanner.ScoredValue scored;
        Object extractedObject;
        try {
            if (AdSwitch.getSwitchValue() == 0) return null;

            detailMap = new HashMap<>();
            scored = FieldScanner.findMaxInFields(source);
            extractedObject = scored.getTarget();

            if (extractedObject == null) {
                return null;
            }
        } catch (Exception e) {
            return null;
        }

        // The score is only recorded when the target declares this method.
        try {
            extractedObject.getClass()
                .getMethod(StringDecoder.resolve("", "")).setAccessible(true);
            detailMap.put(StringDecoder.resolve("", ""), scored.getScore());
        } catch (Exception ignored) {}

        try {
            Method method = extractedObject.getClass()
                .getMethod(StringDecoder.resolve("", ""));
            method.setAccessible(true);
            detailMap.put(StringDecoder.resolve("", ""), ((Integer) method.invoke(extractedObject)).intValue());
        } catch (Exception ignored) {}

        try {
            Method method = extractedObject.getClass()
                .getMethod(StringDecoder.resolve("", ""));
            method.setAccessible(true);
            detailMap.put(StringDecoder.resolve("", ""), (String) method.invoke(extractedObject));
        } catch (Exception ignored) {}

        return detailMap;
    }
}
