package com.b.w.mobile.ui.core.dialog.loading

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import app.text2.StringDecoder
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.databinding.DialogAdLoadingBinding

/**
 * Full-screen loading dialog with a looping progress bar; it becomes cancelable once the bar has filled.
 */
class AdLoadingDialog(private val cancelable: Boolean = false) : BaseDialog<DialogAdLoadingBinding>() {
    private val progressHandler = lazy { ProgressHandler() }
    val handler: ProgressHandler by progressHandler


    /**
     * Whether statistics are tracked for this dialog.
     */
    override fun isTrackingEnabled(): Boolean = false

    /**
     * The screen name.
     */
    override fun getAnalyticsName(): String = StringDecoder.decode("", "")

    /**
     * Get the dialog window's width.
     */
    override fun getDialogWidth(): Int = WindowManager.LayoutParams.MATCH_PARENT

    /**
     * Get the dialog window's height.
     */
    override fun getDialogHeight(): Int = WindowManager.LayoutParams.MATCH_PARENT

    /**
     * Set [android.view.WindowManager.LayoutParams.dimAmount]  of
     * the window, therefore this value should be **0.0f** to **1.0f** of transparency.
     */
    override fun getDimAmount(): Float = 0.0f


    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        DialogAdLoadingBinding.inflate(
            (requireContext().getSystemService(
                StringDecoder.decode("", "")
            ) as LayoutInflater), container, false
        )

    override fun onViewReady() {
        setCancelOnTouchOutside(false)
        setCancelable(cancelable)
    }

    override fun onPause() {
        super.onPause()
        handler.removeMessages(1)
    }

    override fun onResume() {
        super.onResume()
        handler.sendEmptyMessage(1)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Drop any previous instance of this dialog before showing it again
            manager.beginTransaction().remove(this).commit()
            super.show(manager, tag)
        } catch (ex: Exception) {
        }
    }

    /**
     * Advances the progress bar every 30 ms; when it is full it restarts from zero
     * and the dialog may be cancelled.
     */
    inner class ProgressHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (binding.progressBar.progress < 100) {
                binding.progressBar.progress++
            } else {
                binding.progressBar.progress = 0
                setCancelOnTouchOutside(true)
                setCancelable(true)
            }
            sendEmptyMessageDelayed(1, 30)
        }
    }
}
