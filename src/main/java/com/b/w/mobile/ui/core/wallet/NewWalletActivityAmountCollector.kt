package com.b.w.mobile.ui.core.wallet

import android.animation.ValueAnimator
import android.view.animation.AccelerateInterpolator
import kotlinx.coroutines.flow.FlowCollector
import rate.RateHolder
import app.text2.StringDecoder
import app.progress.ui.KeyBuilder
import app.progress.ui.RatioCalculator
import widget.TextAnimations.AnimatorTextUpdater

class NewWalletActivityAmountCollector(
    private val activity: NewWalletActivity,
) : FlowCollector<Int> {

    // Sets the balance directly the first time, afterwards animates from the shown value to the new one.
    override suspend fun emit(value: Int) {
        if (activity.binding().tvBalance.text.length
            == 0
        ) {
            activity.binding().tvBalance.text =
                (value / RateHolder.TaskManagerImpl.taskState.exchangeRate()).toString()
        } else {
            val balanceText = activity.binding().tvBalance
            val before =
                (if (balanceText.text.toString().contains(StringDecoder.decode("", ""))) balanceText.text.toString()
                    .replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                else balanceText.text.toString()).toFloat()
            val after = RatioCalculator.calculate(RateHolder.TaskManagerImpl, value)
            ValueAnimator.ofFloat(before, after).apply {
                duration = 400L
                val format = KeyBuilder.build("", "", StringBuilder(), "", "", 'f')
                interpolator = AccelerateInterpolator()
                addUpdateListener(
                    AnimatorTextUpdater(
                        balanceText, format
                    )
                )
            }.start()
        }
    }
}
