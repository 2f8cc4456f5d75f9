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

/** The screens' title bar (web, about, battery info, word of the day, charge beep): a back arrow that closes the page, and the page's title. */
class TitleBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val backView = ImageView(context).apply {
        setImageResource(R.drawable.title_bar_back)
        scaleType = ImageView.ScaleType.CENTER
    }

    private val titleView = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        setTextColor(0xFF222222.toInt())
        gravity = Gravity.CENTER
        maxLines = 1
    }

    init {
        val height = resources.getDimensionPixelSize(R.dimen.title_bar_height)
        addView(titleView, LayoutParams(LayoutParams.MATCH_PARENT, height))
        addView(backView, LayoutParams(height, height, Gravity.START or Gravity.CENTER_VERTICAL))
    }

    /** Makes the back arrow close the page. */
    fun initView() {
        backView.setOnClickListener { activity()?.finish() }
    }

    fun setup() = initView()

    fun setTitle(title: CharSequence?) {
        titleView.text = title
    }

    fun setupDefault() = initView()

    fun setTitle(@StringRes title: Int) {
        titleView.setText(title)
    }

    fun setTitleColor(color: Int) {
        titleView.setTextColor(color)
    }

    /** Tints the back arrow and the title. */
    fun setTintColor(color: Int) {
        ImageViewCompat.setImageTintList(backView, ColorStateList.valueOf(color))
        titleView.setTextColor(color)
    }

    fun setBackIcon(@DrawableRes icon: Int) {
        backView.setImageResource(icon)
    }

    private fun activity(): Activity? {
        var c: Context? = context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }

    // The names the car plate, car knowledge and music timer pages set the bar up with. The bar has no menu or right
    // part, and its title is given by setTitle, so setupMenu, setupRight and setupTitle have nothing to set up.
    fun setupNavigation() = initView()

    fun setupLeft() = initView()

    fun setupMenu() {}

    fun setupRight() {}

    fun setupTitle() {}

    fun setTitleRes(@StringRes title: Int) = setTitle(title)

    fun applyDefaultStyle() = setupDefault()
}
