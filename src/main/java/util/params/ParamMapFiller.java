package util.params;

import java.util.HashMap;

// 向 HashMap 中依次插入四组键、值
public final class ParamMapFiller {

    public static void fillParams(int val1, HashMap map, String key1, int val2, String key2, int val3,
                                  String key3, int val4, String key4) {
        map.put(key1, val1);
        map.put(key2, val2);
        map.put(key3, val3);
        map.put(key4, val4);
    }
}
