/*
 * Shows wallet rows, each with a coin amount and a coin count, and a button that is enabled only
 * while the item's remain is 1. A button click reaches the WalletItemListener only if no earlier
 * item still has remain 1. selectNextAfterFlag finds an item by its additional name, sets its
 * remain to 0, redraws its row and returns the item after it.
 */
package com.b.w.mobile.ui.core.wallet

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.progress.ui.TextLogger
import app.permission.roundFloat
import app.progress.ui.EventLogger
import app.wallet.AdViewCounter
import app.wallet.WalletItemData
import app.wallet.WalletItemListener
import com.b.w.mobile.ui.core.BaseRecyclerViewAdapter
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.databinding.ItemWalletWithdrawBinding

class WalletListAdapter(context: Context, private val walletWithdrawClickListener: WalletItemListener?) :
    BaseRecyclerViewAdapter<WalletItemData, ItemWalletWithdrawBinding>(context) {

    override fun bindItem(viewBinding: ItemWalletWithdrawBinding, data: WalletItemData) {
        // A null coin counts as 0; for example 25000 coins divides to 2.5f before roundFloat(1) is
        // applied and formatted into the string.
        viewBinding.amountText.text = context.getString(R.string.BxxxxB4261x, ((data?.coin ?: 0).toFloat() / 10000f).roundFloat(1).toString())
        viewBinding.countText.text = context.getString(R.string.Byyy7y773yB, data?.coin)
        viewBinding.actionButton.setOnClickListener {
            // Withdrawal is blocked while an earlier item is still available
            if(items.indexOf(data) > 0) {
                var count = 0
                // Only positions before this item are scanned; indexOf gives the first equal
                // element's position.
                for(item in 0 until items.indexOf(data)) {
                    if(items[item]?.remain == 1) {
                        count++
                    }
                }
                if(count > 0) {
                    EventLogger.log("", "", ToastHelper)
                } else {
                    walletWithdrawClickListener?.onWalletItemSelected(data)
                }
            } else {
                walletWithdrawClickListener?.onWalletItemSelected(data)
            }
        }
        if(data?.remain == 1) {
            viewBinding.actionButton.setImageResource(R.drawable.Imm722Im6mm)
            viewBinding.actionButton.isEnabled = true
            viewBinding.badgeImage.setImageResource(R.drawable.Iccc9ccI818)
        } else {
            viewBinding.actionButton.setImageResource(R.drawable.In7769nnInn)
            viewBinding.actionButton.isEnabled = false
        }
    }

    override fun createBinding(parent: ViewGroup, viewType: Int): ItemWalletWithdrawBinding {
        return ItemWalletWithdrawBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    fun selectNextAfterFlag(afterFlag: String?) : WalletItemData? {
        try {
            // Takes the first item whose additional name equals afterFlag; a null afterFlag also
            // matches items lacking additional data or a name.
            val selectedItem = items.find { it?.additional?.name == afterFlag}
            // Runs even when nothing matches, with 0 in that case.
            AdViewCounter.reduceAdViewCount(selectedItem?.additional?.minValue ?: 0)
            if (selectedItem != null) {
                selectedItem.remain = 0
                notifyItemChanged(items.indexOf(selectedItem))
            }
            // With no match indexOf returns -1, so index 0 is checked and the first item is
            // returned for any non-empty list; the last item yields null.
            return if(items.size > (items.indexOf(selectedItem) + 1)) {
                items[items.indexOf(selectedItem) + 1]
            } else null
        } catch (e: Exception) {
        }
        // Reached when an exception is thrown above.
        return null
    }

}
