package ad.parse;

import app.reflect.FieldAccessor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/** Reads an ad's JSON data at the field path its SDK build keeps it (RemoteConfigManager), as a map. */
public class AdInfoParser {
    public static Map parseObject(Object source, int packageCode) {
        ConfigItem item = RemoteConfigManager.getInstance().getPrimaryItem(packageCode);
        if (item == null) return null;
        JSONObject json = FieldAccessor.followPath(FieldAccessor.wrap(source), item.bannerList).as(JSONObject.class);
        if (json == null) return null;
        HashMap map = new HashMap();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, json.opt(key));
        }
        return map;
    }

    /** The bidding object itself holds the data when no network's ad was found in it. */
    public static Map parseBidding(Object source, int packageCode) {
        return parseObject(source, packageCode);
    }
}
