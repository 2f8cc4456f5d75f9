package com.b.w.mobile.ui.pwheel

/**
 * Observes [viewmodel.PrizeWheelViewModel.boxes] and
 * updates the boxes adapter.
 */
class BoxesLambda(private val fragment: PrizeWheelFragment) {

    suspend fun observe() {
        fragment.viewModel.treasureBoxes.collect { boxes ->
            fragment.boxesAdapter.updateItems(boxes, true)
        }
    }
}
