package ads.adapter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/** The details of a GDT full-screen ad: the values of its JSON, with what the ad itself tells (extraInfo). */
public class AdDetailInfo {
    public JSONObject json;

    public void parseJson(JSONObject json) {
        this.json = json;
    }

    public HashMap extraInfo() {
        HashMap map = new HashMap();
        if (json != null) {
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.opt(key));
            }
        }
        return map;
    }

    public Map report() {
        return extraInfo();
    }
}
