package ZenteTia

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF

/**
 * A short bright segment running round the border of a rounded rectangle, [offset] in from the canvas edges with
 * corners of [radius]. It starts [sweep] pixels along the border and moves on at each [draw]; [style] sets its
 * direction ([STYLE_CLOCKWISE], [STYLE_COUNTER_CLOCKWISE]).
 */
class RingSegment {
    var offset = 0f
    var radius = 0f
    var sweep = 0f
    var style = STYLE_CLOCKWISE

    private var position = -1f
    private val path = Path()
    private val segment = Path()
    private val measure = PathMeasure()
    private val paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = Color.WHITE
    }

    fun draw(canvas: Canvas) {
        path.reset()
        path.addRoundRect(
            RectF(offset, offset, canvas.width - offset, canvas.height - offset),
            radius, radius, Path.Direction.CW
        )
        measure.setPath(path, true)
        val length = measure.length
        if (length <= 0f) return
        if (position < 0f) position = sweep % length
        paint.strokeWidth = if (offset > 0f) offset else 1f
        val segmentLength = length / 8
        segment.reset()
        val end = position + segmentLength
        measure.getSegment(position, minOf(end, length), segment, true)
        if (end > length) measure.getSegment(0f, end - length, segment, true)
        canvas.drawPath(segment, paint)
        val step = length / 120
        position = if (style == STYLE_COUNTER_CLOCKWISE) (position - step + length) % length else (position + step) % length
    }

    companion object {
        const val STYLE_CLOCKWISE = 1001
        const val STYLE_COUNTER_CLOCKWISE = 1003
    }
}
