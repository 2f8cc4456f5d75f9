/*
 * Binds one WithdrawRate row per item, showing the level with its cnt and the rate as a
 * percentage. It colours the row that matches the user's current tier, using
 * UserInfoHolder.adCount. That row is the one whose cnt adCount has reached but whose next row's
 * cnt it has not. The last row needs only its own cnt reached. The last row also hides its
 * divider.
 */
package com.b.w.mobile.ui.core.wallet

import ad.text.Builders
import app.permission.setGone
import app.userinfo.UserInfoHolder
import app.wallet.WithdrawRate
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.b.w.mobile.ui.core.BaseRecyclerViewAdapter
import com.b.w.mobile.ui.core.databinding.ItemLevelRatioBinding

class WithDrawLevelListAdapter(context: Context) :
    BaseRecyclerViewAdapter<WithdrawRate, ItemLevelRatioBinding>(context) {

    override fun createBinding(parent: ViewGroup, viewType: Int): ItemLevelRatioBinding {
        return ItemLevelRatioBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun bindItem(viewBinding: ItemLevelRatioBinding, data: WithdrawRate) {
        viewBinding.levelView.text = buildString {
            Builders.appendInt(this, data.level, "", "")
            append(data.cnt)
            append("") }

        // For example, a rate of 5 is shown as "5%".
        viewBinding.rateView.text = "${data.rate}%"
        val userInfo = UserInfoHolder

        // This first colour pass is followed by the highlight pass below, which overwrites the
        // colour on the same matching rows. For example, with cnts 10, 20 and 30 and an adCount of
        // 25, only the row for 20 matches.
        if (userInfo.adCount >= data.cnt) {
            // indexOf returns the first element that is equal, so rows that compare equal share
            // the first one's index.
            val index = items.indexOf(data)
            if (index != items.size - 1) {
                if (userInfo.adCount < items[index + 1].cnt) {
                    viewBinding.levelView.setTextColor(Color.parseColor(""))
                    viewBinding.rateView.setTextColor(Color.parseColor(""))
                }
            }else{
                viewBinding.levelView.setTextColor(Color.parseColor(""))
                viewBinding.rateView.setTextColor(Color.parseColor(""))
            }

        }

        val index = items.indexOf(data)
        if ( index== items.size-1) {
            // Only the last row hides its divider.
            viewBinding.lineView.setGone()
            if (userInfo.adCount >= data.cnt) {
                viewBinding.levelView.applyHighlightColor()
                viewBinding.rateView.applyHighlightColor()
            }
        } else {
            if (userInfo.adCount >= data.cnt && userInfo.adCount < items[index + 1].cnt) {
                viewBinding.levelView.applyHighlightColor()
                viewBinding.rateView.applyHighlightColor()
            }
        }

    }

    /**
     * Declared inside the adapter, so it can only be called here, and it applies one fixed colour.
     */
    fun TextView.applyHighlightColor() {
        setTextColor(Color.parseColor(""))
    }
}
