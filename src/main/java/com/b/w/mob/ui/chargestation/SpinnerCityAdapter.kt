/*
 * Binds CityAreas items into spinner rows that show each item's cityName. A tap on a row passes
 * the whole CityAreas object, not only its name, to the base adapter's item click listener, and
 * does nothing if no listener is set.
 */
package com.b.w.mob.ui.chargestation

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.location.CityAreas
import com.b.w.mob.ui.chargestation.databinding.ItemSpinnerBinding
import com.b.w.mob.ui.chargestation.spinner.SpinnerTextViewBaseAdapter

class SpinnerCityAdapter(context: Context) :
    SpinnerTextViewBaseAdapter<CityAreas, ItemSpinnerBinding>(context) {
    override fun createBinding(parent: ViewGroup, viewType: Int): ItemSpinnerBinding {
        return ItemSpinnerBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun bindItem(viewBinding: ItemSpinnerBinding, data: CityAreas) {
        viewBinding.textView.text = data?.cityName
        viewBinding.root.setOnClickListener {
            getItemClickListener()?.receive(data)
        }
    }
}
