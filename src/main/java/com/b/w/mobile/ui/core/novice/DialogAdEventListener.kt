/*
 * Reacts to ad callbacks for a NoviceERewardDialog by sending analytics events named after the
 * dialog and closing the dialog at set points. A click starts an eight-second countdown shown in
 * the dialog's countdown text. A bid result closes the dialog at once unless the reward was
 * claimed. Errors are ignored.
 */
package com.b.w.mobile.ui.core.novice

import ad.cache.AdArgsValidator
import ad.cache.AdEventListener
import ads.error.ApiError
import analytics.Analytics
import androidx.lifecycle.lifecycleScope
import app.permission.CountdownTimer
import app.permission.setGone
import app.text2.StringDecoder

private class DialogAdEventListener(
    private val dialog: NoviceERewardDialog
) : AdEventListener {
    override fun onAdShow() {
        Analytics.trackAdEvent(dialog.getAnalyticsName() + StringDecoder.decode("", ""))
    }

    override fun onAdClick() {
        Analytics.trackAdEvent(dialog.getAnalyticsName() + StringDecoder.decode("", ""))
        // Counts down on the dialog, then closes it unless the flag is already set
        CountdownTimer.startCountdown(
            seconds = 8,
            lifecycleScope = dialog.lifecycleScope,
            onTick = { remaining ->
                if (remaining == 0) {
                    // At zero the countdown label is hidden rather than given a new number.
                    setGone(dialog.binding.countdownText)
                } else {
                    dialog.binding.countdownText.text = "$remaining" + StringDecoder.decode("", "")
                }
            },
            onFinish = {
                if (!dialog.isShowingAd()) {
                    // While isShowingAd() is true, dismissal is skipped, so an ad opened during
                    // the countdown keeps the dialog up.
                    dialog.dismissDialog()
                }
            }
        )
    }

    override fun onBidResult(
        uuid: String,
        slotId: Int,
        platformId: Int,
        adId: String,
        price: Long,
        adActivityTime: Long,
        requestId: String
    ) {
        AdArgsValidator.validate(
            "",
            "",
            uuid,
            "",
            "",
            adId,
            "",
            "",
            requestId
        )
        Analytics.trackBidEvent(dialog.getAnalyticsName() + StringDecoder.decode("", ""))
        // A bid result closes the dialog right away unless rewardClaimed is already true.
        if (!dialog.rewardClaimed) {
            dialog.dismissDialog()
        }
    }

    /**
     * An error neither tracks nor dismisses, so the dialog stays open.
     */
    override fun onAdError(adError: ApiError) {
    }
}
