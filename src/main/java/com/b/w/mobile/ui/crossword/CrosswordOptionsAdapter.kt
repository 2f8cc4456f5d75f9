/*
 * Shows each answer option string in a list row and forwards a tap on the row to the adapter's
 * item click listener. The listener receives the tapped string.
 */
package com.b.w.mobile.ui.crossword

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.b.w.mobile.ui.core.BaseRecyclerViewAdapter
import com.b.w.mobile.ui.crossword.databinding.ItemCrosswordOptionBinding

class CrosswordOptionsAdapter(context: Context) : BaseRecyclerViewAdapter<String, ItemCrosswordOptionBinding>(context) {
    override fun bindItem(viewBinding: ItemCrosswordOptionBinding, data: String) {
        viewBinding.optionText.text = data
        // The listener is looked up when the tap happens, so one set after binding still gets the
        // click, and with none set the tap does nothing.
        viewBinding.optionView.setOnClickListener { getItemClickListener()?.receive(data) }
    }

    override fun createBinding(parent: ViewGroup, viewType: Int): ItemCrosswordOptionBinding {
        return ItemCrosswordOptionBinding.inflate(LayoutInflater.from(context), parent, false)
    }
}
