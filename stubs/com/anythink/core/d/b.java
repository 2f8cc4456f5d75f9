// Stand-in for an internal (obfuscated) ad store of the TopOn ad SDK: it holds no ads.
package com.anythink.core.d;

public final class b {
    public static b a(String key) { return new b(); }

    public a b(String id) { return null; }
}
