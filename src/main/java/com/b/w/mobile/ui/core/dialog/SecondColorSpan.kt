package com.b.w.mobile.ui.core.dialog

import android.view.View
import app.widget.ColorSpan

class SecondColorSpan(color: Int) : ColorSpan(color) {

    override fun onClick(widget: View) {
        // Do nothing
    }
}
