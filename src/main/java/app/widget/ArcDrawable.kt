/*
 * Paints a shape with a flat top part and a curved bottom edge, filled with one solid color or
 * with a vertical gradient through the given colors. The rectangle covers the bounds down to
 * arcHeight above the bottom, and a quadratic curve fills the band below it. With two or more
 * colors, draw gets its gradient stops from positions().
 */
package app.widget

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.Drawable

class ArcDrawable(private val arcHeight: Int, vararg bgColor: Int) : Drawable() {

    val colors: IntArray

    init {
        this.colors = bgColor
    }

    // Evenly spaced gradient stops, one per color
    fun positions(): FloatArray {
        // A single stop is returned for any size below two; with exactly one color, draw paints a
        // solid color and never calls this.
        if (colors.size < 2) return floatArrayOf(1F)
        // Example: three colors give a step of 0.5, so the loop adds 0 and 0.5 and the final stop
        // is 1.
        val splitNum = 1F / (colors.size - 1)
        val list: MutableList<Float> = ArrayList()
        var startNum = 0F
        while (list.size < colors.size - 1) {
            list.add(startNum)
            startNum += splitNum
        }
        // The last stop is set to exactly 1 rather than built from repeated float additions, so it
        // cannot drift.
        list.add(1F)
        val result = FloatArray(list.size)
        for (i in result.indices) {
            result[i] = list[i]
        }
        return result
    }

    override fun draw(canvas: Canvas) {
        val bounds = bounds
        val width = bounds.width()
        val height = bounds.height()

        val paint = Paint().apply {
            isAntiAlias = true
            if (colors.size == 1) {
                color = colors[0]
            } else {
                // The gradient runs from the top to the full bottom of the bounds, so it also
                // covers the arc.
                shader = LinearGradient(0F, 0F, 0F, height.toFloat(), colors, positions(),
                    Shader.TileMode.CLAMP)
            }
            style = Paint.Style.FILL
        }

        canvas.drawRect(Rect(0, 0, width, height - arcHeight), paint)

        // Curved bottom edge bulging down to the full height at the center
        Path().apply {
            moveTo(0F, (height - arcHeight).toFloat())
            // The control point is at the bottom center, so the curve dips halfway toward it: with
            // height 200 and arcHeight 40 the lowest point is at y=180. Filling the path closes it
            // back along the straight line y=160.
            quadTo((width / 2).toFloat(),
                height.toFloat(),
                width.toFloat(),
                (height - arcHeight).toFloat())
        }.let {
            canvas.drawPath(it, paint)
        }
    }

    override fun setAlpha(alpha: Int) {

    }

    override fun setColorFilter(colorFilter: ColorFilter?) {

    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
