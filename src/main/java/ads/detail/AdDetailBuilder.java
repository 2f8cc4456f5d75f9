package ads.detail;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/** The details read from an ad's JSON (and its raw text), as the map of the bid report. */
public class AdDetailBuilder {
    public String rawData;
    private JSONObject json;

    public AdDetailBuilder fromJson(JSONObject json) {
        this.json = json;
        return this;
    }

    public AdDetailBuilder parseJson(JSONObject json) {
        return fromJson(json);
    }

    public Map build() {
        HashMap map = new HashMap();
        if (json != null) {
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.opt(key));
            }
        }
        if (rawData != null && !rawData.isEmpty()) {
            map.put("rawData", rawData);
        }
        return map;
    }
}
