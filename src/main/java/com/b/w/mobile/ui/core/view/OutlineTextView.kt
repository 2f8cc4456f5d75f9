/*
 * Outlines text by drawing it twice per frame whenever the stroke width is positive: first filled
 * in the normal text colour, then stroked in strokeColor on top. The constructors read the colour,
 * width and fake-bold flag from attributes. The setters only store values. The drawingOutline flag
 * turns invalidate into a no-op while onDraw temporarily swaps the text colour, so those swaps do
 * not schedule another frame.
 */
package com.b.w.mobile.ui.core.view

import android.content.Context
import com.b.w.mobile.ui.core.R

@android.annotation.SuppressLint("RestrictedApi")
class OutlineTextView : androidx.appcompat.widget.AppCompatTextView, androidx.core.widget.AutoSizeableTextView {
    /**
     * Defaults to the current text colour when the attribute is absent or no attributes are given.
     */
    private var strokeColor = 0
    private var strokeWidth = 0f
    private var drawingOutline: Boolean = false
    private var fakeBold = false
    /**
     * Never assigned in this class, so stays 0; without a width attribute onDraw takes the plain
     * single-pass path.
     */
    private var defaultStrokeWidth = 0f

    constructor(context: Context) : super(context) {
        readAttributes(context, null)
    }

    constructor(context: Context, attrs: android.util.AttributeSet?) : super(context, attrs) {
        readAttributes(context, attrs)
    }

    constructor(context: Context, attrs: android.util.AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        readAttributes(context, attrs)
    }

    fun readAttributes(context: Context?, attrs: android.util.AttributeSet?) {
        if (attrs != null) {
            // The !! throws if context is null while attrs is not.
            val a = context?.obtainStyledAttributes(attrs, R.styleable.Bggg9ggB680)!!.apply {
                strokeColor = getColor(R.styleable.Bggg9ggB680_Bhh179Bhhh, currentTextColor)
                strokeWidth = getDimension(R.styleable.Bggg9ggB680_Bj9910jBjjj, defaultStrokeWidth)
                // fakeBold is applied only in the outlined branch of onDraw.
                fakeBold = getBoolean(R.styleable.Bggg9ggB680_Bh660hhhhB6, false)
            }
            a.recycle()
        } else {
            strokeColor = currentTextColor
            strokeWidth = defaultStrokeWidth
        }
        strokeWidth = strokeWidth
    }

    /**
     * set stroke's color
     */
    fun setStrokeColor(color: Int) {
        // Stored only; nothing is redrawn until the view is invalidated by other means.
        strokeColor = color
    }

    /**
     * sets the width of the stroke
     */
    fun setStrokeWidth(width: Float) {
        strokeWidth = width
    }

    /**
     * sets the width of the stroke in the given unit
     */
    fun setStrokeWidthWithUnit(unit: Int, width: Float) {
        // unit is a TypedValue COMPLEX_UNIT_* constant, e.g. DIP with 2f on a density-3 screen
        // gives 6 px.
        strokeWidth = android.util.TypedValue.applyDimension(unit, width, context.resources.displayMetrics)
    }

    override fun invalidate() {
        if (drawingOutline)
            return
        super.invalidate()
    }

    override fun onDraw(canvas: android.graphics.Canvas) {
        if (strokeWidth > 0f) {
            drawingOutline = true

            // This is the TextView's own paint, so the style and width changes here affect the
            // super.onDraw calls that follow.
            val paint = paint
            paint.style = android.graphics.Paint.Style.FILL
            paint.isFakeBoldText = fakeBold
            super.onDraw(canvas)

            val textColor = currentTextColor
            paint.style = android.graphics.Paint.Style.STROKE
            paint.strokeWidth = strokeWidth
            // setTextColor would normally trigger invalidate; drawingOutline is true here, so it
            // returns early.
            setTextColor(strokeColor)
            super.onDraw(canvas)

            // Restores the real colour so currentTextColor and the next frame's fill pass use it.
            setTextColor(textColor)
            drawingOutline = false
        } else {
            super.onDraw(canvas)
        }
    }
}
