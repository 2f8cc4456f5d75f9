/*
 * On each timer tick, shows the remaining count, interval end minus count, in the dialog's
 * countdown text.
 */
package com.b.w.mobile.ui.core.dialog

import androidx.core.timer.Interval
import com.b.w.mobile.ui.core.R

class TimerTickHandler(private val dialog: CommonProgressRPDialog) :
    (Interval, Long) -> Unit {

    override fun invoke(interval: Interval, i: Long) {
        dialog.binding.countdownText.text = dialog.getString(
            R.string.BB541g6gggg,
            interval.end - interval.count
        )
    }
}
