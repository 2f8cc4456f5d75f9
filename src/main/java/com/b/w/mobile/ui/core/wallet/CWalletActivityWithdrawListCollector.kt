/*
 * Takes each emitted withdraw list, sorts it by weight and hands it to the activity's adapter,
 * then selects the first item. With exactly six items and withdrawing enabled, it shows the guide
 * 200 ms later.
 */
package com.b.w.mobile.ui.core.wallet

import withdrawal.WalletConfig
import app.wallet.WithdrawItem
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class CWalletActivityWithdrawListCollector(private val activity: CWalletActivity) : FlowCollector<List<WithdrawItem>> {
    override suspend fun emit(value: List<WithdrawItem>) {
        // Lowest weight comes first, and the stable sort keeps stored order among equal weights.
        val sortedList = value.sortedWith(WeightComparator())
        activity.adapter.updateItems(sortedList, true)
        if (sortedList.isNotEmpty()) {
            activity.onWithdrawSelected(sortedList.first())
        }
        if (sortedList.size == 6 && WalletConfig.isWithdrawEnabled()) {
            delay(200)
            activity.showGuide()
        }
    }

    class WeightComparator : Comparator<WithdrawItem> {
        override fun compare(o1: WithdrawItem, o2: WithdrawItem): Int {
            return compareValues(o1.weight, o2.weight)
        }

    }
}
