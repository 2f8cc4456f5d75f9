/*
 * Binds one row per province: its name, a nested list of its cities, and an expand state that
 * decides whether that list and the arrow are shown. Tapping a row flips the province's state
 * through toggleExpanded, which then refreshes the whole adapter so the row rebinds in its new
 * state.
 */
package com.b.w.mob.ui.chargestation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.location.City
import app.location.Province
import views.setGone
import views.setVisible
import com.b.w.mob.ui.chargestation.databinding.ItemCarPlateBinding
import com.b.w.mobile.ui.core.BaseRecyclerViewAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class CarPalteAdapter(context: Context): BaseRecyclerViewAdapter<Province, ItemCarPlateBinding>(context) {


    override fun bindItem(binding: ItemCarPlateBinding, value: Province) {
        // 设置省份名称
        binding.plate.text = value?.province


        // 设置城市列表
        val cityAdapter: BaseQuickAdapter<City, BaseViewHolder> =
            CarPalteItemAdapter()
        // A fresh city adapter is made on each bind. Null city entries are dropped, and a province
        // with no city list gets no new data.
        if (value != null) {
            val cities = value.citys
            if (cities != null) {
                cityAdapter.setNewData(cities.filterNotNull())
            }
        }
        binding.recyclerView.setAdapter(cityAdapter)

        // 根据展开状态显示或隐藏内容
        if (value != null && value.state) {
            binding.recyclerView.setVisible()
            binding.arrow.setVisible()
        } else {
            binding.recyclerView.setGone()
            binding.arrow.setGone()
        }

        // 设置点击事件
        binding.card.setOnClickListener { v: View? -> toggleExpanded(value, this, v) }
    }

    override fun createBinding(parent: ViewGroup, viewType: Int): ItemCarPlateBinding {
        return ItemCarPlateBinding.inflate(LayoutInflater.from(context), parent, false)
    }


    companion object {
        // 切换展开状态
        @JvmStatic
        fun toggleExpanded(
            province: Province?,
            adapter: CarPalteAdapter,
            view: View?
        ) {
            if (province != null) {
                province.state = !province.state
            }
            // The flag lives on the Province object, so the change survives rebinding.
            // notifyDataSetChanged redraws every row, not only the tapped one.
            adapter.notifyDataSetChanged()
        }
    }
}
