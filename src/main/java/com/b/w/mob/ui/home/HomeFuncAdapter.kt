/*
 * Binds each function entry to a card row with its icon, optional decoration, title, description
 * and background color, and reports taps by the entry's alias to the optional listener.
 */
package com.b.w.mob.ui.home

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.b.w.mob.ui.home.databinding.ItemHomeFuncBinding
import com.b.w.mobile.ui.core.BaseRecyclerViewAdapter
import extensions.setGone
import extensions.setVisible
import app.ads2.FunctionItem
import app.ads2.FunctionListener

class HomeFuncAdapter(context: Context, private val clickListener: FunctionListener?) : BaseRecyclerViewAdapter<FunctionItem, ItemHomeFuncBinding>(context) {
    override fun createBinding(parent: ViewGroup, viewType: Int): ItemHomeFuncBinding {
        return ItemHomeFuncBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun bindItem(viewBinding: ItemHomeFuncBinding, data: FunctionItem) {
        viewBinding.icon.setImageResource(data.funcIconRes)
        // A decoration resource of 0 means none; the else branch also restores visibility, which
        // matters when a row hidden for one entry is bound to another.
        if (data.funcAdornRes == 0) viewBinding.adorn.setGone() else {
            viewBinding.adorn.setVisible()
            viewBinding.adorn.setImageResource(data.funcAdornRes)
        }
        viewBinding.title.text = data.funcTitle
        viewBinding.desc.text = data.funcDesc
        viewBinding.card.setCardBackgroundColor(data.bgColor)
        viewBinding.root.setOnClickListener {
            // With a null listener the tap is ignored.
            clickListener?.onFunctionSelected(data.funcAlias)
        }
    }
}
