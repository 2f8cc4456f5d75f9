/*
 * Collects Boolean values; each true emission updates the status bar for the fragment's activity,
 * and false is ignored.
 */
package com.b.w.mob.ui.home

import statusbar.StatusBarHelper
import kotlinx.coroutines.flow.FlowCollector

class BaseHomeFragmentStatusBarCollector (private val fragment: BaseHomeFragment<*>) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            StatusBarHelper.update(fragment.requireActivity(), true)
        }
    }
}
