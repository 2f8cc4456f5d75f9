/*
 * Collects Boolean theme flags; on true it sets the activity's status bar to a color parsed from a
 * decoded string, and on false it changes nothing.
 */
package com.b.w.mobile.ui.core.wallet

import android.graphics.Color
import kotlinx.coroutines.flow.FlowCollector
import statusbar.StatusBarHelper
import app.text2.StringDecoder

class StatusBarColorCollector(
    val fragment: DWalletFragment
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        applyStatusBarColor(value)
    }

    suspend fun applyStatusBarColor(isThemeRed: Boolean) {
        if (isThemeRed) {
            // requireActivity throws IllegalStateException if the fragment is detached, and
            // Color.parseColor throws IllegalArgumentException if the string is not a recognised
            // color.
            val activity = fragment.requireActivity()
            StatusBarHelper.setStatusBarColor(
                activity,
                Color.parseColor(StringDecoder.decode("", ""))
            )
        }
    }
}
