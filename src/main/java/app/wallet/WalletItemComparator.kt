/*
 * Orders wallet items by the integer after the last separator in additional.name.
 */
package app.wallet

import app.text2.StringDecoder
import kotlin.comparisons.compareValues

class WalletItemComparator : Comparator<WalletItemData?> {
    override fun compare(o1: WalletItemData?, o2: WalletItemData?): Int {
        val s1 =
            o1?.additional?.name?.split(StringDecoder.decode("", ""))?.last()?.toInt()
        val s2 =
            o2?.additional?.name?.split(StringDecoder.decode("", ""))?.last()?.toInt()
        // A null item, name or suffix yields null, which compareValues sorts before any number.
        return compareValues(s1, s2)
    }
}
