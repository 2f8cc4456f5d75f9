/*
 * Collects integer balance values for NewWalletActivity's tvBalance. An empty text gets the value
 * divided by the task state's rate. Otherwise the shown number becomes the start of a 400 ms
 * ValueAnimator with an AccelerateInterpolator that ends at RatioCalculator's value.
 * AnimatedNumber.UpdateListener writes each frame back using a format from KeyBuilder.
 */
package com.b.w.mobile.ui.core.wallet

import android.animation.ValueAnimator
import android.view.animation.AccelerateInterpolator
import kotlinx.coroutines.flow.FlowCollector
import app.constants.TaskManagerImpl
import app.text2.StringDecoder
import app.progress.ui.KeyBuilder
import app.progress.ui.RatioCalculator
import app.widget.AnimatedNumber

class NewWalletActivityAmountCollector(
    private val activity: NewWalletActivity,
) : FlowCollector<Int> {

    // Sets the balance directly the first time, afterwards animates from the shown value to the new one.
    override suspend fun emit(value: Int) {
        if (activity.viewBinding.tvBalance.text.length
            == 0
        ) {
            activity.viewBinding.tvBalance.text =
                (value / TaskManagerImpl.getTaskState().rate()).toString()
        } else {
            val balanceText = activity.viewBinding.tvBalance
            // toFloat needs a plain number, so a decoded substring is replaced before parsing; the
            // result is the animation's start value.
            val before =
                (if (balanceText.text.toString().contains(StringDecoder.decode("", ""))) balanceText.text.toString()
                    .replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                else balanceText.text.toString()).toFloat()
            val after = RatioCalculator.calculate(TaskManagerImpl, value.toFloat())
            // start() is called only after apply returns, so the duration, interpolator and
            // listener are all set before the first frame.
            ValueAnimator.ofFloat(before, after).apply {
                duration = 400L
                val format = KeyBuilder.build("", "", StringBuilder(), "", "", 'f')
                interpolator = AccelerateInterpolator()
                addUpdateListener(
                    AnimatedNumber.UpdateListener(
                        balanceText, format
                    )
                )
            }.start()
        }
    }
}
