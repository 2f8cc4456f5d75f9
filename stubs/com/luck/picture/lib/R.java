// Stand-in for the picture selector's resource class (com.luck.picture.lib, not served by Maven Central):
// the one drawable the app's image engine names, its placeholder, mapped to the framework's grey.
package com.luck.picture.lib;

public final class R {
    public static final class drawable {
        public static final int ps_image_placeholder = android.R.color.darker_gray;
    }
}
