package com.b.w.mobile.ui.core.wallet

import android.animation.ValueAnimator
import android.view.animation.AccelerateInterpolator
import app.text2.StringDecoder
import kotlinx.coroutines.flow.FlowCollector
import app.constants.TaskManagerImpl
import util.buildFormat
import util.lerp
import widget.AmountUpdateListener

class DWalletActivityAmountCollector(
    private val activity: DWalletActivity,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        if (activity.binding.amountText.text.isEmpty()) {
            activity.binding.amountText.setText(
                (value / TaskManagerImpl.taskState.value).toString()
            )
        } else {
            val oldText = activity.binding.amountText.text.toString()
            val newValue = if (oldText.contains(StringDecoder.decode("", ""))) {
                oldText.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            } else {
                oldText
            }
            ValueAnimator.ofFloat(
                newValue.toFloat(),
                lerp(TaskManagerImpl, value)
            ).setDuration(400).apply {
                val format = buildFormat("", "", StringBuilder(), "", "", 'f')
                interpolator = AccelerateInterpolator()
                addUpdateListener(
                    AmountUpdateListener(
                        activity.binding.amountText,
                        format
                    )
                )
                start()
            }
        }
    }
}
