package com.b.w.mobile.ui.core.wallet

import com.b.w.mobile.ui.core.AppChannel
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
        DWalletFragment.adapterOf(fragment).setItems(sortedWithdrawList, true)
        if (WalletManager.isAdEnabled()) {
            if (sortedWithdrawList.isNotEmpty()) {
                fragment.onWithdrawSelected(sortedWithdrawList.first())
            }
            if (AppChannel.getChannel() != StringDecoder.decode("", "")) {
                WalletManager.disableAd()
            }
        }
    }
}
