/*
 * Mirrors a Boolean loading flow onto the fragment's views. True shows the progress bar and the
 * loading animation; false hides both and refreshes the loading view's count from the view model.
 */
package com.b.w.mob.ui.home.normal

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

class LoadingStateCollector(
    private val fragment: ChargeHomeFragment
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        fragment.binding.apply {
            progressBar.visibility = if (value) View.VISIBLE else View.GONE
            if (value) {
                loadingView.showLoading()
            } else {
                loadingView.hideLoading()
                loadingView.setCount(fragment.viewModel.count.value)
            }
        }
    }
}
