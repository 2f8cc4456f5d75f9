/*
 * Binds a list of withdraw items to inflated row views, showing a cash amount, an optional notice
 * and a highlight for the selected row. The selection index starts at 0 when the wallet manager's
 * walletConfigs is null or empty, and at -1 otherwise. A row tap records its index and then passes
 * the item to the optional listener.
 */
package com.b.w.mobile.ui.core.wallet

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import common.setGone
import common.setVisible
import app.text2.StringDecoder
import wallet.WalletConfig
import app.wallet.WithdrawItem
import app.wallet.WithdrawListener
import com.b.w.mobile.ui.core.BaseRecyclerViewAdapter
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.databinding.ItemDWalletNewWithdrawBinding

/** No first-version (V1) wallet configs to show: the first withdraw item starts selected. */
private fun app.wallet.WalletManager.hideV1Configs(): Boolean = walletConfigs.isNullOrEmpty()

class DWalletListAdapter(
    context: Context,
    val onWalletV2ListClickListener: WithdrawListener?
) : BaseRecyclerViewAdapter<WithdrawItem, ItemDWalletNewWithdrawBinding>(context) {

    // Holds an index into items, where -1 means no row is highlighted; it is read again each time
    // a row binds.
    var selectedPosition =  if (WalletConfig.hideV1Configs()) {
        0;
    } else {
        -1
    }

    override fun createBinding(
        parent: ViewGroup,
        viewType: Int
    ): ItemDWalletNewWithdrawBinding {
        return ItemDWalletNewWithdrawBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
    }

    override fun bindItem(viewBinding: ItemDWalletNewWithdrawBinding, data: WithdrawItem) {
        // indexOf matches the first equal item, so duplicate items share that first item's index,
        // and a missing item gives -1.
        if (selectedPosition == items.indexOf(data)) {
            viewBinding.itemContainer.setBackgroundResource(R.drawable.Ad9dddA37d);
        } else {
            viewBinding.itemContainer.setBackgroundResource(R.drawable.C4fC980ffff);
        }
        when {
            data.huge -> {
                viewBinding.noticeText.setGone()
                val cash = data.cash
                // The cash value is shown divided by 100: for example, 300 shows "3", while 250
                // fails the modulo check and shows "2.5" as a float.
                if (cash % 100 == 0) {
                    viewBinding.cashText.text = "${cash / 100}"
                } else {
                    viewBinding.cashText.text = "${cash / 100.0f}"
                }
            }

            data.mirage -> {
                viewBinding.noticeText.setGone()
                val cash = data.cash
                if (cash % 100 == 0) {
                    viewBinding.cashText.text = "${cash / 100}"
                } else {
                    viewBinding.cashText.text = "${cash / 100.0f}"
                }
            }

            // Novice or fakeNovice rows show the notice text from StringDecoder and ignore
            // data.cash, always showing the fixed 100 as "1".
            data.novice || data.fakeNovice -> {
                viewBinding.noticeText.setVisible()
                viewBinding.noticeText.text = StringDecoder.decode("", "")
                val cash = 100;
                if (cash % 100 == 0) {
                    viewBinding.cashText.text = "${cash / 100}"
                } else {
                    viewBinding.cashText.text = "${cash / 100.0f}"
                }
            }

            else -> {
                // Any item that matches no flag also shows the fixed value "1", with the notice
                // hidden.
                viewBinding.noticeText.setGone()
                val cash = 100;
                if (cash % 100 == 0) {
                    viewBinding.cashText.text = "${cash / 100}"
                } else {
                    viewBinding.cashText.text = "${cash / 100.0f}"
                }
            }
        }
        viewBinding.itemContainer.setOnClickListener {
            selectItem(data, it)
        }
    }

    private fun selectItem(data: WithdrawItem, view: View) {
        // Only the stored index changes here; the highlight is redrawn the next time rows bind.
        selectedPosition = items.indexOf(data)
        onWalletV2ListClickListener?.onWithdrawSelected(data)
    }
}
