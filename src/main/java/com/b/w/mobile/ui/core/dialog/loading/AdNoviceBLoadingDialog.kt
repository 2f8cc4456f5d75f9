/*
 * Shows a full-screen, dimmed loading dialog whose progress bar moves one step per main-looper
 * tick, wraps to zero after 100 and from then on lets the user dismiss it. onResume starts the
 * tick loop and onPause stops it, so ticks run only while the dialog is resumed.
 */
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
import com.b.w.mobile.ui.core.databinding.DialogAdNoviceBLoadingBinding

class AdNoviceBLoadingDialog(private val cancelable: Boolean = false) : BaseDialog<DialogAdNoviceBLoadingBinding>() {

    /**
     * Lazy, so the Handler is created on first use from onResume or onPause.
     */
    private val progressHandler = lazy { ProgressHandler() }
    val handler: ProgressHandler by progressHandler


    override fun getAnalyticsName(): String = StringDecoder.decode("", "")
    override fun isTrackingEnabled(): Boolean = false
    override fun getDialogWidth(): Int = WindowManager.LayoutParams.MATCH_PARENT
    override fun getDialogHeight(): Int = WindowManager.LayoutParams.MATCH_PARENT
    override fun getDimAmount(): Float = 0.9f

    override fun onViewReady() {
        setCancelOnTouchOutside(false)
        // This only sets the starting state; the first full bar cycle makes the dialog cancelable
        // anyway.
        setCancelable(cancelable)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        DialogAdNoviceBLoadingBinding.inflate(
            requireContext().getSystemService(
                StringDecoder.decode("", "")
            ) as LayoutInflater, container, false
        )

    override fun onPause() {
        super.onPause()
        // Clears the pending tick so the loop stops touching the binding while paused.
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
            // Any exception from remove or show is swallowed, so a failed show leaves no dialog
            // and reports nothing.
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
            // Starting from 0, it takes 100 ticks of 30 ms, about 3 s, to reach 100, and the next
            // tick resets the bar.
            if (binding.progressBar.progress < 100) {
                binding.progressBar.progress++
            } else {
                binding.progressBar.progress = 0
                setCancelOnTouchOutside(true)
                setCancelable(true)
            }
            // Each tick schedules the next one, so only removeMessages in onPause ends the loop.
            sendEmptyMessageDelayed(1, 30)
        }
    }
}
