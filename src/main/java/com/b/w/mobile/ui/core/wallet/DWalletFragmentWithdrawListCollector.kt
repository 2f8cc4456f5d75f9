/*
 * Collects withdraw lists for DWalletFragment, sorts them with WithdrawItemComparator and shows
 * them in the adapter with the second argument set to true.
 */
package com.b.w.mobile.ui.core.wallet

import app.channel.ChannelConfig
import kotlinx.coroutines.flow.FlowCollector
import app.text2.StringDecoder
import wallet.WalletManager
import app.wallet.WithdrawItem

class DWalletFragmentWithdrawListCollector(
    val fragment: DWalletFragment
) : FlowCollector<List<WithdrawItem>> {

    override suspend fun emit(value: List<WithdrawItem>) {
        updateWithdrawList(value)
    }

    suspend fun updateWithdrawList(withdrawList: List<WithdrawItem>) {
        val sortedWithdrawList = withdrawList.sortedWith(WithdrawItemComparator())
        fragment.adapter.updateItems(sortedWithdrawList, true)
        // The first item is auto-selected while WalletManager's ad flag is on. The flag is then
        // turned off, except on the channel matching a decoded key, where each later non-empty
        // list is auto-selected again.
        if (WalletManager.isAdEnabled()) {
            if (sortedWithdrawList.isNotEmpty()) {
                fragment.onWithdrawSelected(sortedWithdrawList.first())
            }
            if (ChannelConfig.getChannel() != StringDecoder.decode("", "")) {
                WalletManager.disableAd()
            }
        }
    }
}
