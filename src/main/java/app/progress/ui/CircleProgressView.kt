package app.progress.ui

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import app.text2.StringDecoder
import com.b.w.mob.ui.home.R
import kotlin.math.ceil
import kotlin.math.floor

/**
 * 圆形进度条，适用于块圆形区域里的进度条效果展示
 */

class CircleProgressView : View {
    /**
     * Stroke width in pixels. Measuring adds it to the radius on each side, and onDraw subtracts
     * it twice from the free space, so the stroke stays inside the view.
     */
    private var strokeWidth = 0f//画笔宽度
    /**
     * updatePaint maps this to a Paint.Cap, and any value other than 1 or 2 gives BUTT.
     */
    private var strokeCap = 0// 线帽样式：0 BUTT，1 ROUND，2 SQUARE
    /**
     * onDraw takes the minimum of this and the fitted radius and stores the result, so drawing can
     * lower it but never raise it; only setRadius or the attribute can raise it again.
     */
    private var radius = 0f  // 圆饼半径
    private var startAngle = 0f  // 初始化角度
    private var rotationAngle = 0f // 圆的旋转角度
    /**
     * Degrees the track covers. Progress is scaled into this span, so with 270 a full progress
     * draws a three-quarter ring.
     */
    private var maxSweep = 360f  // 最大旋转角度
    private var trackColor = 0
    private var useGradient = false
    private var progressColor = 0
    private var gradientColorStart = 0
    private var gradientColorEnd = 0
    private var animated = false
    private var progress = 0f
    private var duration: Long = 500
    private var maxProgress = 1f
    private var sweepAngle = 0f  //进度对应的扫过角度
    /**
     * The sweep that is drawn while animating. update resets it to 0 and setAnimatedSweep changes
     * it.
     */
    private var animatedSweep = 0f
    private var listener: ProgressListener? = null
    private var animator: ObjectAnimator? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    interface ProgressListener {
        fun onProgress(progress: Float)
    }

    constructor(context: Context) : super(context) {
        initAttributes(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initAttributes(attrs)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = measureDimension(widthMeasureSpec)
        setMeasuredDimension(width, measureDimension(heightMeasureSpec))
    }

    /**
     * In AT_MOST mode the view asks for twice (radius + strokeWidth), rounded up, plus horizontal
     * padding, capped by the offered size; in other modes the spec size is returned unchanged.
     * Example: radius 40, stroke 4, padding 8 and 8, offered 200 gives ceil(88) + 16 = 104.
     */
    fun measureDimension(measureSpec: Int): Int {
        val specMode = MeasureSpec.getMode(measureSpec)
        val size = MeasureSpec.getSize(measureSpec)
        var diameter = size
        if (specMode == MeasureSpec.AT_MOST) {
            val width = ceil(((radius + strokeWidth) * 2).toDouble())
            diameter =
                Math.min((width + paddingLeft + paddingRight).toInt(), size)
        }
        return diameter
    }

    protected override fun onDraw(canvas: Canvas) {
        if (canvas == null) {
            return
        }
        val centerX = width / 2
        val centerY = height / 2
        // This is the largest radius that fits inside the padding with a full stroke on both
        // sides, from the smaller of the two free extents, halved.
        val expectedRadius = Math.min(
            (width - paddingLeft - paddingRight - 2 * strokeWidth).toDouble(),
            (height - paddingTop - paddingBottom - 2 * strokeWidth).toDouble()
        ) / 2

        // Example: a 120x100 view with no padding and stroke 10 gives min(100, 80) / 2 = 40, so a
        // configured radius of 50 is drawn as 40.
        radius = Math.min(floor(expectedRadius).toFloat(), radius)
        //传入要旋转的画布、旋转的角度和旋转的中心位置
        canvas.save()
        if (rotationAngle != 0f) {  //旋转角度不为0时绕中心旋转画布
            canvas.rotate(rotationAngle, centerX.toFloat(), centerY.toFloat())
        }
        val rect = RectF(
            centerX - radius, centerY - radius,
            centerX + radius, centerY + radius
        )
        // The track is drawn first so the progress arc paints over it.
        drawTrack(canvas, rect)//画出圆环
        drawProgress(canvas, centerX, centerY, rect)//画进度圆弧
        canvas.restore()
    }

    fun drawTrack(canvas: Canvas, rect: RectF) {
        // The paint is shared with drawProgress. Clearing a gradient left from the previous draw
        // keeps the track in its plain color.
        paint.shader = null
        paint.color = trackColor
        canvas.drawArc(rect, startAngle, maxSweep, false, paint)
    }

    fun drawProgress(
        canvas: Canvas,
        centerX: Int,
        centerY: Int,
        rect: RectF
    ) {
        // When a shader is set, it overrides this color.
        paint.color = progressColor
        if (useGradient) {
            // The gradient is centered on the view and runs from the start color to the end color
            // around the circle, so it follows the arc.
            val gradient: Shader = SweepGradient(
                centerX.toFloat(), centerY.toFloat(),
                gradientColorStart, gradientColorEnd
            )
            paint.shader = gradient
        }
        if (animated) {
            canvas.drawArc(rect, startAngle, animatedSweep, false, paint)
            var myProgress = progress
            // 动画未结束时按当前扫过角度换算进度
            if (animatedSweep != sweepAngle) {
                // The reported progress is taken from the drawn angle. Example: animatedSweep 90,
                // maxProgress 1, maxSweep 360 gives 0.25.
                myProgress = animatedSweep * maxProgress / maxSweep
            }
            // The listener is called on every draw, so it reports each animation frame, not only
            // the final value.
            listener?.onProgress(myProgress)
        } else {
            canvas.drawArc(rect, startAngle, sweepAngle, false, paint)
            listener?.onProgress(progress)
        }
    }

    fun initAttributes(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.A7728ggggAg)
        strokeWidth = typedArray.getDimension(R.styleable.A7728ggggAg_AAttt9t202t, 0f)
        strokeCap = typedArray.getInt(R.styleable.A7728ggggAg_A7jjjjjA933, 0)//线帽 0 1 2
        radius = typedArray.getDimension(R.styleable.A7728ggggAg_AAee6e793ee, 0f)
        startAngle = typedArray.getFloat(R.styleable.A7728ggggAg_AAqqq459qq7, 0f)
        rotationAngle = typedArray.getFloat(R.styleable.A7728ggggAg_AAf0fff958f, 0f)
        maxSweep = typedArray.getFloat( R.styleable.A7728ggggAg_AAzzzz0119z,360f)
        trackColor = typedArray.getColor(
            R.styleable.A7728ggggAg_A7Ay134yyyy,
            Color.parseColor(StringDecoder.decode( "", ""))
        )
        useGradient = typedArray.getBoolean(R.styleable.A7728ggggAg_Ac7c346cccA, false)
        progressColor = typedArray.getColor(
            R.styleable.A7728ggggAg_AAe232ee6ee,
            Color.parseColor(StringDecoder.decode( "", ""))
        )
        gradientColorStart = typedArray.getColor(
            R.styleable.A7728ggggAg_AAe232ee6ee,
            Color.parseColor(StringDecoder.decode( "", ""))
        )
        gradientColorEnd = typedArray.getColor(
            R.styleable.A7728ggggAg_AAe232ee6ee,
            Color.parseColor(StringDecoder.decode( "", ""))
        )
        animated = typedArray.getBoolean(R.styleable.A7728ggggAg_AAc0147cccc, false)
        duration = typedArray.getInt(R.styleable.A7728ggggAg_A9oAooo223o, 500).toLong()
        maxProgress = typedArray.getFloat(R.styleable.A7728ggggAg_AA9644rrrrr, 1f)
        progress = typedArray.getFloat(R.styleable.A7728ggggAg_AAc7ccc144c, 0f)
        // Order matters: the paint gets its stroke first, then update computes the sweep and may
        // start the animation.
        updatePaint()
        update()
    }

    fun updatePaint() {
        paint.strokeWidth = strokeWidth
        when (strokeCap) {
            1 -> paint.strokeCap = Paint.Cap.ROUND
            2 -> paint.strokeCap = Paint.Cap.SQUARE
            else -> paint.strokeCap = Paint.Cap.BUTT
        }
        paint.style = Paint.Style.STROKE
    }


    fun update() {
        // Progress is clamped to maxProgress, then scaled. Example: progress 0.6, maxProgress 1,
        // maxSweep 360 gives a sweep of 216.
        progress = Math.min(progress, maxProgress)
        sweepAngle = (progress / maxProgress) * maxSweep
        // Reset to 0 so an animated change always grows from an empty arc.
        animatedSweep = 0f
        if (animated) {
            // The running animator is cancelled so two animators never write the sweep at once.
            if (animator != null) {
                animator!!.cancel()
            }
            // Animates a float property of this view, named by the decoded string, to sweepAngle
            // over duration.
            animator = ObjectAnimator.ofFloat(
                this,
                StringDecoder.decode( "", ""),
                sweepAngle
            )
            animator!!.duration = duration
            animator!!.start()
        }
        // Redraws right away; in the non-animated path this is the only trigger.
        invalidate()
    }

    fun setAnimated(animated: Boolean) {
        this.animated = animated
    }

    fun setTrackColor(trackColor: Int) {
        this.trackColor = trackColor
    }

    /**
     * Each change calls invalidate, so repeated calls, such as from an animator, draw frame by
     * frame.
     */
    fun setAnimatedSweep(animatedSweep: Float) {
        this.animatedSweep = animatedSweep
        invalidate()
    }

    fun setDuration(duration: Long) {
        this.duration = duration
    }

    fun setGradientColorEnd(gradientColorEnd: Int) {
        this.gradientColorEnd = gradientColorEnd
    }

    /**
     * sweepAngle is not recomputed here; the new maximum takes effect at the next update, e.g.
     * through setProgress.
     */
    fun setMaxProgress(maxProgress: Float) {
        this.maxProgress = maxProgress
    }

    fun setListener(listener: ProgressListener) {
        this.listener = listener
    }

    /**
     * Unlike the other setters, this one recomputes the sweep, restarts any animation and redraws.
     */
    fun setProgress(progress: Float) {
        this.progress = progress

        update()
    }

    fun setRadius(radius: Float) {
        this.radius = radius
    }

    fun setRotationAngle(rotationAngle: Float) {
        this.rotationAngle = rotationAngle
    }

    fun setGradientColorStart(gradientColorStart: Int) {
        this.gradientColorStart = gradientColorStart
    }

    fun setStartAngle(startAngle: Float) {
        this.startAngle = startAngle
    }

    fun setStrokeWidth(strokeWidth: Float) {
        this.strokeWidth = strokeWidth
        // The new width is applied to the shared paint at once, because onDraw does not call
        // updatePaint.
        updatePaint()
    }

    fun setMaxSweep(maxSweep: Float) {
        this.maxSweep = maxSweep
    }

    fun setUseGradient(useGradient: Boolean) {
        this.useGradient = useGradient
    }
}
