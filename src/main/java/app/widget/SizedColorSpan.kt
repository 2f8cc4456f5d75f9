/*
 * Clickable span that sets its text's color and pixel size and removes the underline; subclasses
 * handle clicks.
 */
package app.widget

import android.text.TextPaint
import android.text.style.ClickableSpan

abstract class SizedColorSpan(val color: Int, size: Int) : ClickableSpan() {
    val textSize: Int = size

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.textSize = textSize.toFloat()
        ds.isUnderlineText = false
    }
}
