/*
 * Shows a fixed, ordered list of four steps, each an icon beside a line of text. The init block
 * loads the items once at construction; the base adapter then calls createBinding to inflate each
 * row and bindItem to fill it from one item's resource ids.
 */
package com.b.w.mob.ui.brivelin

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.b.w.mob.ui.brivelin.databinding.ItemBriveLinStepBinding
import com.b.w.mobile.ui.core.BaseRecyclerViewAdapter
import brivelin.day.BriveLinIconText

class BriveLinStepAdapter(context: Context) : BaseRecyclerViewAdapter<BriveLinIconText, ItemBriveLinStepBinding>(context) {

    init {
        // List order is display order, so adding a step means adding a matching drawable and
        // string resource here.
        val stepTexts = listOf(
            BriveLinIconText(R.drawable.ic_novice_award_step_1, R.string.novice_award_step_1),
            BriveLinIconText(R.drawable.ic_novice_award_step_2, R.string.novice_award_step_2),
            BriveLinIconText(R.drawable.ic_novice_award_step_3, R.string.novice_award_step_3),
            BriveLinIconText(R.drawable.ic_novice_award_step_4, R.string.novice_award_step_4)
        )
        setItems(stepTexts)
    }

    override fun bindItem(viewBinding: ItemBriveLinStepBinding, data: BriveLinIconText) {
        viewBinding.icon.setImageResource(data.getIconResId())
        viewBinding.text.setText(data.getTextResId())
    }

    override fun createBinding(parent: ViewGroup, viewType: Int): ItemBriveLinStepBinding {
        // attachToRoot is false because RecyclerView attaches row views itself, while passing
        // parent still lets the row's layout params resolve.
        return ItemBriveLinStepBinding.inflate(LayoutInflater.from(context), parent, false)
    }
}
