/*
 * Runs when the countdown ends. It hides the countdown text, stops the claim button from taking
 * clicks, and asks the activity to close. It then starts an ad load with the dialog as listener,
 * tied to the dialog's lifecycle scope.
 */
package com.b.w.mobile.ui.core.dialog

import ad.loader.AdLoader
import androidx.core.timer.Interval
import androidx.lifecycle.lifecycleScope
import app.permission.setInvisible

class TimerFinishHandler(private val dialog: CommonProgressRPDialog) :
    (Interval, Long) -> Unit {

    override fun invoke(interval: Interval, i: Long) {
        dialog.binding.countdownText.setInvisible()
        dialog.binding.claimButton.isClickable = false
        dialog.requestActivityClose()
        val adLoader = AdLoader.instance()
        val adLoadListener = dialog
        val lifecycleScope = dialog.lifecycleScope
        // The second and third parameters keep their defaults
        adLoader.loadAd(
            2000,
            listener = adLoadListener,
            scope = lifecycleScope
        )
    }
}
