/*
 * Shows a full-screen, undimmed loading dialog that plays a sound once its view is ready and fills
 * a progress bar in a loop. The loop runs on a main-looper handler: onResume sends message 1, and
 * each handled message posts the next one 30 ms later. onPause removes the pending message, which
 * stops the loop until the next resume. Each time the bar passes 100 it resets to 0, and the
 * dialog becomes cancelable.
 */
package com.b.w.mobile.ui.core.dialog.loading

import sound.SoundManager
import app.text2.StringDecoder
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.databinding.DialogAdNoviceGLoadingBinding

/**
 * The cancelable flag sets only the starting cancel state; the handler forces it to true after the
 * first full fill.
 */
class AdNoviceGLoadingDialog(val cancelable: Boolean = false) : BaseDialog<DialogAdNoviceGLoadingBinding>() {
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogAdNoviceGLoadingBinding {
        return DialogAdNoviceGLoadingBinding.inflate(
            requireContext().getSystemService(StringDecoder.decode("", "")) as LayoutInflater,
            container,
            false
        )
    }

    override fun getDialogWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getDialogHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun onViewReady() {
        setCancelOnTouchOutside(false)
        setCancelable(cancelable)
        SoundManager.play(R.raw.novice_loading_sound)

    }

    override fun getDimAmount(): Float = 0f

    override fun getAnalyticsName(): String = StringDecoder.decode("", "")

    override fun isTrackingEnabled(): Boolean = false

    override fun onPause() {
        super.onPause()
        // The loop runs only while a message is pending, because handleMessage reschedules itself
        // only when it runs, so removing message 1 halts it while paused.
        progressHandler.removeMessages(1)
    }

    override fun onResume() {
        super.onResume()
        progressHandler.sendEmptyMessage(1)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Removes this fragment from the manager before showing, so a dialog that is already
            // added is shown fresh rather than added twice.
            manager.beginTransaction().remove(this).commit()
            super.show(manager, tag)
        }catch (e:Exception){// showing is best effort; failures are ignored
        }
    }

    /**
     * Lazy, so the Handler is built on first use in onResume or onPause rather than at
     * construction.
     */
    private val handler = lazy { ProgressHandler() }

    private val progressHandler: ProgressHandler
        get() = handler.value

    // Advances the progress bar every 30 ms; once full, it restarts and the dialog becomes cancelable
    private inner class ProgressHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // For example, from 0 it takes 100 ticks of 30 ms, about 3 s, to reach 100; the 101st
            // tick resets it and unlocks cancelling.
            if (binding.progressBar.progress <100) binding.progressBar.progress++
            else{
                binding.progressBar.progress=0
                setCancelOnTouchOutside(true)
                setCancelable(true)
            }
            // This runs on both branches, so the bar loops until onPause removes the message.
            sendEmptyMessageDelayed(1, 30)
        }
    }
}
