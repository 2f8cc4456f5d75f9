/*
 * Shows a dialog with a task reward that closes itself after a short delay. newInstance puts the
 * reward into the arguments, and onViewReady reads it back under the key from the same decode call
 * and writes it into tvReward. Keeping the value in arguments means it is still there if the
 * dialog is recreated.
 */
package com.b.w.mob.ui.brivelin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.text2.StringDecoder
import com.b.w.mob.ui.brivelin.databinding.DialogTaskReceivedBinding
import com.b.w.mobile.ui.core.BaseDialog
import kotlinx.coroutines.delay

class TaskReceivedDialog : BaseDialog<DialogTaskReceivedBinding>() {

    override fun getDialogWidth(): Int = resources.getDimension(com.b.w.mobile.ui.core.R.dimen.dialog_width).toInt()

    override fun getDialogHeight(): Int = resources.getDimension(com.b.w.mobile.ui.core.R.dimen.dialog_height).toInt()

    /**
     * Zero dim amount leaves the screen behind the dialog undimmed.
     */
    override fun getDimAmount(): Float = 0f

    override fun onViewReady() {
        val reward = arguments?.getInt(StringDecoder.decode("", ""), 0)
        binding.tvReward.text = reward.toString()

        // Close the dialog automatically a short while after it is shown
        lifecycleScope.launchWhenResumed {
            // launchWhenResumed suspends while the dialog is not resumed, so the 2500 ms countdown
            // pauses while it is in the background.
            delay(2500)
            // Allowing state loss lets the dismiss go ahead even if the host has already saved its
            // state.
            dismissAllowingStateLoss()
        }
    }

    override fun getAnalyticsName(): String = StringDecoder.decode("", "")

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogTaskReceivedBinding =
        DialogTaskReceivedBinding.inflate(inflater, container, false)

    companion object {
        fun newInstance(reward: Int) = TaskReceivedDialog().apply {
            arguments = Bundle().apply { putInt(StringDecoder.decode("", ""), reward) }
        }
    }
}
