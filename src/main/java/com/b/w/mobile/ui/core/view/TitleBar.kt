package com.b.w.mobile.ui.core.view

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.widget.ImageViewCompat
import com.b.w.mobile.ui.core.R

/**
 * The screens' title bar: a back button on the left that closes the screen, and a centred title.
 */
class TitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val backView = ImageView(context)
    private val titleView = TextView(context)

    init {
        val size = (48 * resources.displayMetrics.density).toInt()
        backView.setImageResource(R.drawable.ic_back)
        backView.scaleType = ImageView.ScaleType.CENTER
        addView(backView, LayoutParams(size, size, Gravity.START or Gravity.CENTER_VERTICAL))
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        minimumHeight = size
    }

    /** The back button closes the screen that shows the bar. */
    fun setup() {
        backView.setOnClickListener { findActivity()?.onBackPressed() }
    }

    fun setupDefault() = setup()

    fun setTitle(@StringRes title: Int) {
        titleView.setText(title)
    }

    fun setTitleColor(color: Int) {
        titleView.setTextColor(color)
    }

    /** Tints the back button and the title. */
    fun setTintColor(color: Int) {
        ImageViewCompat.setImageTintList(backView, ColorStateList.valueOf(color))
        titleView.setTextColor(color)
    }

    fun setBackIcon(@DrawableRes icon: Int) {
        backView.setImageResource(icon)
    }

    private fun findActivity(): Activity? {
        var c: Context? = context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }
}
