/*
 * Draws a rounded rectangle filled with a solid color or a vertical gradient, with an optional
 * circle that grows from the center while the animation runs. start and stop only flip the running
 * flag and invalidate. Each draw while running paints the circle, grows its radius and posts a
 * delayed Handler message whose invalidateSelf causes the next draw. That repeating draw-and-post
 * loop is the animation, and it ends once running is false because draw stops posting.
 */
package drawable

import android.content.Context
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
import android.os.Handler
import android.os.Message
import com.b.w.mobile.ui.core.R
import app.text2.StringDecoder

/**
 * Drawable that supports:
 * - Custom background color (single color or gradient)
 * - Ripple animation
 * - Custom corner radius
 */
class RippleAnimDrawable(context:Context) : Drawable(), Animatable {

    /**
     * When non-null, the background is drawn with a top-to-bottom gradient across these colors
     * instead of the solid fillPaint color.
     */
    private var colors: IntArray? = null
    /**
     * Created on the first draw after colors are set and reused on later draws, so its height is
     * taken from the first canvas drawn.
     */
    private var gradientShader: Shader? = null
    private var fillPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = Color.parseColor(StringDecoder.decode("", ""))
    }
    private val ripplePaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = Color.parseColor(StringDecoder.decode("", ""))
    }
    private var cornerRadius = 54f
    /**
     * Pixels the ripple radius grows on each frame. setRippleSpeed replaces this resource value.
     */
    private var rippleSpeed = context.resources.getDimension(R.dimen.ripple_speed)
    private var rippleRadius = 15f
    private var running = false

    /**
     * Each message only invalidates the drawable, which schedules the next draw call that advances
     * the ripple.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            invalidateSelf() // triggers draw()
        }
    }

    fun setCornerRadius(radius: Float) {
        cornerRadius = radius
    }

    fun setBackgroundColor(bgColor: Int) {
        fillPaint.color = bgColor
    }

    fun setGradientColors(newColors: IntArray?) {
        colors = newColors
    }

    fun setRippleColor(rippleColor: Int) {
        ripplePaint.color = rippleColor
    }

    fun setRippleSpeed(speed: Int) {
        rippleSpeed = speed.toFloat()
    }

    fun setColors(bgColors:IntArray){
        colors = bgColors
    }
    fun getColors():IntArray? = colors

    override fun draw(canvas: Canvas) {
        // Initialize gradient shader if needed
        if (colors != null && gradientShader == null) {
            gradientShader = LinearGradient(
                0f, 0f, 0f, canvas.height.toFloat(),
                colors!!,
                null,
                Shader.TileMode.CLAMP
            )
            fillPaint.shader = gradientShader
        }

        // Draw rounded rectangle background
        val rect = RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, fillPaint)

        // Draw ripple only if running
        if (running) {
            canvas.drawCircle(
                canvas.width / 2f,
                canvas.height / 2f,
                rippleRadius,
                ripplePaint
            )

            // The radius wraps once it passes half the width. For example, with width 200 and
            // speed 10, it grows 15, 25 … 105, then restarts at 10.
            rippleRadius = if (rippleRadius > canvas.width / 2) rippleSpeed else rippleRadius + rippleSpeed

            // Queues the next frame 16 ms later. This repeats only while running stays true.
            handler.sendEmptyMessageDelayed(0, 16) // ~60fps
        }
    }

    /**
     * Alpha and color filters are ignored, and the drawable always reports itself as translucent.
     */
    override fun setAlpha(alpha: Int) {}
    override fun setColorFilter(colorFilter: ColorFilter?) {}
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    /**
     * Invalidating starts the first draw, and that draw keeps posting the frames that follow.
     */
    override fun start() {
        running = true
        invalidateSelf()
    }

    override fun stop() {
        running = false
        invalidateSelf()
    }

    override fun isRunning(): Boolean = running
}
