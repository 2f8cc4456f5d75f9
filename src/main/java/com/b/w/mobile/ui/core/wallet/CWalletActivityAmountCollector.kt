package com.b.w.mobile.ui.core.wallet

import android.animation.ValueAnimator
import android.view.animation.AccelerateInterpolator
import common.buildFormat
import common.calc
import countup.CountUpAnimator
import app.text2.StringDecoder
import app.constants.TaskManagerImpl
import kotlinx.coroutines.flow.FlowCollector

class CWalletActivityAmountCollector(private val activity: CWalletActivity) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // The first value is shown directly; later values count up from the shown amount.
        if (activity.binding.amountText.text.isEmpty()) {
            activity.binding.amountText.setText(
                (value / TaskManagerImpl.taskState.divisor()).toString()
            )
        } else {
            val view = activity.binding.amountText
            val current = view.text.toString()
            val shown = if (current.contains(StringDecoder.decode("", ""))) {
                current.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            } else {
                current
            }
            val animator = ValueAnimator.ofFloat(shown.toFloat(), calc(TaskManagerImpl, value)).setDuration(400L)
            val format = buildFormat("", "", StringBuilder(), "", "", 'f')
            animator.interpolator = AccelerateInterpolator()
            animator.addUpdateListener(CountUpAnimator.CountUpListener(view, format))
            animator.start()
        }
    }

}
