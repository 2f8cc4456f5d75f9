package ad.parse;

import java.util.List;

/** Where an SDK build keeps an ad's request id: the field path to its holder and the field with the id. */
public class ConfigItem {
    public List<String> bannerList;
    public String requestUrl;
}
