// Stand-in for the GDT ad SDK's LiteAbstractAD, the base of its full-screen ads.
package com.qq.e.ads;

import java.util.HashMap;
import java.util.Map;

public abstract class LiteAbstractAD {
    public Map<String, Object> getExtraInfo() {
        return new HashMap<>();
    }
}
