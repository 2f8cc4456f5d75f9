package com.b.w.mobile.ui.pwheel

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects boolean values and updates the checkbox checked state.
 */
class SpinEnabledCollector(private val fragment: PrizeWheelFragment) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        fragment.binding.checkBox.isChecked = value
    }
}
