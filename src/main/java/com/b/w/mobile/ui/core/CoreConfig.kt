package com.b.w.mobile.ui.core

/** The app's settings under the name the custom notification reads: its template is the app's variant. */
object CoreConfig {
    fun template(): String? = currentVariant()
}
