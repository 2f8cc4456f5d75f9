/*
 * Fragment counterpart of the activity amount collector, writing to coinText. The first emission
 * is set directly. Later ones animate for 400 ms with an accelerate interpolator, from the number
 * on screen to the amount returned by RatioCalculator.
 */
package com.b.w.mobile.ui.core.wallet

import android.animation.ValueAnimator
import android.view.animation.AccelerateInterpolator
import app.constants.TaskManagerImpl
import app.progress.ui.KeyBuilder
import app.progress.ui.RatioCalculator
import app.text2.Separators.StringDecoder
import app.widget.AnimatedNumber
import kotlinx.coroutines.flow.FlowCollector

class CWalletFragmentAmountCollector(private val fragment: CWalletFragment) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        fragment.binding.coinText.run {
            // Empty text marks the first emission. Nothing here empties it again, so every later
            // value animates.
            if (text.isEmpty()) {
                text =
                    (value / TaskManagerImpl.getTaskState().rate()).toString()
            } else {
                // The decoded substring is stripped when present and the rest is parsed as a
                // float. Text that is then not a number makes toFloat throw.
                val currentCoin = text.toString().let {
                    if (it.contains(StringDecoder.decode("", ""))) it
                        .replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                    else it
                }.toFloat()

                ValueAnimator.ofFloat(
                    currentCoin,
                    RatioCalculator.calculate(TaskManagerImpl, value.toFloat())
                ).setDuration(400L)
                    .apply {
                        val pattern =
                            KeyBuilder.build(
                                "", "", StringBuilder(),
                                "", "",
                                'f'
                            )
                        interpolator = AccelerateInterpolator()
                        // The listener writes each animated frame back into coinText itself, using
                        // the pattern from KeyBuilder.
                        addUpdateListener(
                            AnimatedNumber.UpdateListener(
                                this@run,
                                pattern
                            )
                        )
                    }.start()
            }
        }
    }
}
