/*
 * Horizontal progress bar whose filled part is a rounded rectangle filled with slanted stripes
 * that alternate between two paints. Initial values come from styled attributes; the setters
 * change them and mostly invalidate. An endless animator, built lazily on first start or stop,
 * moves the stripes sideways by 0 to 360 px each cycle and redraws on every frame. Detaching from
 * the window cancels the animator.
 */
package app.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.b.w.mobile.ui.core.R

class StripedProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val firstPaint = Paint().apply {
        style = Paint.Style.FILL
    }
    private val secondPaint = Paint().apply {
        style = Paint.Style.FILL
    }
    private var maxProgress = 100
    private var progress = 0
    private var duration = 3000L
    private var cornerRadius = 20.0f
    var slant = 45.0f
    var stripeWidth = 20.0f
    private var stripeOffset = 0.0f
    var inset = 0.0f
    var autoPlay = false
    /**
     * Building the animator also switches the view to a hardware layer. Duration is copied once,
     * when the animator is built, so the value read in init is the one used.
     */
    private val animator by lazy {
        setLayerType(LAYER_TYPE_HARDWARE, null)
        // The animated value is used directly as the stripe offset in pixels.
        ValueAnimator.ofFloat(0.0f, 360.0f).apply {
            duration = this@StripedProgressView.duration
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            interpolator = LinearInterpolator()
            addUpdateListener {
                updateStripeOffset(it.animatedValue as Float)
            }
        }
    }
    private val path = Path()

    init {
        context.theme.obtainStyledAttributes(attrs, R.styleable.A0Affff429f, 0, 0)
            .run {
                try {
                    progress = getInt(R.styleable.A0Affff429f_A7728ggggAg, 0)
                    maxProgress = getInt(R.styleable.A0Affff429f_A6wwAw606ww, 100)
                    cornerRadius = getDimension(R.styleable.A0Affff429f_A6ffffAf103, 20.0f)
                    stripeWidth = getDimension(R.styleable.A0Affff429f_AA7676nnnnn, 20.0f)
                    slant = getDimension(R.styleable.A0Affff429f_A9oAooo223o, 45.0f)
                    inset = getDimension(R.styleable.A0Affff429f_AA9644rrrrr, 0.0f)
                    autoPlay = getBoolean(R.styleable.A0Affff429f_A6A657uuuuu, false)
                    // A missing attribute gives 2000 ms, replacing the field's initial 3000.
                    duration = getInteger(R.styleable.A0Affff429f_A320ll9lllA, 2000).toLong()
                    firstPaint.color = getColor(R.styleable.A0Affff429f_A7Ay134yyyy, 0)
                    secondPaint.color = getColor(R.styleable.A0Affff429f_A7jjjjjA933, 0)
                } finally {
                    // Recycling in finally returns the typed array even if reading an attribute
                    // throws.
                    recycle()
                }
            }

        // This runs after the attributes are read, so the animator picks up the configured
        // duration.
        if (autoPlay) {
            startAnimating()
        }
    }

    private fun updateStripeOffset(angle: Float) {
        stripeOffset = angle
        invalidate()
    }

    /**
     * Neither color setter invalidates, so a new color shows only at the next redraw.
     */
    fun setFirstColor(color1: Int) {
        firstPaint.color = color1
    }

    fun setSecondColor(color2: Int) {
        secondPaint.color = color2
    }

    fun setCornerRadius(cornerRadius: Float) {
        this.cornerRadius = cornerRadius
        invalidate()
    }

    fun setMaxProgress(maxProgress: Int) {
        this.maxProgress = maxProgress
        invalidate()
    }

    fun setProgress(progress: Int) {
        this.progress = progress
        invalidate()
    }

    /**
     * The background is replaced only while it is a ColorDrawable; any other background is left as
     * is. The stroke width comes from a dimension resource, and the corner radius is copied at
     * call time.
     */
    fun setBackgroundAndStroke(bgColor: Int, sColor: Int) {
        if (background is ColorDrawable) {
            val defaultRadius = resources.getDimension(R.dimen.A6ffffAf103).toInt()

            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(bgColor)
                setStroke(defaultRadius, sColor)
                cornerRadius = this@StripedProgressView.cornerRadius
            }
        }
    }

    fun startAnimating() {
        animator?.start()
    }

    fun stopAnimating() {
        animator?.cancel()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimating()
    }

    override fun onDraw(canvas: Canvas) {
        // Example: progress 30 of 100 on a 300 px wide view gives 90 px of fill.
        val radius: Float = progress.toFloat() / maxProgress.toFloat()
        val progressWidth = width.toFloat() * radius
        val rectF = RectF(inset, inset, progressWidth - inset, height.toFloat() - inset)
        canvas.save()

        path.reset()
        path.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW)
        // Stripes show only inside the rounded fill; restore() at the end removes the clip.
        canvas.clipPath(path)

        // Slanted stripes alternating between the two paints, clipped to the filled part
        val stripeCount = (progressWidth / stripeWidth).toInt() + 2
        // With the default stripeWidth of 20, i=-24 starts about 480 px left of the origin before
        // the offset is added.
        for (i in -24 until stripeCount) {
            // The one-pixel shifts make each stripe run from its slot's left edge minus 1 to the
            // next slot's left edge, so neighboring stripes overlap by a pixel.
            val xOffset = (stripeWidth * i + stripeOffset) - 1

            val xOffsetRight = xOffset + stripeWidth + 1

            // Kotlin's % keeps the sign, so -1 % 2 is -1 and odd negative indices still get the
            // second paint, which keeps the alternation unbroken across zero.
            val paint = if (i % 2 == 0) {
                firstPaint
            } else {
                secondPaint
            }

            // Resetting the shared path does not undo the clip that is already applied to the
            // canvas.
            path.reset()
            path.moveTo(xOffset, inset)
            path.lineTo(xOffsetRight, inset)
            // The bottom corners are moved left by slant, which turns each stripe into a
            // parallelogram.
            path.lineTo(xOffsetRight - slant, (height.toFloat() - inset))
            path.lineTo(xOffset - slant, (height.toFloat() - inset))
            path.close()
            canvas.drawPath(path, paint)
        }

        canvas.restore()
    }
}
