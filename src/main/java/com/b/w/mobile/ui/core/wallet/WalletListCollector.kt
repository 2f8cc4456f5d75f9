/*
 * Receives withdraw item lists from a flow, sorts them by ascending weight, puts them into the
 * fragment's list adapter and selects the first entry, or nothing when the list is empty.
 */
package com.b.w.mobile.ui.core.wallet

import app.wallet.WalletConfig
import app.wallet.WithdrawItem
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class WalletListCollector(private val fragment: CWalletFragment) :
    FlowCollector<List<WithdrawItem>> {
    override suspend fun emit(value: List<WithdrawItem>) {
        val list = value.sortedWith(WithdrawItemComparator())

        fragment.listAdapter.updateItems(list, true)

        list.firstOrNull()?.let { first ->
            fragment.onWithdrawSelected(first)
        }

        // The guide appears only for exactly six items while withdrawing is enabled.
        if (list.size == 6 && WalletConfig.isWithdrawEnabled()) {
            delay(200)
            fragment.showGuide()
        }
    }
}
