/*
 * Collects Boolean values and applies status bar flag -1 to the activity on true; false does
 * nothing.
 */
package com.b.w.mobile.ui.core.wallet

import statusbar.StatusBarHelper
import kotlinx.coroutines.flow.FlowCollector

class StatusFlagCollector(private val activity: CWalletActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            StatusBarHelper.applyFlags(activity, -1)
        }
    }
}
