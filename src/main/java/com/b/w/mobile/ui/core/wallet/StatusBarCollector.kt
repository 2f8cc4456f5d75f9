/*
 * Collects a Boolean flow and sets the fragment's status bar white each time true arrives; false
 * leaves the color unchanged.
 */
package com.b.w.mobile.ui.core.wallet

import android.graphics.Color
import kotlinx.coroutines.flow.FlowCollector
import statusbar.StatusBarHelper

internal class StatusBarCollector(
    private val fragment: NewWalletFragment
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            StatusBarHelper.setStatusBarColor(fragment.requireActivity(), Color.WHITE)
        }
    }
}
