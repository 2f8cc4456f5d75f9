/*
 * Base RecyclerView adapter for the spinner popup that can leave out one entry, the one at
 * headerIndex, when it maps positions to items. Setting headerIndex redraws the whole list.
 */
package com.b.w.mob.ui.chargestation.spinner

import android.content.Context
import androidx.viewbinding.ViewBinding
import com.b.w.mobile.ui.core.BaseRecyclerViewAdapter

abstract class SpinnerTextViewBaseAdapter<DataType, VB : ViewBinding>(ctx : Context
) : BaseRecyclerViewAdapter<DataType, VB>(ctx) {
    var headerIndex = -1
        get() = field
        set(headerIndex) {
            field = headerIndex
            notifyDataSetChanged()
        }

    // Positions from headerIndex on skip the item at headerIndex
    fun getItemAt(position: Int): DataType {
        // Example: with headerIndex 2, positions 0 and 1 read items 0 and 1, and position 2 reads
        // items[3]. A headerIndex of -1 turns off the shift.
        return if (position < headerIndex || headerIndex == -1) {
            items[position]
        } else {
            items[position + 1]
        }
    }

    fun toAdapterPosition(listPosition: Int): Int {
        return if (listPosition < headerIndex || headerIndex == -1) {
            listPosition
        } else {
            listPosition + 1
        }
    }

    /**
     * Reads the raw list and ignores headerIndex.
     */
    fun getItemOrNull(index: Int): DataType? {
         if (items.isEmpty()) return null
        return items[index]
    }
}
