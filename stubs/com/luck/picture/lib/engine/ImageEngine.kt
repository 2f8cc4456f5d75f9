// Stand-in for the picture selector's image engine type (com.luck.picture.lib, not served by Maven Central):
// the members the app's engine (app.network.NetworkImageLoader) implements. The stand-in picker hands the choice
// to the platform's picker, which draws its own thumbnails, so it calls none of them.
package com.luck.picture.lib.engine

import android.content.Context
import android.widget.ImageView

interface ImageEngine {
    fun loadImage(context: Context, url: String, imageView: ImageView)

    fun loadResizedImage(context: Context?, imageView: ImageView?, url: String?, maxWidth: Int, maxHeight: Int)

    fun loadAlbumCover(context: Context, url: String, imageView: ImageView)

    fun loadGridImage(context: Context, url: String, imageView: ImageView)

    fun pauseRequests(context: Context?)

    fun resumeRequests(context: Context?)
}
