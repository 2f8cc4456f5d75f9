// Stand-in for the picture selector's picked item (com.luck.picture.lib, not served by Maven Central): a picked
// file's content address. Only the member the app reads.
package com.luck.picture.lib.entity

/** A picked item; [path] is its content: address. */
class LocalMedia(val path: String)
