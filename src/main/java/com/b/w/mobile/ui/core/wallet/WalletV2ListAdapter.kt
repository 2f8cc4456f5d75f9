/*
 * Shows a list of withdraw options like WalletNewListAdapter, but marks the selected row only by
 * its background and by title and subtitle colours taken from resources. The amount goes into
 * titleText. badgeText is hidden for huge items and shown with a label in every other case. Clicks
 * record the row's position in selectedPosition and pass the item to the WalletUiCallback.
 */
package com.b.w.mobile.ui.core.wallet

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.permission.setGone
import app.permission.setVisible
import app.text2.StringDecoder
import app.wallet.WalletUiCallback
import app.wallet.WithdrawItem
import com.b.w.mobile.ui.core.BaseRecyclerViewAdapter
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.databinding.ItemWalletV2WithdrawBinding

class WalletV2ListAdapter(context: Context, private val walletV2ListClickListener: WalletUiCallback?) :
    BaseRecyclerViewAdapter<WithdrawItem, ItemWalletV2WithdrawBinding>(context) {

    /**
     * Compared with indexOf(data) on each bind; starting at 0 highlights the first row until a
     * click changes it.
     */
    var selectedPosition = 0


    override fun bindItem(viewBinding: ItemWalletV2WithdrawBinding, data: WithdrawItem) {
        if(selectedPosition == items.indexOf(data)) {
            viewBinding.root.setBackgroundResource(R.drawable.CCeeeee6950)
            viewBinding.titleText.setTextColor(context.resources.getColor(R.color.An9nnAn250n))
            viewBinding.subtitleText.setTextColor(context.resources.getColor(R.color.An9nnAn250n))
        } else {
            viewBinding.root.setBackgroundResource(R.drawable.CCw9555wwww)
            viewBinding.titleText.setTextColor(context.resources.getColor(R.color.AoAo2927ooo))
            viewBinding.subtitleText.setTextColor(context.resources.getColor(R.color.AoAo2927ooo))
        }
        // Flags are tested in the order huge, mirage, novice or fakeNovice, then the rest, so the
        // first true flag decides.
        val cash = when {
            data.huge -> {
                viewBinding.badgeText.setGone()
                data.cash
            }

            data.mirage -> {
                viewBinding.badgeText.setVisible()
                viewBinding.badgeText.text = StringDecoder.decode("", "")
                data.cash
            }

            data.novice || data.fakeNovice -> {
                viewBinding.badgeText.setVisible()
                viewBinding.badgeText.text = StringDecoder.decode("", "")
                // Novice and fakeNovice items, and all others that are neither huge nor mirage,
                // display a fixed 100, shown as 1.
                100
            }

            else -> {
                viewBinding.badgeText.setVisible()
                viewBinding.badgeText.text = StringDecoder.decode("", "")
                100
            }
        }
        // For example cash 300 shows 3 through integer division, while 250 is not a multiple of
        // 100 and shows 2.5.
        if (cash % 100 == 0) {
            viewBinding.titleText.text = "${cash / 100}"
        } else {
            viewBinding.titleText.text = "${cash / 100f}"
        }
        viewBinding.root.setOnClickListener {
            // No row is redrawn here, so the old and new highlights change only when rows are
            // bound again.
            selectedPosition = items.indexOf(data)
            walletV2ListClickListener?.onWithdrawSelected(data)
        }
    }

    override fun createBinding(parent: ViewGroup, viewType: Int): ItemWalletV2WithdrawBinding {
        return ItemWalletV2WithdrawBinding.inflate(LayoutInflater.from(context), parent, false)
    }

}
