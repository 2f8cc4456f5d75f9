package com.b.w.mobile.ui.core.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.timer.Interval
import java.util.concurrent.TimeUnit

/**
 * A text view that counts whole seconds down ([startCountDown]) with an [Interval]: [onTick] each second, [onFinish]
 * at the end, then the end listener, which gets two callbacks: one runs [onFinish] again, the other runs [onTick] for
 * a count of the given end and period (at its start).
 */
class CountdownTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    var onTick: ((Interval, Long) -> Unit)? = null
    var onFinish: ((Interval, Long) -> Unit)? = null
    private var endListener: ((() -> Unit, (Long, Long) -> Unit) -> Unit)? = null
    private var interval: Interval? = null

    fun setOnCountDownEndListener(listener: (onFinishCallBack: () -> Unit, onTickCallBack: (Long, Long) -> Unit) -> Unit) {
        endListener = listener
    }

    fun startCountDown(seconds: Long) {
        interval?.pause()
        interval = Interval(seconds, 1, TimeUnit.SECONDS)
            .subscribe { onTick?.invoke(this, it) }
            .finish { step ->
                onFinish?.invoke(this, step)
                endListener?.invoke({ onFinish?.invoke(this, step) }) { end, period ->
                    onTick?.invoke(Interval(end, period, TimeUnit.SECONDS), 0L)
                }
            }
            .start()
    }

    override fun onDetachedFromWindow() {
        interval?.pause()
        super.onDetachedFromWindow()
    }
}
