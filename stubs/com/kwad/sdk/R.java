// Stand-in for the KS ad SDK's resource class: the one colour the app reads, mapped to the framework's white.
package com.kwad.sdk;

public final class R {
    public static final class color {
        public static final int white = android.R.color.white;
    }
}
