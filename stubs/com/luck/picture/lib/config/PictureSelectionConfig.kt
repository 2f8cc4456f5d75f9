// Stand-in for the picture selector's selection settings (com.luck.picture.lib, not served by Maven Central).
// Only the members the app sets; the member names are the ones the app's compiled calls use.
package com.luck.picture.lib.config

import com.luck.picture.lib.engine.ImageEngine

class PictureSelectionConfig {
    /** How many items may be picked. */
    var maxSelectNum: Int = 1

    /** A switch the app turns off before picking (the platform's picker has no such option). */
    var Af4Aff911ff: Boolean = true

    companion object {
        /** The engine that draws the picker's thumbnails. */
        @JvmStatic
        var Blll881ll0B: ImageEngine? = null
    }
}
