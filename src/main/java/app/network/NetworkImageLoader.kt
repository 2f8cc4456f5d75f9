/*
 * Implements the picture library's ImageEngine with Coil. Each load method checks the context with
 * ContextChecker, builds an ImageRequest and enqueues it on the context's image loader, which
 * loads asynchronously into the ImageView. Pause and resume requests do nothing.
 */
package app.network

import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation as RoundedCornersTransform
import com.luck.picture.lib.engine.ImageEngine as IImageLoader
import coil.Coil as ImageLoaders
import util.ContextChecker
import android.content.Context
import android.widget.ImageView
import com.luck.picture.lib.R

class NetworkImageLoader : IImageLoader {

    override fun pauseRequests(context: Context?) {
    }

    override fun resumeRequests(context: Context?) {
    }

    /**
     * Album covers are requested at 180x180 and rounded by 8 px on every corner, with the library
     * placeholder shown while loading.
     */
    override fun loadAlbumCover(context: Context, url: String, imageView: ImageView) {
        if (!ContextChecker.isValid(context)) return

        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        val request = ImageRequest.Builder(context)
            .apply { data = url }
            .transformations(RoundedCornersTransform(8F, 8F, 8F, 8F))
            .size(180, 180)
            .placeholder(R.drawable.ps_image_placeholder)
            .target(imageView)
            .build()
        ImageLoaders.imageLoader(context).enqueue(request)
    }

    /**
     * Grid cells use 270x270 with the same placeholder and no rounding.
     */
    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        if (!ContextChecker.isValid(context)) return

        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        val request = ImageRequest.Builder(context)
            .apply { data = url }
            .size(270, 270)
            .placeholder(R.drawable.ps_image_placeholder)
            .target(imageView)
            .build()
        ImageLoaders.imageLoader(context).enqueue(request)
    }

    override fun loadResizedImage(context: Context?, imageView: ImageView?, url: String?, maxWidth: Int, maxHeight: Int) {
        if (!ContextChecker.isValid(context)) return
        if (context != null) {
            val builder = ImageRequest.Builder(context)
            // Size is capped only when both limits are positive; with a null imageView the request
            // is still built and enqueued with neither data nor target.
            if (maxWidth > 0 && maxHeight > 0) {
                builder.size(maxWidth, maxHeight)
            }
            if (imageView != null) {
                builder.data = url
                builder.target(imageView)
            }
            val request = builder.build()
            ImageLoaders.imageLoader(context).enqueue(request)
        }
    }

    /**
     * No size or placeholder is set, so Coil sizes the request from the target view.
     */
    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        if (!ContextChecker.isValid(context)) return
        val request = ImageRequest.Builder(context)
            .apply { data = url }
            .target(imageView)
            .build()
        ImageLoaders.imageLoader(context).enqueue(request)
    }
}
