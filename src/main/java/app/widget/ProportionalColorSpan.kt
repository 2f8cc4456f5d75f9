package app.widget

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

open class ProportionalColorSpan(
    private val proportion: Float, // 按比例缩放
    private val color: Int // 颜色
) : MetricAffectingSpan() {

    /**
     * Note: this overrides MetricAffectingSpan member.
     */
    override fun updateDrawState(ds: TextPaint) {  //MetricAffectingSpan
        ds.textSize *= proportion
        ds.color = color
        ds.isUnderlineText = false
    }

    /**
     * Note: this overrides MetricAffectingSpan member.
     */
    override fun updateMeasureState(ds: TextPaint) { //MetricAffectingSpan
        ds.textSize *= proportion
    }
}
