/*
 * Collects Int values and shows them in the wallet fragment's amount text. The first value is
 * written directly after dividing by the task state's rate. Later values animate from the number
 * currently shown to a value from RatioCalculator, over 400 ms with an accelerating curve.
 */
package com.b.w.mobile.ui.core.wallet

import android.animation.ValueAnimator
import android.view.animation.AccelerateInterpolator
import app.text2.StringDecoder
import app.progress.ui.RatioCalculator
import app.progress.ui.KeyBuilder
import kotlinx.coroutines.flow.FlowCollector
import app.constants.TaskManagerImpl

class TextCountCollector(
    private val fragment: WalletFragment
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // Empty text means nothing has been shown yet, so there is nothing to animate from.
        if (fragment.binding.amountText.text.isEmpty()) {
            fragment.binding.amountText.text = (value / TaskManagerImpl.getTaskState().rate()).toString()
        } else {
            val view = fragment.binding.amountText
            val current = view.text.toString()
            // Strip the decorating part of the shown amount before parsing it as a number
            val plain = if (current.contains(StringDecoder.decode("", ""))) {
                current.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            } else {
                current
            }
            // Parsing throws if the stripped text is not a valid float.
            val animator = ValueAnimator.ofFloat(plain.toFloat(), RatioCalculator.calculate(TaskManagerImpl, value.toFloat()))
                .setDuration(400L)
            val format = KeyBuilder.build("", "", StringBuilder(), "", "", 'f')
            animator.interpolator = AccelerateInterpolator()
            // Each frame reformats the animated float with the built format string.
            animator.addUpdateListener { view.text = String.format(format, it.animatedValue as Float) }
            animator.start()
        }
    }
}
