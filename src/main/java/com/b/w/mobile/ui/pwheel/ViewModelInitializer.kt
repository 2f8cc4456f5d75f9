/*
 * Supplies a new PrizeWheelViewModel each time it is invoked.
 */
package com.b.w.mobile.ui.pwheel

import viewmodel.PrizeWheelViewModel

/**
 * Creates a new [PrizeWheelViewModel].
 */
object ViewModelInitializer : () -> PrizeWheelViewModel {
    override fun invoke() = PrizeWheelViewModel()
}
