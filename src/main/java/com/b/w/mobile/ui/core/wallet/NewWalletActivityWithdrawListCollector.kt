/*
 * Feeds NewWalletActivity's adapter from a flow of withdraw lists ordered by
 * WithdrawItemComparator.
 */
package com.b.w.mobile.ui.core.wallet

import kotlinx.coroutines.flow.FlowCollector
import app.wallet.WithdrawItem

class NewWalletActivityWithdrawListCollector(
    private val activity: NewWalletActivity,
) : FlowCollector<List<WithdrawItem>> {

    // Shows the sorted items and preselects the first one.
    override suspend fun emit(value: List<WithdrawItem>) {
        val sort = value.sortedWith(WithdrawItemComparator())
        activity.adapter.updateItems(sort, true)
        // No ad flag gates this: every non-empty list selects its first item again, and an empty
        // list selects nothing.
        if (sort.isNotEmpty()) {
            activity.onWithdrawSelected(sort.first())
        }
    }
}
