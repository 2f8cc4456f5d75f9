package com.b.w.mobile.ui.pwheel

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat

/**
 * The prize wheel: [SEGMENTS] equal segments in two colours (the pointer is at the top) and the spins left, written
 * upright near the rim. [startSpin] turns the wheel from one angle to another, plus [TURNS] whole turns; the
 * listeners given to [addAnimatorListener] hear when it stops. [reset] puts it back at rest.
 */
class WheelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val segmentPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.prize_wheel_text)
        textAlign = Paint.Align.CENTER
        textSize = resources.getDimension(R.dimen.prize_wheel_text_size)
    }
    private val bounds = RectF()
    private var spinCount = 0

    private val spinAnimator = ValueAnimator().apply {
        duration = SPIN_MILLIS
        interpolator = DecelerateInterpolator()
        addUpdateListener { rotation = it.animatedValue as Float }
    }

    fun setSpinCount(count: Int) {
        spinCount = count
        invalidate()
    }

    /** Turns the wheel from [from] degrees to [to] degrees (plus whole turns). */
    fun startSpin(from: Float, to: Float) {
        spinAnimator.setFloatValues(from, to + 360f * TURNS)
        spinAnimator.start()
    }

    fun reset() {
        rotation = 0f
    }

    fun addAnimatorListener(listener: Animator.AnimatorListener) {
        spinAnimator.addListener(listener)
    }

    override fun onDraw(canvas: Canvas) {
        val size = minOf(width, height).toFloat()
        val cx = width / 2f
        val cy = height / 2f
        bounds.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2)
        val sweep = 360f / SEGMENTS
        for (i in 0 until SEGMENTS) {
            segmentPaint.color = ContextCompat.getColor(
                context, if (i % 2 == 0) R.color.prize_wheel_segment else R.color.prize_wheel_segment_alt
            )
            canvas.drawArc(bounds, -90f - sweep / 2 + i * sweep, sweep, true, segmentPaint)
        }
        canvas.save()
        canvas.rotate(-rotation, cx, cy)
        canvas.drawText(spinCount.toString(), cx, cy + size * 0.35f, textPaint)
        canvas.restore()
    }

    private companion object {
        const val SEGMENTS = 8
        const val TURNS = 5
        const val SPIN_MILLIS = 4000L
    }
}
