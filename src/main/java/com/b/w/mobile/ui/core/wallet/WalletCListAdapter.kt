/*
 * Binds withdrawal options into a list where one row at a time is highlighted, tracked by its
 * index in the adapter's items. For each row, bindItem compares selectedPosition with the item's
 * index to style the container and label. It then picks the label text from the item's flags and
 * shows its cash value divided by 100. A click stores that row's index and passes the item to the
 * optional listener.
 */
package com.b.w.mobile.ui.core.wallet

import app.permission.setVisible
import app.text2.StringDecoder
import app.wallet.WithdrawItem
import app.wallet.WithdrawListener
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import com.b.w.mobile.ui.core.BaseRecyclerViewAdapter
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.databinding.ItemWalletCWithdrawBinding
import java.text.DecimalFormat

class WalletCListAdapter(context: Context, private val listener: WithdrawListener?) :
    BaseRecyclerViewAdapter<WithdrawItem, ItemWalletCWithdrawBinding>(context) {

    /**
     * Index into items of the highlighted row, starting at the first row; it is compared with
     * items.indexOf(data), so equal items all share the first match's index.
     */
    var selectedPosition = 0

    override fun bindItem(viewBinding: ItemWalletCWithdrawBinding, data: WithdrawItem) {
        val amount = data.cash
        if (selectedPosition == items.indexOf(data)) {
            viewBinding.container.setBackgroundResource(R.drawable.bg_wallet_item_selected)
            viewBinding.label.setTextColor(context.resources.getColor(R.color.wallet_label_selected))
            viewBinding.label.background = context.resources.getDrawable(R.drawable.bg_wallet_label_selected)
        } else {
            viewBinding.container.setBackgroundResource(R.drawable.bg_wallet_item_normal)
            viewBinding.label.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
            viewBinding.label.background = context.resources.getDrawable(R.drawable.bg_wallet_label_normal)
        }

        // Flags are checked in order, so an item marked both huge and novice gets the huge text;
        // every branch makes the label visible.
        if (data.huge) {
            viewBinding.label.setVisible()
            viewBinding.label.setText(StringDecoder.decode("", ""))
        } else if (data.mirage) {
            viewBinding.label.setVisible()
            viewBinding.label.setText(StringDecoder.decode("", ""))
        } else if (data.novice || data.fakeNovice) {
            viewBinding.label.setVisible()
            if (amount > 30) {
                viewBinding.label.setText(StringDecoder.decode("", ""))
            } else {
                viewBinding.label.setText(StringDecoder.decode("", ""))
            }
        } else {
            viewBinding.label.setVisible()
            viewBinding.label.setText(StringDecoder.decode("", ""))
        }

        // Cash is shown divided by 100. Above 30 it goes through the DecimalFormat pattern,
        // otherwise through toString, so a cash of 25 shows as 0.25.
        if (amount > 30) {
            val formatter = DecimalFormat(StringDecoder.decode("", ""))
            val showAmount: String = formatter.format(amount / 100F)
            viewBinding.amount.text = showAmount
        } else {
            val showAmount = amount / 100F
            viewBinding.amount.text = showAmount.toString()
        }

        viewBinding.container.setOnClickListener {
            selectedPosition = items.indexOf(data)
            listener?.onWithdrawSelected(data)
        }
    }

    override fun createBinding(parent: ViewGroup, viewType: Int) =
        ItemWalletCWithdrawBinding.inflate(LayoutInflater.from(context), parent, false)

}
