/*
 * Holds the state for a seven-day view: a fixed list of labels and seven DayCell entries whose
 * states updateItemStates fills in from PeriodTracker. Both lists are published through
 * MutableStateFlow. updateItemStates works on copies on the IO dispatcher and then replaces the
 * items flow value. It marks logged days with 2 and the expected period day with 1, while the
 * other days keep 0.
 */
package com.b.w.mobile.ui.core.hundred

import BelvoRa.DayCell as DayItem
import BelvoRa.PeriodTracker
import app.text2.StringDecoder
import android.app.Application
import androidx.lifecycle.viewModelScope
import com.b.w.mobile.ui.core.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow

class HundredViewModel(application: Application) : BaseViewModel(application) {

    /**
     * The 38 labels are decoded on first read, and labelState's initializer reads them while the
     * object is being built.
     */
    private val labelNames by lazy {
        listOf(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""))
    }

    /**
     * labels is a getter with no backing field, so using it before its declaration still works: it
     * goes straight to the lazy list.
     */
    private val labelState: MutableStateFlow<List<String>> = MutableStateFlow(labels)

    val labels: List<String>
        get() = labelNames

    /**
     * Returns the mutable flow itself, so callers can both collect it and set its value.
     */
    fun getLabelState(): MutableStateFlow<List<String>> {
        return labelState
    }

    /**
     * Template entries for days 1 to 7, each starting at state 0; updateItemStates only copies
     * them and never changes them.
     */
    private val items = listOf(
        DayItem(1, StringDecoder.decode("", ""), 0),
        DayItem(2, StringDecoder.decode("", ""), 0),
        DayItem(3, StringDecoder.decode("", ""), 0),
        DayItem(4, StringDecoder.decode("", ""), 0),
        DayItem(5, StringDecoder.decode("", ""), 0),
        DayItem(6, StringDecoder.decode("", ""), 0),
        DayItem(7, StringDecoder.decode("", ""), 0),
    )

    fun getItemsState(): MutableStateFlow<List<DayItem>> {
        return itemsState
    }

    /**
     * Declared after items so its initializer sees the filled list; it first publishes the
     * template list itself.
     */
    private val itemsState: MutableStateFlow<List<DayItem>> = MutableStateFlow(items)

    fun updateItemStates() {
        // Each call starts again from the all-zero template, so marks from an earlier call do not
        // carry over; collectors see the result only through the single assignment at the end.
        viewModelScope.launch(Dispatchers.IO) {
            // the states are set on copies: the flow holds the list it gave, and would take the same list as no change
            val items = items.map { it.copy() }
            val digits = PeriodTracker.getCycleDigits()

            if (digits.isNotEmpty()) {
                // Each digit is used as a 1-based day index: digit 3 marks items[2]. A digit
                // outside 1..7 would throw inside the coroutine.
                digits.forEach { digit ->
                    items[digit.toInt() - 1].state = 2
                }
            }

            val daysSinceLastCycle = PeriodTracker.daysSinceLastPeriod()
            // Example: 2 days since the last period gives day 3, so items[2] becomes 1 unless 3 is
            // among the digits; 7 or more days, or a negative count, marks nothing.
            val probablePeriodDay = daysSinceLastCycle + 1
            if (probablePeriodDay in 1..7) {
                // A day already marked 2 keeps that state, so a logged day wins over the predicted
                // one.
                if (!digits.contains(probablePeriodDay)) {
                    items[probablePeriodDay - 1].state = 1
                }
            }

            // MutableStateFlow allows setting its value from this IO thread, and collectors get
            // the whole updated week in one emission.
            itemsState.value = items
        }
    }
}
