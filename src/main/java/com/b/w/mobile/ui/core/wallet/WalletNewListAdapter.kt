/*
 * Shows a list of withdraw options and highlights the row at selectedPosition with its own
 * background, title colour and a visible check icon. Each row's title, subtitle and amount depend
 * on the item's flags. These are tested in the order huge, mirage, novice or fakeNovice, then the
 * rest, so the first true flag wins. Clicking a row stores its position and passes the item to the
 * WalletUiCallback.
 */
package com.b.w.mobile.ui.core.wallet

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import app.permission.setGone
import app.permission.setVisible
import app.text2.StringDecoder
import app.wallet.WalletUiCallback
import app.wallet.WithdrawItem
import com.b.w.mobile.ui.core.BaseRecyclerViewAdapter
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.databinding.ItemWalletNewWithdrawBinding

class WalletNewListAdapter(context: Context, private val walletV2ListClickListener: WalletUiCallback?) :
    BaseRecyclerViewAdapter<WithdrawItem, ItemWalletNewWithdrawBinding>(context) {

    /**
     * Starts at 0, so the first row is highlighted before any click; it is compared with indexOf,
     * the first position of an equal item.
     */
    var selectedPosition = 0


    override fun bindItem(viewBinding: ItemWalletNewWithdrawBinding, data: WithdrawItem) {
        if(selectedPosition == items.indexOf(data)) {
            viewBinding.root.setBackgroundResource(R.drawable.C6nnnn537nC)
            viewBinding.titleText.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
            viewBinding.checkIcon.setVisible()
        } else {
            viewBinding.root.setBackgroundResource(R.drawable.C4fC980ffff)
            viewBinding.titleText.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
            viewBinding.checkIcon.setGone()
        }
        val cash = when {
            data.huge -> {
                viewBinding.subtitleText.setGone()
                viewBinding.titleText.text = StringDecoder.decode("", "")
                data.cash
            }

            data.mirage -> {
                viewBinding.subtitleText.setVisible()
                viewBinding.subtitleText.text = StringDecoder.decode("", "")
                viewBinding.titleText.text = StringDecoder.decode("", "")
                data.cash
            }

            data.novice || data.fakeNovice -> {
                viewBinding.subtitleText.setVisible()
                viewBinding.subtitleText.text = StringDecoder.decode("", "")
                viewBinding.titleText.text = StringDecoder.decode("", "")
                // Novice items and all remaining cases show a fixed cash of 100, displayed as 1,
                // whatever data.cash holds.
                100
            }

            else -> {
                viewBinding.subtitleText.setVisible()
                viewBinding.subtitleText.text = StringDecoder.decode("", "")
                viewBinding.titleText.text = StringDecoder.decode("", "")
                100
            }
        }
        // Whole multiples of 100 use integer division, e.g. 500 shows 5; others use float
        // division, e.g. 150 shows 1.5.
        if (cash % 100 == 0) {
            viewBinding.valueText.text = "${cash / 100}"
        } else {
            viewBinding.valueText.text = "${cash / 100f}"
        }
        viewBinding.root.setOnClickListener {
            // Only the stored position changes here; nothing is redrawn, so the highlight moves
            // once rows are bound again.
            selectedPosition = items.indexOf(data)
            walletV2ListClickListener?.onWithdrawSelected(data)
        }
    }

    override fun createBinding(parent: ViewGroup, viewType: Int): ItemWalletNewWithdrawBinding {
        return ItemWalletNewWithdrawBinding.inflate(LayoutInflater.from(context), parent, false)
    }

}
