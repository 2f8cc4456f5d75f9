/*
 * Sorts wallet items by the numeric tail of their additional name.
 */
package com.b.w.mobile.ui.core.wallet

import app.text2.StringDecoder

import app.wallet.WalletItemData

import kotlin.comparisons.compareValues

class ItemComparator: Comparator<WalletItemData>{
    override fun compare(o1: WalletItemData?, o2: WalletItemData?): Int {
        // A null anywhere in the chain gives null, which compareValues sorts first; a non-numeric
        // final segment makes toInt throw.
        val value1 = o1?.additional?.name?.split(StringDecoder.decode("",""))?.last()?.toInt()
        val value2 = o2?.additional?.name?.split(StringDecoder.decode("",""))?.last()?.toInt()
        return compareValues(value1,value2)
    }
}
