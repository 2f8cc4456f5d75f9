/*
 * Listens to events from a shown ad and grants the task's reward as soon as a bid result arrives.
 * Show, click and error events do nothing.
 */
package com.b.w.mobile.ui.core.dialog

import ad.cache.AdArgsValidator
import ad.cache.AdEventListener
import ads.error.ApiError
import E0547eeEeee.TaskRecord

internal class RewardAdListener(
    private val dialog: CommonProgressRPBDialog,
    private val taskRecord: TaskRecord
) : AdEventListener {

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
            "", "", uuid,
            "", "", adId, "", "", requestId
        )
        // The amount comes from the task record given at construction.
        dialog.run { rewardCoins(taskRecord.taskReward) }
    }

    override fun onAdShow() {
    }

    override fun onAdClick() {
    }

    override fun onAdError(adError: ApiError) {
    }
}
