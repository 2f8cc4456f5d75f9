/*
 * Binds each sign-in day cell to a row, choosing the label text, the label background and the
 * button opacity from the cell's state, and sends taps on either the button or the label to
 * onItemClick. markItemDone changes a cell's state in place and asks the list to redraw only that
 * row, so the next bind shows the done look.
 */
package com.b.w.mobile.ui.core.hundred

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import com.b.w.mobile.ui.core.BaseRecyclerViewAdapter
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.databinding.ItemHdSignBinding
import BelvoRa.DayCell as SignDay
import app.text2.StringDecoder

class SignAdapter(context: Context) : BaseRecyclerViewAdapter<SignDay, ItemHdSignBinding>(context) {
    /**
     * Defaults to a no-op, so taps do nothing until a caller assigns a handler.
     */
    var onItemClick: (SignDay) -> Unit = {}
    override fun bindItem(
        viewBinding: ItemHdSignBinding,
        data: SignDay
    ) = data.run {
        viewBinding.signButton.setOnClickListener {
            onItemClick(this)
        }
        viewBinding.signLabel.setOnClickListener {
            onItemClick(this)
        }
        viewBinding.signButton.alpha = if (state == 0) 1f else 0.5f
        // State 0 shows the day text with no background, state 1 adds the available background,
        // and state 2 dims the button to half opacity.
        when (state) {
            0 -> {
                viewBinding.signButton.alpha = 1f
                viewBinding.signLabel.text = day
                viewBinding.signLabel.background = null
            }

            1 -> {
                viewBinding.signButton.alpha = 1f
                viewBinding.signLabel.text = StringDecoder.decode("", "")
                viewBinding.signLabel.background =
                    AppCompatResources.getDrawable(context, R.drawable.bg_sign_available)
            }

            2 -> {
                viewBinding.signButton.alpha = 0.5f
                viewBinding.signLabel.text = StringDecoder.decode("", "")
                viewBinding.signLabel.background = null
            }

            // other states keep the alpha set above
            else -> {}
        }
    }

    fun markItemDone(item: SignDay) {
        val index = items.indexOf(item)
        item.state = 2
        notifyItemChanged(index)
    }

    override fun createBinding(
        parent: ViewGroup,
        viewType: Int
    ) = ItemHdSignBinding.inflate(LayoutInflater.from(context), parent, false)
}
