/*
 * Orders withdraw items by ascending weight; compareValues ranks null weights first.
 */
package com.b.w.mobile.ui.core.wallet

import app.wallet.WithdrawItem

class WeightComparator : Comparator<WithdrawItem> {
    override fun compare(first: WithdrawItem, second: WithdrawItem): Int {
        return compareValues(first.weight, second.weight)
    }
}
