/*
 * Collects the view model's spin count and, for each emitted count, rewrites the hint label and
 * the remaining-spins label.
 */
package com.b.w.mobile.ui.pwheel

/**
 * Observes [viewmodel.PrizeWheelViewModel.remainingSpins]
 * and updates the hint and count labels.
 */
class RemainingSpinsLambda(private val fragment: PrizeWheelFragment) {

    suspend fun observe() {
        // collect suspends while the flow emits; the hint is always formatted with 1.
        fragment.viewModel.spinCount.collect { count ->
            fragment.binding.hintText.setText(
                fragment.getString(R.string.spin_hint, 1),
            )
            fragment.binding.countText.setText(
                fragment.getString(R.string.remaining_spins, count),
            )
        }
    }
}
