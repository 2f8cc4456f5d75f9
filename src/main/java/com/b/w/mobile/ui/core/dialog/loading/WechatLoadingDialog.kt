/*
 * A full-screen loading dialog that can be dismissed with back and plays an animated image.
 * onViewReady builds a Coil ImageLoader holding exactly one animated-image decoder. It then
 * enqueues the raw animation resource into ivLoading. show first removes any earlier instance of
 * this fragment.
 */
package com.b.w.mobile.ui.core.dialog.loading

import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.text2.StringDecoder
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.databinding.DialogWechatLoadingBinding

class WechatLoadingDialog : BaseDialog<DialogWechatLoadingBinding>() {
    override fun getDialogWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT
    override fun getDialogHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun isTrackingEnabled(): Boolean = false

    override fun getAnalyticsName(): String = StringDecoder.decode("", "")

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogWechatLoadingBinding {
        return DialogWechatLoadingBinding.inflate(inflater,container,false)
    }

    override fun onViewReady() {
        setCancelOnTouchOutside(false)
        setCancelable(true)

        // The animated-image decoder is chosen by API level
        val imageLoader = ImageLoader.Builder(requireContext()).apply {
            componentRegistry(ComponentRegistry.Builder()
                .apply {
                    // ImageDecoderDecoder relies on the platform ImageDecoder, which was added in
                    // API 28 (P). Older devices fall back to GifDecoder.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        add(
                            ImageDecoderDecoder()
                        )
                    } else {
                        add(
                            GifDecoder()
                        )
                    }
                }.build())
        }.build()

        val view = binding.ivLoading
        // enqueue loads asynchronously and sets the result on the view when it is ready. The
        // returned request handle is not kept, so the load is never cancelled here.
        imageLoader.enqueue(
            ImageRequest.Builder(view.context).apply { data(R.raw.loading_animation) }
                .target(view)
                .build()
        )
    }

    override fun getDimAmount(): Float = 0.85f

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // This uses the same remove-then-show sequence as RemittingDialog, but failures are
            // printed as a stack trace instead of being silently ignored.
            manager.beginTransaction().remove(this).commit()
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
