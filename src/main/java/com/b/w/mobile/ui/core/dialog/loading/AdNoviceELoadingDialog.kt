/*
 * A full-screen loading dialog dimmed to 0.9 plays a sound once its view is ready and drives a
 * progress bar from a main-looper Handler that re-posts itself every 30 ms while the dialog is
 * resumed. Dismissal is blocked, unless the constructor allows it, until the bar first fills. The
 * bar then wraps to 0, and dismissal, including by outside touch, stays enabled. onResume starts
 * the loop and onPause cancels it.
 */
package com.b.w.mobile.ui.core.dialog.loading

import sound.SoundManager

import app.text2.StringDecoder

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager

import androidx.fragment.app.FragmentManager

import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.databinding.DialogAdNoviceELoadingBinding

class AdNoviceELoadingDialog(private val cancelable: Boolean = false) :
    BaseDialog<DialogAdNoviceELoadingBinding>() {

    override fun getDialogWidth() = WindowManager.LayoutParams.MATCH_PARENT

    override fun getDialogHeight() = WindowManager.LayoutParams.MATCH_PARENT

    override fun getDimAmount() = 0.9f

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogAdNoviceELoadingBinding {
        return DialogAdNoviceELoadingBinding.inflate(
            requireContext().getSystemService(StringDecoder.decode("", "")) as LayoutInflater,
            container,
            false
        )
    }

    override fun onViewReady() {
        setCancelOnTouchOutside(false)
        // This is only the initial setting, since a filled bar later forces cancelable to true.
        setCancelable(cancelable)
        SoundManager.play(R.raw.ad_novice_e_loading)
    }

    override fun getAnalyticsName() = StringDecoder.decode("", "")

    val handler by lazy {
        ProgressHandler()
    }

    inner class ProgressHandler : Handler(
        Looper.getMainLooper()
    ) {
        // Advances the progress bar every 30 ms; once full it restarts and the dialog becomes dismissible
        override fun handleMessage(msg: Message) {
            // For example, from 0, ticks 1 to 100 raise the bar to 100 over about 3 seconds, and
            // tick 101 resets it.
            if (binding.progressBar.progress < 100) {
                binding.progressBar.progress += 1
            } else {
                binding.progressBar.progress = 0
                setCancelOnTouchOutside(true)
                setCancelable(true)
            }
            sendEmptyMessageDelayed(1, 30)
        }
    }

    override fun onPause() {
        super.onPause()
        handler.removeMessages(1)
    }

    override fun onResume() {
        super.onResume()
        // This fires the first tick at once, continuing from the current progress.
        handler.sendEmptyMessage(1)
    }

    override fun isTrackingEnabled() = false

    override fun show(manager: FragmentManager, tag: String?) {
        // Failures in either step are caught and ignored, so nothing is shown in that case.
        try {
            // Drop any earlier attachment of this dialog before showing it again
            val ft = manager.beginTransaction()
            ft.remove(this).commit()
            super.show(manager, tag)
        } catch (ignore: Exception) {
        }
    }

}
