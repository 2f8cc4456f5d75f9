package com.b.w.mobile.ui.core.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import statusbar.StatusBarHelper

/** A bar as tall as the system status bar once [fitStatusBar] is called (pages drawn under the status bar). */
class StatusBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    fun fitStatusBar() {
        layoutParams = layoutParams?.apply { height = StatusBarHelper.getStatusBarHeight(context) }
    }
}
