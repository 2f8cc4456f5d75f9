/*
 * Each draw fits the largest circle inside the padding, fills six wedges in alternating colours
 * and writes each label's name rotated with its wedge. setLabels redraws the view, and a segment
 * without a label stays blank.
 */
package widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.function.menu.Label

/**
 * The decision tab's wheel (FragmentDecisionBinding.vPrizeWheel): six 60° segments, segment i centred i × 60°
 * clockwise from the top, so that after the view turns by r degrees the top one is DecisionIndexFragment.getPrizeIndex(r).
 */
class AdFieldSpec @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    /**
     * Two colours alternate, so even segments take the first colour and odd segments the second.
     */
    private val segmentColors = intArrayOf(Color.parseColor("#FF8A65"), Color.parseColor("#FFD54F"))
    private val segmentPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#5D4037")
        textAlign = Paint.Align.CENTER
        textSize = 14 * resources.displayMetrics.scaledDensity
    }
    private val bounds = RectF()

    private var labels: List<Label> = emptyList()

    fun setLabels(labels: List<Label>) {
        this.labels = labels
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The radius is half the smaller padded side; for example, 300×200 with no padding gives
        // 100.
        val radius = minOf(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom) / 2f
        if (radius <= 0) return
        val cx = paddingLeft + (width - paddingLeft - paddingRight) / 2f
        val cy = paddingTop + (height - paddingTop - paddingBottom) / 2f
        bounds.set(cx - radius, cy - radius, cx + radius, cy + radius)
        for (i in 0 until SEGMENTS) {
            segmentPaint.color = segmentColors[i % segmentColors.size]
            // An angle of -90 is the top, so segment 0 runs from -120 to -60, centred on the top,
            // and segment 1 is centred 60° clockwise from it.
            canvas.drawArc(bounds, -90f + i * 60f - 30f, 60f, true, segmentPaint)
            val name = labels.getOrNull(i)?.name ?: continue
            canvas.save()
            canvas.rotate(i * 60f, cx, cy)
            // The text sits at 60% of the radius above the centre, and the canvas rotation carries
            // it onto segment i's centre line.
            canvas.drawText(name, cx, cy - radius * 0.6f, textPaint)
            canvas.restore()
        }
    }

    private companion object {
        const val SEGMENTS = 6
    }
}
