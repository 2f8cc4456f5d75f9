/*
 * Draws a battery whose fill shows shownLevel, a value kept apart from the stored level. setLevel
 * updates the drawing at once when not charging. startCharging instead animates shownLevel from
 * the level at that moment up to 100, repeating. stopCharging drops the animator and returns the
 * fill to the level. Attach and detach resume and cancel a running animator.
 */
package com.b.w.mob.ui.home.battery

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A battery drawn as an outline with a cap, filled up to its level; while charging the fill runs from the level
 * to full and starts again.
 */
class BatteryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private val outlinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
    }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF43A047") }
    private val rect = RectF()

    /**
     * Always kept within 0..100 by setLevel.
     */
    var level = 0
        private set
    /**
     * The only level onDraw reads; it is either the stored level or the current animation value.
     */
    private var shownLevel = 0
    private var animator: ValueAnimator? = null

    /**
     * Stays true after a detach, because detach cancels the animator without clearing it.
     */
    val isCharging: Boolean
        get() = animator != null

    fun setLevel(level: Int) {
        this.level = level.coerceIn(0, 100)
        // While charging, only the stored level changes; the running animation keeps the start
        // value it had.
        if (animator == null) {
            shownLevel = this.level
            invalidate()
        }
    }

    fun startCharging() {
        // A second start is ignored, so the range stays fixed until stopCharging.
        if (animator != null) return
        animator = ValueAnimator.ofInt(level, 100).apply {
            duration = 1500
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener {
                shownLevel = it.animatedValue as Int
                invalidate()
            }
            start()
        }
    }

    fun stopCharging() {
        animator?.cancel()
        animator = null
        shownLevel = level
        invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts an animator that detach cancelled, from the start of its range.
        animator?.let { if (!it.isStarted) it.start() }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        // For example, width 200 gives a stroke of 10.
        val stroke = width / 20f
        outlinePaint.strokeWidth = stroke
        val capHeight = height / 12f
        // the cap
        rect.set(width * 0.35f, 0f, width * 0.65f, capHeight)
        // The alpha is set on the shared fill paint, so the charge drawn below uses it too.
        canvas.drawRect(rect, fillPaint.apply { alpha = 255 })
        // the body
        rect.set(stroke / 2, capHeight + stroke / 2, width - stroke / 2, height - stroke / 2)
        canvas.drawRoundRect(rect, stroke * 2, stroke * 2, outlinePaint)
        // the charge, from the bottom
        val inner = rect.height() - stroke * 2
        rect.set(stroke * 1.5f, height - stroke * 1.5f - inner * shownLevel / 100f, width - stroke * 1.5f, height - stroke * 1.5f)
        canvas.drawRect(rect, fillPaint)
    }
}
