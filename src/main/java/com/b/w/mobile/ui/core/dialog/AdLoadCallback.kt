/*
 * Waits for an ad to load, then shows it in the dialog's layout once the dialog is resumed. When
 * the ad reports a bid result, the bid fields go to AdArgsValidator and the dialog shows the
 * task's reward coins. Load failure, show, click and error events do nothing.
 */
package com.b.w.mobile.ui.core.dialog

import ad.cache.AdArgsValidator
import ad.cache.AdEventListener
import ad.cache.AdFlyweight as CachedAd
import ad.loader.AdLoadListener
import ads.error.ApiError
import E0547eeEeee.TaskRecord
import androidx.lifecycle.lifecycleScope

/**
 * Shows a loaded ad inside the dialog, then the task's coins.
 */
class AdLoadCallback(
    private val dialog : CommonProgressRPDialog,
    private val taskRecord : TaskRecord
) : AdLoadListener {
    override fun onAdFailed() {
    }

    override fun onAdLoaded(adFlyweight: CachedAd) {
        // launchWhenResumed holds this block until the dialog is resumed.
        dialog.lifecycleScope.launchWhenResumed {
            // With no attached activity, the ad is not shown and no coins appear.
            val activity = dialog.activity ?: return@launchWhenResumed

            adFlyweight.show(
                activity,
                dialog.binding.layout,
                object : AdEventListener {
                    override fun onAdShow() {
                    }

                    override fun onAdClick() {
                    }

                    override fun onAdError(adError: ApiError) {
                    }

                    override fun onBidResult(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
                        AdArgsValidator.validate("", "", uuid, "", "", adId, "", "", requestId)

                        dialog.showCoins(taskRecord.taskReward)
                    }
                }
            )
        }
    }
}
