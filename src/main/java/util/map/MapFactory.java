package util.map;

import java.util.HashMap;

// 构建并返回含一组键值对的 HashMap 实例
public final class MapFactory {
    public static HashMap createMap(String key, String value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }
}
