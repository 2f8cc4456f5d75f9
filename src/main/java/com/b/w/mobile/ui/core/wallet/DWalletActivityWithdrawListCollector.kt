/*
 * Collects withdraw item lists, sorts them by ascending weight and hands them to DWalletActivity's
 * withdrawAdapter.
 */
package com.b.w.mobile.ui.core.wallet

import kotlinx.coroutines.flow.FlowCollector
import wallet.WalletManager
import app.wallet.WithdrawItem

class DWalletActivityWithdrawListCollector(
    private val activity: DWalletActivity,
) : FlowCollector<List<WithdrawItem>> {
    override suspend fun emit(value: List<WithdrawItem>) {
        val withdrawList = value.sortedBy { it.weight }
        activity.withdrawAdapter.updateItems(withdrawList, true)
        // While WalletManager's ad flag is on, the first item is auto-selected and the flag is
        // then turned off, so later emissions skip the auto-selection.
        if (WalletManager.isAdEnabled()) {
            if (withdrawList.isNotEmpty()) {
                activity.onWithdrawSelected(withdrawList.first())
            }
            WalletManager.disableAd()
        }
    }
}
