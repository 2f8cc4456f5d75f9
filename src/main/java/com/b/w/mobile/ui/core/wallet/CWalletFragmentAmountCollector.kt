package com.b.w.mobile.ui.core.wallet

import android.animation.ValueAnimator
import android.view.animation.AccelerateInterpolator
import app.constants.RateHolder.TaskManagerImpl
import app.progress.ui.EventLogger.KeyBuilder
import app.progress.ui.EventLogger.RatioCalculator
import app.text2.Separators.StringDecoder
import app.widget.AmountUpdateListener
import kotlinx.coroutines.flow.FlowCollector

class CWalletFragmentAmountCollector(private val fragment: CWalletFragment) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        fragment.getBinding().coinText.run {
            if (text.isEmpty()) {
                text =
                    (value / TaskManagerImpl.getTaskState().getDivisor()).toString()
            } else {
                val currentCoin = text.toString().let {
                    if (it.contains(StringDecoder.decode("", ""))) it
                        .replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                    else it
                }.toFloat()

                ValueAnimator.ofFloat(
                    currentCoin,
                    RatioCalculator.calculate(TaskManagerImpl.Companion, value)
                ).setDuration(400L)
                    .apply {
                        val pattern =
                            KeyBuilder.build(
                                "", "", StringBuilder(),
                                "", "",
                                'f'
                            )
                        interpolator = AccelerateInterpolator()
                        addUpdateListener(
                            AmountUpdateListener(
                                this@run,
                                pattern
                            )
                        )
                    }.start()
            }
        }
    }
}
