/*
 * Shows a list of reward configs, each as an amount, a badge shown when the config is enabled, and
 * an icon marking the single selected item. setSelectedIndex stores the selection and notifies the
 * old and new positions with payload 1. That payload makes bindItemWithPayloads run, which swaps
 * only the icon and leaves the amount and badge as bound by bindItem.
 */
package com.b.w.mobile.ui.core.dialog.luckydraw

import AdLog.Logger
import ad.base.MessageBuilder
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.model.reward.RewardConfig
import views.setGone
import views.setVisible
import app.text2.StringDecoder
import com.b.w.mobile.ui.core.BaseRecyclerViewAdapter
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.databinding.ItemLuckyDrawBinding

class LuckyDrawAdapter(context: Context) :
    BaseRecyclerViewAdapter<RewardConfig, ItemLuckyDrawBinding>(context) {

    /**
     * -1 means nothing is selected, and it is the starting state.
     */
    @JvmField
    var selectedIndex: Int = -1

    /**
     * Passing the current index does nothing, and passing -1 clears the selection by rebinding
     * only the previous item.
     */
    fun setSelectedIndex(selectIndex: Int) {
        Logger.log(MessageBuilder.build("", "", StringBuilder(), selectIndex))
        val formerSelectedIndex = selectedIndex
        if (selectedIndex != selectIndex) {
            selectedIndex = selectIndex

            // Payload 1 limits the rebind to the selection icon
            if (formerSelectedIndex >= 0) {
                notifyItemChanged(formerSelectedIndex, 1)
            }
            if (selectedIndex >= 0) {
                notifyItemChanged(selectedIndex, 1)
            }
        }
    }

    override fun bindItem(viewBinding: ItemLuckyDrawBinding, data: RewardConfig) {
        // A zero amount gets a fixed decoded text instead of a number.
        if (data.cashNum == 0) {
            viewBinding.amountText.text = StringDecoder.decode("", "")
        } else {
            // The amount is shown in units of 100
            if (data.cashNum % 100 == 0) {
                viewBinding.amountText.text = (data.cashNum / 100).toString()
            } else {
                viewBinding.amountText.text = (data.cashNum / 100f).toString()
            }
        }

        if (data.enable) {
            viewBinding.badge.setVisible()
        } else {
            viewBinding.badge.setGone()
        }

        // indexOf returns the first equal item, so among equal configs only the first can show as
        // selected.
        if (selectedIndex == items.indexOf(data)) {
            viewBinding.icon.setImageResource(R.drawable.ic_lucky_draw_selected)
        } else {
            viewBinding.icon.setImageResource(R.drawable.ic_lucky_draw_normal)
        }
    }

    override fun bindItemWithPayloads(
        viewBinding: ItemLuckyDrawBinding,
        data: RewardConfig,
        payloads: MutableList<Any>
    ) {
        // Repeats the icon choice from bindItem, whatever the payload values are.
        if (selectedIndex == items.indexOf(data)) {
            viewBinding.icon.setImageResource(R.drawable.ic_lucky_draw_selected)
        } else {
            viewBinding.icon.setImageResource(R.drawable.ic_lucky_draw_normal)
        }
    }

    override fun createBinding(parent: ViewGroup, viewType: Int): ItemLuckyDrawBinding {
        return ItemLuckyDrawBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
    }
}
