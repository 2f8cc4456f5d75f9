// Stand-in for an internal (obfuscated) settings holder of the TopOn ad SDK, as DefaultInfoProvider and AdLookup call it.
package com.anythink.core.common.c;

public final class s {
    private static final s INSTANCE = new s();

    public static s a() { return INSTANCE; }

    public String f() { return ""; }

    public String o() { return ""; }
}
