/*
 * Binds each note item into one list row, with its title in headingView and its content in
 * contentView; BaseRecyclerViewAdapter calls createBinding for new rows and bindItem for each item
 * shown.
 */
package com.b.w.mob.ui.chargestation

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.b.w.mob.ui.chargestation.databinding.ItemCarKnowledgeBinding
import com.b.w.mobile.ui.core.BaseRecyclerViewAdapter
import app.location.Note as CarKnowledgeItem

class CarKnowledgeAdapter(context: Context) :
    BaseRecyclerViewAdapter<CarKnowledgeItem, ItemCarKnowledgeBinding>(context) {

    override fun createBinding(parent: ViewGroup, viewType: Int): ItemCarKnowledgeBinding {
        // The parent is passed only for layout params; RecyclerView attaches the row itself.
        return ItemCarKnowledgeBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun bindItem(viewBinding: ItemCarKnowledgeBinding, data: CarKnowledgeItem) {
        viewBinding.headingView.text = data?.title
        viewBinding.contentView.text = data?.content
    }
}
