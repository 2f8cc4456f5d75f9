/*
 * Binds each StatusTimes box to a list item, choosing the box image, button image, status text and
 * text colour from its status of 0, 1 or 2 and from the progress it needs. The button is clickable
 * only for status 1. A click passes the box's needTimes to the optional listener; this is the same
 * number that getBoxState and unlockTreasureBox use to identify a box.
 */
package com.b.w.mobile.ui.pwheel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.b.w.mobile.ui.core.BaseRecyclerViewAdapter
import com.b.w.mobile.ui.pwheel.databinding.ItemPrizeWheelTreasureBoxBinding
import app.times.StatusTimes
import app.times.TimesConsumer

/**
 * 宝箱
 */
class PrizeWheelTreasureBoxesAdapter(context: Context, val onPrizeWheelTreasureBoxClickListener: TimesConsumer?) :
    BaseRecyclerViewAdapter<StatusTimes, ItemPrizeWheelTreasureBoxBinding>(context) {

    override fun createBinding(
        parent: ViewGroup,
        viewType: Int
    ): ItemPrizeWheelTreasureBoxBinding {
        // Inflates with attachToRoot false because RecyclerView attaches item views itself.
        return ItemPrizeWheelTreasureBoxBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun bindItem(
        viewBinding: ItemPrizeWheelTreasureBoxBinding,
        data: StatusTimes
    ) {
        viewBinding.ivBox.setImageResource(getBoxIcon(data.status))
        viewBinding.ivButton.setImageResource(getButtonIcon(data.status))
        viewBinding.tvStatus.text = getStatusText(data.status, data.needTimes)
        // getStatusColor returns a colour resource id, so it is resolved through the resources
        // before it is set on the text.
        viewBinding.tvStatus.setTextColor(context.resources.getColor(getStatusColor(data.status)))

        // The listener is set again on every bind, so a recycled view reports the box it currently
        // shows rather than an earlier one.
        viewBinding.ivButton.setOnClickListener {
            notifyBoxClick(data, it)
        }
        // Only claimable boxes accept clicks; locked (0) and claimed (2) boxes keep the button
        // disabled.
        viewBinding.ivButton.isEnabled = data.status == 1
    }

    private fun notifyBoxClick(data: StatusTimes, it: View) {
        // With no listener supplied, the click is ignored.
        onPrizeWheelTreasureBoxClickListener?.consume(data.needTimes)
    }

    /**
     * Any status other than 1 or 2 falls back to the locked image; the button and colour mappings
     * follow the same rule.
     */
    fun getBoxIcon(openedState: Int): Int {
        return when (openedState) {
            1 -> R.drawable.ic_treasure_box_claimable
            2 -> R.drawable.ic_treasure_box_claimed
            else -> R.drawable.ic_treasure_box_locked
        }
    }
    fun getBackgroundIcon(openedState: Int): Int {
        return when (openedState) {
            1 -> R.drawable.bg_treasure_box_unlocked
            2 -> R.drawable.bg_treasure_box_unlocked
            else -> R.drawable.bg_treasure_box_locked
        }
    }

    fun getButtonIcon(openState: Int): Int {
        return when (openState) {
            1 -> R.drawable.ic_treasure_box_button_claimable
            2 -> R.drawable.ic_treasure_box_button_claimed
            else -> R.drawable.ic_treasure_box_button_locked
        }
    }

    fun getStatusColor(openedState: Int): Int {
        return when (openedState) {
            1 -> R.color.treasure_box_status_claimable
            2 -> R.color.treasure_box_status_claimed
            else -> R.color.treasure_box_status_locked
        }
    }

    /**
     * Status 0 formats the needed progress into the message, so the box with needTimes 3 shows the
     * progress it still waits for.
     */
    fun getStatusText(openedState: Int, needTimes: Int): String {
        return when (openedState) {
            0 -> context.getResources().getString(R.string.treasure_box_need_times, needTimes)
            1 -> context.getResources().getString(R.string.treasure_box_claimable)
            2 -> context.getResources().getString(R.string.treasure_box_claimed)
            else -> context.getResources().getString(R.string.treasure_box_need_times)
        }
    }

}
