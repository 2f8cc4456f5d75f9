/*
 * Binds plain strings into spinner rows with one text view per item, and a tap on a row passes
 * that row's string to the item click listener held by the SpinnerTextViewBaseAdapter base class.
 */
package com.b.w.mob.ui.chargestation

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.b.w.mob.ui.chargestation.databinding.ItemSpinnerBinding
import com.b.w.mob.ui.chargestation.spinner.SpinnerTextViewBaseAdapter

class SpinnerAreaAdapter(context: Context) :
    SpinnerTextViewBaseAdapter<String, ItemSpinnerBinding>(context) {
    override fun createBinding(parent: ViewGroup, viewType: Int): ItemSpinnerBinding {
        return ItemSpinnerBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun bindItem(viewBinding: ItemSpinnerBinding, data: String) {
        viewBinding.textView.text = data
        // The safe call means a tap does nothing while no listener is set.
        viewBinding.root.setOnClickListener {
            getItemClickListener()?.receive(data)
        }
    }
}
