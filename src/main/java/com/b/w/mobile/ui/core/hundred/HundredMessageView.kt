/*
 * A vertical LinearLayout that adds two unstyled TextViews in order, so the primary line is always
 * above the secondary. The setters only replace the text.
 */
package com.b.w.mobile.ui.core.hundred

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/** The exit dialog's message: a primary line above a secondary line. */
class HundredMessageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val primaryView = TextView(context)
    private val secondaryView = TextView(context)

    init {
        orientation = VERTICAL
        addView(primaryView)
        addView(secondaryView)
    }

    fun setPrimaryText(text: CharSequence) {
        primaryView.text = text
    }

    fun setSecondaryText(text: CharSequence) {
        secondaryView.text = text
    }
}
