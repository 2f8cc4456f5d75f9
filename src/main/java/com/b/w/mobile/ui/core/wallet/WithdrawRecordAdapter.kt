/*
 * Binds withdrawal records to list rows for the base adapter. createBinding inflates one row
 * layout per view holder, and bindItem fills it from one record. The amount is scaled down and
 * formatted, and the time is converted to milliseconds and formatted. The numeric status picks
 * both a label and a text colour.
 */
package com.b.w.mobile.ui.core.wallet

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.app.proto.WithdrawalRecordOuterClass
import com.b.w.mobile.ui.core.BaseRecyclerViewAdapter
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.databinding.ItemWithdrawRecordBinding
import app.text2.StringDecoder
import app.permission.TimeUtils
import app.permission.roundFloat

class WithdrawRecordAdapter constructor(context: Context) :
    BaseRecyclerViewAdapter<WithdrawalRecordOuterClass.WithdrawalRecord, ItemWithdrawRecordBinding>(
        context
    ) {
    override fun bindItem(
        viewBinding: ItemWithdrawRecordBinding,
        data: WithdrawalRecordOuterClass.WithdrawalRecord
    ) {
        // The raw amount is divided by 10000f before going through roundFloat(1). For example,
        // 25000 becomes 2.5 and is inserted into the format string.
        viewBinding.amountText.text =
            context.getString(
                R.string.withdraw_amount_format,
                (data.amount / 10000f).roundFloat(1).toString()
            )
        // time is multiplied by 1000L, so it is read as seconds, and the Long multiplier keeps the
        // product a Long. For example, 1500 becomes 1500000 ms.
        viewBinding.timeText.text =
            StringDecoder.decode("", "") + TimeUtils.formatDate(
                data.time * 1000L,
                StringDecoder.decode("", "")
            )

        // Both -1 and 0 show as pending, and 1 shows as success. Every other value, including
        // codes not listed, falls through to failed.
        when (data.status) {
            -1, 0 -> {
                viewBinding.statusText.text = context.getString(R.string.withdraw_status_pending)
                viewBinding.statusText.setTextColor(
                    Color.parseColor(StringDecoder.decode("", ""))
                )
            }
            1 -> {
                viewBinding.statusText.text = context.getString(R.string.withdraw_status_success)
                viewBinding.statusText.setTextColor(
                    Color.parseColor(StringDecoder.decode("", ""))
                )
            }
            else -> {
                viewBinding.statusText.text = context.getString(R.string.withdraw_status_failed)
                viewBinding.statusText.setTextColor(
                    Color.parseColor(StringDecoder.decode("", ""))
                )
            }
        }
    }

    override fun createBinding(
        parent: ViewGroup,
        viewType: Int
    ): ItemWithdrawRecordBinding {
        // attachToParent is false because RecyclerView attaches the row itself. The parent is
        // still passed so the row's layout params resolve against it.
        return ItemWithdrawRecordBinding.inflate(LayoutInflater.from(context), parent, false)
    }
}
