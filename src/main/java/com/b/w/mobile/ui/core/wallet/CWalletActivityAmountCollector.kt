/*
 * Shows CWalletActivity's amount on each emission of the amount flow. The first value is divided
 * by the task rate and set as text. Later values animate for 400 ms, accelerating, from the number
 * on screen to the amount returned by RatioCalculator.
 */
package com.b.w.mobile.ui.core.wallet

import android.animation.ValueAnimator
import android.view.animation.AccelerateInterpolator
import app.progress.ui.KeyBuilder
import app.progress.ui.RatioCalculator
import app.widget.AnimatedNumber
import app.text2.StringDecoder
import app.constants.TaskManagerImpl
import kotlinx.coroutines.flow.FlowCollector

class CWalletActivityAmountCollector(private val activity: CWalletActivity) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // The first value is shown directly; later values count up from the shown amount.
        if (activity.binding.amountText.text.isEmpty()) {
            activity.binding.amountText.setText(
                (value / TaskManagerImpl.getTaskState().rate()).toString()
            )
        } else {
            val view = activity.binding.amountText
            val current = view.text.toString()
            val shown = if (current.contains(StringDecoder.decode("", ""))) {
                current.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            } else {
                current
            }
            // The start is parsed from the screen text, so after the decoded replacement it must
            // be a plain number or toFloat throws. A count cut short restarts from wherever it
            // stopped.
            val animator = ValueAnimator.ofFloat(shown.toFloat(), RatioCalculator.calculate(TaskManagerImpl, value.toFloat())).setDuration(400L)
            val format = KeyBuilder.build("", "", StringBuilder(), "", "", 'f')
            animator.interpolator = AccelerateInterpolator()
            animator.addUpdateListener(AnimatedNumber.UpdateListener(view, format))
            animator.start()
        }
    }

}
