/*
 * Draws one dashed line through the centre of the view, either horizontally or vertically. The
 * constructors read dash length, gap, stroke width, colour and orientation from XML attributes
 * into public fields. The Paint is built lazily from those fields, so onDraw uses whatever values
 * they hold when the Paint is first accessed. An orientation equal to horizontalOrientation draws
 * across the full width at half height, and any other value draws down the full height at half
 * width.
 */
package app.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.b.w.mobile.ui.core.R

class DashedDividerView : View {
    /**
     * This is the value that orientation is compared against, and it is also the default when the
     * attribute is absent, so such views draw horizontally.
     */
    var horizontalOrientation = 0

    var dashLength: Int = 0
    var dashGap: Int = 0
    var strokeWidth: Int = 0
    var lineColor: Int = 0
    var orientation: Int = 0
    var lineCount = 1
    /**
     * The Paint is created on first access, normally the first onDraw, from the fields' values at
     * that moment, so later changes to lineColor, strokeWidth, dashLength or dashGap are not
     * picked up. A phase of 0 starts the line with a dash.
     */
    val paint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            color = lineColor
            style = Paint.Style.STROKE
            strokeWidth = this@DashedDividerView.strokeWidth.toFloat()
            pathEffect = DashPathEffect(
                floatArrayOf(dashLength.toFloat(), dashGap.toFloat()),
                0F
            )
        }
    }

    constructor(context: Context) : super(context) {
        loadAttributes(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        loadAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        loadAttributes(context, attrs)
    }

    fun loadAttributes(context: Context?, attrs: AttributeSet?) {
        // With no attrs, as in the one-argument constructor, every field keeps 0, so orientation
        // matches horizontalOrientation.
        if (attrs == null) return

        val typedArray = context?.obtainStyledAttributes(attrs, R.styleable.Ac7c346cccA)
        if (typedArray != null) {
            // These defaults apply only when an attribute is missing: a 5px dash, a 5px gap, a 3px
            // stroke and black.
            dashLength = typedArray.getDimensionPixelSize(R.styleable.Ac7c346cccA_AccA989ccc9, 5)
            dashGap = typedArray.getDimensionPixelSize(R.styleable.Ac7c346cccA_AccAc9cc923, 5)
            strokeWidth = typedArray.getDimensionPixelSize(R.styleable.Ac7c346cccA_AcccA4cc878, 3)
            lineColor = typedArray.getColor(R.styleable.Ac7c346cccA_Ad484ddd0Ad, Color.BLACK)
            orientation = typedArray.getInt(R.styleable.Ac7c346cccA_Ad9dddA37d, horizontalOrientation)
            typedArray.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (orientation == horizontalOrientation) {
            // For example, a height of 20 gives centerY 10, so the line runs from (0,10) to
            // (width,10).
            val centerY = height * 0.5f
            canvas.drawLine(0f, centerY, width.toFloat(), centerY, paint)
        } else {
            val centerX = width * 0.5f
            canvas.drawLine(centerX, 0f, centerX, height.toFloat(), paint)
        }
    }
}
