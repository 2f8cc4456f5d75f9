/*
 * Each emitted withdraw list is ordered with WeightComparator and passed to the fragment's
 * adapter. When the list is not empty, its first item becomes the selected withdrawal.
 */
package com.b.w.mobile.ui.core.wallet

import kotlinx.coroutines.flow.FlowCollector
import app.wallet.WithdrawItem

class WalletFragmentWithdrawListCollector(
    private val fragment: WalletFragment
) : FlowCollector<List<WithdrawItem>> {
    override suspend fun emit(value: List<WithdrawItem>) {
        // sortedWith returns a new list, so the emitted list is left untouched for any other
        // collector of the same flow.
        val sortedList = value.sortedWith(WeightComparator())
        fragment.adapter.updateItems(sortedList, true)
        if (sortedList.isNotEmpty()) {
            fragment.onWithdrawSelected(sortedList.first())
        }
    }
}
