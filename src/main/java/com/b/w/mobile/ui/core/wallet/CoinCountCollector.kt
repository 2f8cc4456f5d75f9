/*
 * Shows coin counts collected from a flow in the fragment's coinCount view. The first value, seen
 * while the view's text is empty, is written directly after dividing by the current task state's
 * rate. Each later value is animated over 400 ms with an accelerating interpolator, from the
 * number on screen to the figure RatioCalculator computes.
 */
package com.b.w.mobile.ui.core.wallet

import android.animation.ValueAnimator
import android.view.animation.AccelerateInterpolator
import app.constants.TaskManagerImpl
import app.progress.ui.KeyBuilder
import app.progress.ui.RatioCalculator
import kotlinx.coroutines.flow.FlowCollector
import app.text2.StringDecoder
import app.widget.AnimatedNumber

class CoinCountCollector(
    val fragment: DWalletFragment
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        updateCoinCount(value)
    }

    suspend fun updateCoinCount(coinCount: Int) {
        val etCoinCount = fragment.binding.coinCount
        // Empty text means nothing has been shown yet, so there is no start value to animate from.
        if (etCoinCount.text.isEmpty()) {
            fragment.binding.coinCount.text = (coinCount / TaskManagerImpl.getTaskState().rate()).toString()
        } else {
            val etCoinCount = fragment.binding.coinCount
            // The shown text has a decoded substring replaced before toFloat, which throws
            // NumberFormatException if the result is still not a number.
            val textView = etCoinCount.text.toString().let {
                if (it.contains(StringDecoder.decode("", ""))) {
                    it.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                } else {
                    it
                }
            }.toFloat()
            val endCoin = RatioCalculator.calculate(TaskManagerImpl, coinCount.toFloat())
            ValueAnimator.ofFloat(textView, endCoin)
                .setDuration(400).apply {
                    // The format string built here is given to the update listener, which formats
                    // each animated value into the view.
                    val formatString = KeyBuilder.build("", "", StringBuilder(), "", "", 'f')
                    interpolator = AccelerateInterpolator()
                    addUpdateListener(AnimatedNumber.UpdateListener(etCoinCount, formatString))
                    start()
                }
        }
    }
}
