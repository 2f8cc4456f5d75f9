/*
 * Collects integer balance values from a flow and writes them into DWalletActivity's amountText
 * field. When the field is empty, the value is divided by the task state's rate and set directly.
 * Otherwise a 400 ms accelerating ValueAnimator runs from the number currently shown to
 * RatioCalculator's result. On each frame, AnimatedNumber.UpdateListener rewrites the text using a
 * format built by KeyBuilder.
 */
package com.b.w.mobile.ui.core.wallet

import android.animation.ValueAnimator
import android.view.animation.AccelerateInterpolator
import app.text2.StringDecoder
import kotlinx.coroutines.flow.FlowCollector
import app.constants.TaskManagerImpl
import app.progress.ui.KeyBuilder
import app.progress.ui.RatioCalculator
import app.widget.AnimatedNumber

class DWalletActivityAmountCollector(
    private val activity: DWalletActivity,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // An empty field means no earlier number is shown, so there is no start point for an
        // animation.
        if (activity.binding.amountText.text.isEmpty()) {
            activity.binding.amountText.setText(
                (value / TaskManagerImpl.getTaskState().rate()).toString()
            )
        } else {
            val oldText = activity.binding.amountText.text.toString()
            // A decoded substring is removed from the shown text so the rest can be parsed by
            // toFloat as the animation's start value.
            val newValue = if (oldText.contains(StringDecoder.decode("", ""))) {
                oldText.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            } else {
                oldText
            }
            ValueAnimator.ofFloat(
                newValue.toFloat(),
                RatioCalculator.calculate(TaskManagerImpl, value.toFloat())
            ).setDuration(400).apply {
                val format = KeyBuilder.build("", "", StringBuilder(), "", "", 'f')
                interpolator = AccelerateInterpolator()
                addUpdateListener(
                    AnimatedNumber.UpdateListener(
                        activity.binding.amountText,
                        format
                    )
                )
                start()
            }
        }
    }
}
