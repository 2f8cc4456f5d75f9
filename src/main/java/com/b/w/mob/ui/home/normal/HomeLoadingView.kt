/*
 * Switches a centred spinner and a centred count text inside one frame, showing exactly one of
 * them at a time.
 */
package com.b.w.mob.ui.home.normal

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * The earning home's loading view (`loadingView`, driven by LoadingStateCollector): a spinner while loading,
 * then the count it is given.
 */
class HomeLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val spinner = ProgressBar(context)
    private val countText = TextView(context)

    init {
        addView(spinner, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(countText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // Starts with the count visible, even though its text is empty until setCount is called.
        hideLoading()
    }

    /**
     * Hides the count instead of covering it; hideLoading brings it back.
     */
    fun showLoading() {
        spinner.visibility = VISIBLE
        countText.visibility = GONE
    }

    fun hideLoading() {
        spinner.visibility = GONE
        countText.visibility = VISIBLE
    }

    fun setCount(count: Int) {
        // Only sets the text; visibility depends on the last show/hide call.
        countText.text = count.toString()
    }
}
