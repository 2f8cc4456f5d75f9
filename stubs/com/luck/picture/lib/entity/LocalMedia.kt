// Stand-in for the picture selector's picked item (com.luck.picture.lib, not served by Maven Central): a picked
// file's content address. Only the member the app reads (its compiled name).
package com.luck.picture.lib.entity

class LocalMedia(private val path: String) {
    /** The picked item's path (a content: address). */
    fun A7Ay134yyyy(): String = path
}
