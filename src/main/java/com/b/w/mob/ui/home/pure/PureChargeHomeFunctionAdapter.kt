/*
 * Binds menu items to function tiles and turns a tile tap into a NamedFunction event posted on an
 * application-wide FlowBusCore, so whatever listens on that bus, not the adapter, decides what the
 * tap does.
 */
package com.b.w.mob.ui.home.pure

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.b.w.mob.ui.home.databinding.ItemPureChargeHomeFunctionBinding
import com.b.w.mobile.ui.core.BaseRecyclerViewAdapter
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import Deee9695Dee.NamedFunction
import app.menu2.MenuItem

class PureChargeHomeFunctionAdapter(context: Context) :
    BaseRecyclerViewAdapter<MenuItem, ItemPureChargeHomeFunctionBinding>(context) {

    override fun createBinding(parent: ViewGroup, viewType: Int): ItemPureChargeHomeFunctionBinding {
        return ItemPureChargeHomeFunctionBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
    }

    /**
     * Icon, title and description all come from resource ids on the item; the click listener is
     * set again on every bind, so a recycled view always posts the function name of the item it
     * currently shows.
     */
    override fun bindItem(viewBinding: ItemPureChargeHomeFunctionBinding, data: MenuItem) {
        viewBinding.ivIcon.setImageResource(data.imgRes)
        viewBinding.tvTitle.setText(data.titleRes)
        viewBinding.tvDesc.setText(data.descRes)
        viewBinding.itemContainer.setOnClickListener {
            val namedFunction = NamedFunction(data.functionName)
            val bus = ApplicationScopeViewModelProvider.get(FlowBusCore::class.java)
            val key = NamedFunction::class.java.name
            bus.post(key, namedFunction, 0L)
        }
    }
}
