/*
 * Binds a fixed list of seven daily rewards, days 1 to 7, into sign-in item views. Each bind picks
 * icons by position and dims an item whose day is at or before currentDay. Calling setCurrentDay
 * updates that progress and rebinds every row, and with the initial value of 0 no day is dimmed.
 */
package com.b.w.mobile.ui.core.signin

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import app.permission.setGone
import app.permission.setInvisible
import app.permission.setVisible
import app.reward.DailyReward
import app.text2.StringDecoder
import com.b.w.mobile.ui.core.BaseRvAdapter
import com.b.w.mobile.ui.core.databinding.ItemSignBinding

class SignInAdapter(context: Context) : BaseRvAdapter<DailyReward, ItemSignBinding>(context) {
    private val days = arrayListOf(
        DailyReward(1, StringDecoder.decode("", "")),
        DailyReward(2, StringDecoder.decode("", "")),
        DailyReward(3, StringDecoder.decode("", "")),
        DailyReward(4, StringDecoder.decode("", "")),
        DailyReward(5, StringDecoder.decode("", "")),
        DailyReward(6, StringDecoder.decode("", "")),
        DailyReward(7, StringDecoder.decode("", "")),
    )
    private var currentDay: Int = 0

    init {
        setItems(days)
    }

    // Enlarges every character except the last one
    fun styleText(str: String): SpannableString {
        return SpannableString(str).apply {
            // The span covers indexes 0 until length-1 at 20 dp; an empty string gives an end of
            // -1, which setSpan rejects with an exception.
            setSpan(AbsoluteSizeSpan(20, true), 0, str.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    override fun createBinding(parent: ViewGroup, viewType: Int): ItemSignBinding {
        val inflater = LayoutInflater.from(context)
        return ItemSignBinding.inflate(inflater, parent, false)
    }

    override fun bindItem(viewBinding: ItemSignBinding, position: Int) {
        val reward = items[position]
        viewBinding.dayText.text = "${reward.day}${StringDecoder.decode("", "")}"

        // Position 6 is the seventh and last entry, the only one shown with the large icon and
        // checkmark; both branches set every view because recycled holders keep their previous
        // state.
        if (position == 6) {
            viewBinding.smallIcon.setInvisible()
            viewBinding.largeIcon.setVisible()
            viewBinding.checkmark.setVisible()
        } else {
            viewBinding.largeIcon.setInvisible()
            viewBinding.smallIcon.setVisible()
            viewBinding.checkmark.setInvisible()
        }

        viewBinding.moneyText.text = reward.money

        // Example: after setCurrentDay(3), days 1 to 3 are drawn at half opacity with the mark,
        // and days 4 to 7 at full opacity without it.
        if (reward.day <= currentDay) {
            viewBinding.itemRoot.alpha = 0.5f
            viewBinding.mark.setVisible()
        } else {
            viewBinding.itemRoot.alpha = 1.0f
            viewBinding.mark.setGone()
        }
    }

    override fun getItemCount(): Int = days.size

    fun setCurrentDay(day: Int) {
        currentDay = day
        notifyDataSetChanged()
    }
}
