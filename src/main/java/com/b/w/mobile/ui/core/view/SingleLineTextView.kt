/*
 * Wraps every text set on this view in a span that fits each line's height to the ink bounds of
 * the drawn glyphs, not to the font's full ascent and descent. Font padding is switched off at
 * construction, so the base class does not add back the space the span removes.
 */
package com.b.w.mobile.ui.core.view

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.LineHeightSpan
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

open class SingleLineTextView : AppCompatTextView {

	constructor(context: Context) : this(context, null)

	constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

	constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

	init {
		includeFontPadding = false
	}

	/**
	 * Returns null for null input. Otherwise it copies the text and puts one span over its whole
	 * length, so the caller's sequence itself is left as it was.
	 */
	fun buildSingleLineText(charSequence: CharSequence?): SpannableStringBuilder? {
		if (null == charSequence) {
			return null
		}
		val stringBuilder = SpannableStringBuilder(charSequence)
		stringBuilder.setSpan(object : LineHeightSpan {
			// Worked example: ascent -40 and descent 10 give fontHeight 50; with textHeight 30 the
			// slack is 10 per side. If both glyph gaps exceed 10, ascent becomes -30 and descent
			// 0. Otherwise the line snaps to the tighter side and the other edge is textHeight
			// away.
			override fun chooseHeight(text: CharSequence, start: Int, end: Int, spanstartv: Int, lineHeight: Int, fm: Paint.FontMetricsInt) {
				val rect = Rect()
				paint.getTextBounds(text.toString(), 0, text.length, rect)
				val fontHeight = fm.descent - fm.ascent
				// Keeps the line at least as tall as the text size in pixels, even when the
				// glyphs' ink is shorter.
				val textHeight = max(textSize.toInt(), rect.bottom - rect.top)
				val topSpace = abs(fm.ascent - rect.top)
				val bottomSpace = fm.descent - rect.bottom
				val minOf = min(topSpace, bottomSpace)
				val spaceOfDraggingLine = (fontHeight - textHeight) / 2
				if (spaceOfDraggingLine < minOf) {
					fm.ascent = fm.ascent + spaceOfDraggingLine
					fm.descent = fm.descent - spaceOfDraggingLine
				} else if (topSpace < bottomSpace) {
					fm.ascent = rect.top
					fm.descent = fm.ascent + textHeight
				} else {
					fm.descent = rect.bottom
					fm.ascent = fm.descent - textHeight
				}
			}
		}, 0, charSequence.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
		return stringBuilder
	}

	/**
	 * Every text passed here reaches the base class only as the span-wrapped copy; the buffer type
	 * is passed through unchanged.
	 */
	override fun setText(text: CharSequence?, type: TextView.BufferType?) {
		super.setText(buildSingleLineText(text), type)
	}
}
