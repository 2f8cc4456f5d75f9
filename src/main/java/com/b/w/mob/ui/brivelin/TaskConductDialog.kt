/*
 * Shows a short status dialog for a task: how many runs remain with the reward, or a finished
 * message when none remain. Callers build it through newInstance, which stores both numbers in the
 * arguments; onViewReady reads them back, picks the text and schedules the dismissal.
 */
package com.b.w.mob.ui.brivelin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.text2.StringDecoder
import com.b.w.mob.ui.brivelin.databinding.DialogTaskConductBinding
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.R as CoreR
import kotlinx.coroutines.delay

class TaskConductDialog : BaseDialog<DialogTaskConductBinding>() {

    companion object {
        /**
         * A Bundle in arguments survives the fragment being recreated, which plain constructor
         * parameters would not.
         */
        fun newInstance(remainingTimes: Int, reward: Int): TaskConductDialog = TaskConductDialog().apply {
            arguments = Bundle().apply {
                putInt(StringDecoder.decode("", ""), remainingTimes)
                putInt(StringDecoder.decode("", ""), reward)
            }
        }
    }

    override fun getAnalyticsName(): String = StringDecoder.decode("", "")

    /**
     * getDimension returns pixels as a float and toInt drops the fraction, so 280.7 becomes 280.
     */
    override fun getDialogWidth(): Int = resources.getDimension(CoreR.dimen.dialog_width).toInt()

    override fun getDialogHeight(): Int = resources.getDimension(CoreR.dimen.dialog_height).toInt()

    override fun getDimAmount(): Float = 0f

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogTaskConductBinding {
        return DialogTaskConductBinding.inflate(inflater, container, false)
    }

    override fun onViewReady() {
        // getInt falls back to 0 when the key is missing; the result is null only when arguments
        // itself is null.
        val remainingTimes = arguments?.getInt(StringDecoder.decode("", ""), 0)
        val reward = arguments?.getInt(StringDecoder.decode("", ""), 0)
        // For example, remainingTimes 3 and reward 50 fill the remaining message with 3 and 50,
        // while remainingTimes 0 picks the finished message with just 50.
        if (remainingTimes == null || remainingTimes != 0) {
            binding.text.text = getString(R.string.task_conduct_remaining, remainingTimes, reward)
        } else {
            binding.text.text = getString(R.string.task_conduct_finished, reward)
        }
        // Close the dialog on its own after a short delay.
        lifecycleScope.launchWhenResumed { delay(2500); dismissAllowingStateLoss() }
    }
}
