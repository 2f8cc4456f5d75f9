package util.pairmap;

import java.util.HashMap;

// 构建并返回含两组键值对的 HashMap 实例
public final class PairMapFactory {
    public static HashMap createMap(String key1, String value1, String key2, String value2) {
        HashMap map = new HashMap();
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }
}
