/*
 * Binds AreaProvince items into spinner rows that show each item's provinceName. A tap on a row
 * passes the whole AreaProvince object, not only its name, to the item click listener kept by
 * SpinnerTextViewBaseAdapter, and does nothing if no listener is set.
 */
package com.b.w.mob.ui.chargestation

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.location.AreaProvince
import com.b.w.mob.ui.chargestation.databinding.ItemSpinnerBinding
import com.b.w.mob.ui.chargestation.spinner.SpinnerTextViewBaseAdapter

class SpinnerProvinceAdapter(context: Context) :
    SpinnerTextViewBaseAdapter<AreaProvince, ItemSpinnerBinding>(context) {
    override fun createBinding(parent: ViewGroup, viewType: Int): ItemSpinnerBinding {
        return ItemSpinnerBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun bindItem(viewBinding: ItemSpinnerBinding, data: AreaProvince) {
        viewBinding.textView.text = data?.provinceName
        viewBinding.root.setOnClickListener {
            getItemClickListener()?.receive(data)
        }
    }
}
