/*
 * Shows each emitted amount in the fragment's amountText. The first value is written at once,
 * divided by the task state's rate. Each later value runs a 400 ms accelerating animation from the
 * number now on screen to a new target. The text view itself holds the state between emissions, so
 * every animation starts wherever the last one left the display.
 */
package com.b.w.mobile.ui.core.wallet

import android.animation.ValueAnimator
import android.view.animation.AccelerateInterpolator
import androidx.appcompat.widget.AppCompatTextView
import app.constants.TaskManagerImpl
import kotlinx.coroutines.flow.FlowCollector
import app.progress.ui.KeyBuilder
import app.progress.ui.RatioCalculator
import app.text2.StringDecoder
import app.widget.AnimatedNumber

class AmountFlowCollector(private val fragment: NewWalletFragment) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // Set the amount directly when nothing is shown yet, else animate from the shown amount
        if (fragment.binding.amountText.text.length == 0) {
            fragment.binding.amountText.setText(
                (value / TaskManagerImpl.getTaskState().rate())
                    .toString()
            )
        } else {
            val walletView: AppCompatTextView = fragment.binding.amountText
            val amountStr = walletView.text.toString()
            // A decoded substring is stripped from the shown text when present, because toFloat
            // below needs the bare number; any other non-numeric text would make toFloat throw.
            val startAmountStr =
                if (amountStr.contains(StringDecoder.decode("", ""))) amountStr
                    .replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                else amountStr
            // The end value comes from RatioCalculator applied to TaskManagerImpl and the raw
            // emitted value.
            val valueAnimator = ValueAnimator.ofFloat(
                startAmountStr.toFloat(),
                RatioCalculator.calculate(TaskManagerImpl, value.toFloat())
            ).setDuration(400)
            val stringBuilder = StringBuilder()
            // KeyBuilder builds the format string into stringBuilder; it goes to the update
            // listener together with walletView for each frame.
            val decimalFormat: String =
                KeyBuilder.build("", "", stringBuilder, "", "", 'f')
            valueAnimator.interpolator = AccelerateInterpolator()
            valueAnimator.addUpdateListener(
                AnimatedNumber.UpdateListener(walletView, decimalFormat)
            )
            valueAnimator.start()
        }
    }
}
