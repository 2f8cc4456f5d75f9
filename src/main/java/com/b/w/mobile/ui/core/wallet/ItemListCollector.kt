/*
 * Passes each non-null emitted item list, sorted with ItemComparator, to the wallet activity's
 * list adapter; null emissions leave the list unchanged.
 */
package com.b.w.mobile.ui.core.wallet

import app.wallet.WalletItemData

import kotlinx.coroutines.flow.FlowCollector

class ItemListCollector(private val activity: WalletActivity):FlowCollector<List<WalletItemData>?> {
    override suspend fun emit(value: List<WalletItemData>?) {
        if(value != null){
            activity.listAdapter.updateItems(value.sortedWith(ItemComparator()),true)
        }
    }
}
