/*
 * Each emitted withdraw list is sorted by ascending weight and passed to the fragment's adapter,
 * and then its first item is selected. sortedBy is stable, so items with equal weight keep the
 * order in which they were emitted. An empty list still clears the adapter but selects nothing.
 */
package com.b.w.mobile.ui.core.wallet

import kotlinx.coroutines.flow.FlowCollector
import app.wallet.WithdrawItem

internal class NewWalletFragmentWithdrawListCollector(
    private val fragment: NewWalletFragment
) : FlowCollector<List<WithdrawItem>> {
    override suspend fun emit(value: List<WithdrawItem>) {
        val sorted = value.sortedBy { it.weight }
        fragment.adapter.updateItems(sorted, true)
        if (sorted.isNotEmpty()) {
            fragment.onWithdrawSelected(sorted.first())
        }
    }
}
