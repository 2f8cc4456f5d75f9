/*
 * Paints a pill-shaped fill whose colour is chosen on each draw from the shine state. While its
 * looping animator runs, it lays a moving translucent white band over the fill. start and stop
 * drive the animator, and each animator update moves the band and redraws.
 */
package drawable

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator

/**
 * Button background of ShiningButton: a rounded pill whose color follows the shine state
 * (1 normal, 2 pressed, 3 disabled) and, while running, a light band sweeping across it.
 */
class AppHolder : Drawable(), Animatable {

    private var shineState = 1
    private var shineOffset = 0f
    private var paintAlpha = 255
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val shinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val rect = RectF()
    /**
     * The offset runs from -0.5 to 1.5 of the width, so the band starts and ends wholly off the
     * pill. With width w, offset -0.5 spans left-0.75w to left-0.25w, and 1.5 spans left+1.25w to
     * left+1.75w. Each pass takes 1500 ms and repeats until stop.
     */
    private val animator = ValueAnimator.ofFloat(-0.5f, 1.5f).apply {
        duration = 1500
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener {
            shineOffset = it.animatedValue as Float
            invalidateSelf()
        }
    }

    fun setShineState(state: Int) {
        shineState = state
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        rect.set(bounds)
        // A radius of half the height turns the short ends into semicircles.
        val radius = rect.height() / 2
        // Any state other than 2 or 3 gets the normal colour.
        fillPaint.color = when (shineState) {
            2 -> Color.rgb(0xE0, 0x4A, 0x1F)
            3 -> Color.rgb(0xBD, 0xBD, 0xBD)
            else -> Color.rgb(0xFF, 0x6A, 0x3D)
        }
        // Only the fill takes the alpha from setAlpha; the band's strength comes from its gradient
        // colours.
        fillPaint.alpha = paintAlpha
        canvas.drawRoundRect(rect, radius, radius, fillPaint)
        // A disabled button shows no band, even while the animator runs.
        if (animator.isRunning && shineState != 3) {
            val band = rect.width() / 4
            val x = rect.left + rect.width() * shineOffset
            // A new gradient is built on every frame, centred on x and clear at both ends; CLAMP
            // keeps it clear beyond them. Example: width 200 and offset 0.5 give x = left+100 and
            // band 50, so the gradient runs from left+50 to left+150.
            shinePaint.shader = LinearGradient(x - band, 0f, x + band, 0f,
                intArrayOf(Color.TRANSPARENT, 0x80FFFFFF.toInt(), Color.TRANSPARENT), null, Shader.TileMode.CLAMP)
            canvas.drawRoundRect(rect, radius, radius, shinePaint)
        }
    }

    override fun setAlpha(alpha: Int) {
        paintAlpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // The filter reaches the fill only, not the band.
        fillPaint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun start() {
        // The guard stops a repeated start from jumping the band back to -0.5.
        if (!animator.isRunning) animator.start()
    }

    override fun stop() {
        // After cancel, isRunning is false, so the redraw that follows paints no band.
        animator.cancel()
        invalidateSelf()
    }

    override fun isRunning(): Boolean = animator.isRunning
}
