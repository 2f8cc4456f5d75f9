/*
 * Splits a whole amount into random positive parts and draws random entries from a fixed catalog
 * held by a singleton. splitAmount works only on its arguments, while pickRandomItem and
 * pickRandomItems both read CATALOG. CATALOG and the TEXT fields are decoded once, when the object
 * is first initialized, and are shared by every caller.
 */
package app.catalog

import app.text2.StringDecoder
import kotlin.random.Random

object AmountSplitter {
    /*
        ************************ FUNCTIONS *****************************
    */

    // Splits amount into total random positive parts that add up to amount, in shuffled order.
    fun splitAmount(total: Int, amount: Long): ArrayList<Long> {
        // Requiring amount >= total lets every part be at least 1; any other input returns an
        // empty list rather than throwing.
        if (amount < total || total < 1) return arrayListOf()

        val rates = LongArray(total)
        var countLeft = total
        var amountLeft = amount

        for (i in 0..<total - 1) {
            // The cap is twice the floor of the average still left, so the draw on the next line
            // falls in 1..max-1 and still leaves at least 1 for each remaining part. Example:
            // total 3 and amount 10 give max 6 and a draw of, say, 4; then 6/2*2 = 6 and a draw of
            // 5; the last part gets 1, and the parts sum to 10.
            val max = amountLeft / countLeft * 2
            val random = Random.nextLong(max - 1) + 1

            rates[i] = random
            amountLeft -= random
            countLeft -= 1
        }
        // The last part takes the whole remainder, so the parts sum exactly to amount.
        rates[total - 1] = amountLeft

        val list = rates.toCollection(ArrayList())
        // Shuffling moves the remainder-sized last part to a random position.
        list.shuffle()

        return list
    }

    fun pickRandomItem(): CatalogItem {
        // Draws an index from 0 up to but not including CATALOG.size; nextInt would throw on an
        // empty range, but initialization fills the list with 31 items.
        return CATALOG[Random.nextInt(0, CATALOG.size)]
    }

    fun pickRandomItems(count: Int): ArrayList<CatalogItem> {
        val list = ArrayList<CatalogItem>()

        // shuffled() returns a shuffled copy, so CATALOG keeps its order; a count above the
        // catalog size returns every item, and a negative count makes take throw.
        list.addAll(CATALOG.shuffled().take(count))

        return list
    }

    /*
        ************************ VARIABLES *****************************
    */

    @JvmField
    val TEXT_ONE = StringDecoder.decode("", "")
    @JvmField
    val TEXT_TWO = StringDecoder.decode("", "")
    @JvmField
    val TEXT_THREE = StringDecoder.decode("", "")
    @JvmField
    val TEXT_FOUR = StringDecoder.decode("", "")
    @JvmField
    val TEXT_FIVE = StringDecoder.decode("", "")
    @JvmField
    val TEXT_SIX = StringDecoder.decode("", "")
    @JvmField
    val TEXT_SEVEN = StringDecoder.decode("", "")
    @JvmField
    val TEXT_EIGHT = StringDecoder.decode("", "")
    @JvmField
    val TEXT_NINE = StringDecoder.decode("", "")

    /**
     * One minute, 60000 milliseconds.
     */
    const val DELAY_MILLIS = (1000 * 60 * 1).toLong()

    @JvmField
    val CATALOG = ArrayList<CatalogItem>().apply {
        add(CatalogItem(StringDecoder.decode("", ""), StringDecoder.decode("", "")))
        add(CatalogItem(StringDecoder.decode("", ""), StringDecoder.decode("", "")))
        add(CatalogItem(StringDecoder.decode("", ""), StringDecoder.decode("", "")))
        add(CatalogItem(StringDecoder.decode("", ""), StringDecoder.decode("", "")))
        add(CatalogItem(StringDecoder.decode("", ""), StringDecoder.decode("", "")))
        add(CatalogItem(StringDecoder.decode("", ""), StringDecoder.decode("", "")))
        add(CatalogItem(StringDecoder.decode("", ""), StringDecoder.decode("", "")))
        add(CatalogItem(StringDecoder.decode("", ""), StringDecoder.decode("", "")))
        add(CatalogItem(StringDecoder.decode("", ""), StringDecoder.decode("", "")))
        add(CatalogItem(StringDecoder.decode("", ""), StringDecoder.decode("", "")))
        add(CatalogItem(StringDecoder.decode("", ""), StringDecoder.decode("", "")))
        add(CatalogItem(StringDecoder.decode("", ""), StringDecoder.decode("", "")))
        add(CatalogItem(StringDecoder.decode("", ""), StringDecoder.decode("", "")))
        add(CatalogItem(StringDecoder.decode("", ""), StringDecoder.decode("", "")))
        add(CatalogItem(StringDecoder.decode("", ""), StringDecoder.decode("", "")))
        add(CatalogItem(StringDecoder.decode("", ""), StringDecoder.decode("", "")))
        add(CatalogItem(StringDecoder.decode("", ""), StringDecoder.decode("", "")))
        add(CatalogItem(StringDecoder.decode("", ""), StringDecoder.decode("", "")))
        add(CatalogItem(StringDecoder.decode("", ""), StringDecoder.decode("", "")))
        add(CatalogItem(StringDecoder.decode("", ""), StringDecoder.decode("", "")))
        add(CatalogItem(StringDecoder.decode("", ""), StringDecoder.decode("", "")))
        add(CatalogItem(StringDecoder.decode("", ""), StringDecoder.decode("", "")))
        add(CatalogItem(StringDecoder.decode("", ""), StringDecoder.decode("", "")))
        add(CatalogItem(StringDecoder.decode("", ""), StringDecoder.decode("", "")))
        add(CatalogItem(StringDecoder.decode("", ""), StringDecoder.decode("", "")))
        add(CatalogItem(StringDecoder.decode("", ""), StringDecoder.decode("", "")))
        add(CatalogItem(StringDecoder.decode("", ""), StringDecoder.decode("", "")))
        add(CatalogItem(StringDecoder.decode("", ""), StringDecoder.decode("", "")))
        add(CatalogItem(StringDecoder.decode("", ""), StringDecoder.decode("", "")))
        add(CatalogItem(StringDecoder.decode("", ""), StringDecoder.decode("", "")))
        add(CatalogItem(StringDecoder.decode("", ""), StringDecoder.decode("", "")))
    }
}
