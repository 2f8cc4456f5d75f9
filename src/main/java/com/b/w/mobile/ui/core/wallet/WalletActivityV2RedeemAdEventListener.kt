/*
 * Completes the redeem ad in WalletActivityV2. Show and click do nothing, and an error only logs.
 * A bid result hides the ad loading dialog and pushes the task manager's zero time a day past the
 * start of the synced day. It then switches the reward button to its done image and disables it,
 * stops the bounce, and opens a Reward5CompleteDialog whose dismissal goes to
 * WalletActivityV2.RewardDismissListener.
 */
package com.b.w.mobile.ui.core.wallet

import ad.cache.AdArgsValidator
import ad.cache.AdEventListener
import ads.error.ApiError
import app.constants.TaskManagerImpl
import app.permission.TimeUtils
import permission.ToastHelper
import app.progress.ui.TextLogger
import app.response.json.TimeSync
import app.text2.StringDecoder
import com.b.w.mobile.ui.core.R

class WalletActivityV2RedeemAdEventListener(private val activity: WalletActivityV2):
    AdEventListener {
    override fun onAdShow() {

    }
    override fun onAdClick() {
    }
    override fun onAdError(adError: ApiError) {
        TextLogger.log("", "", ToastHelper.DEFAULT_MESSAGE)
    }
    override fun onBidResult(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
        AdArgsValidator.validate("", "", uuid, "", "", adId, "", "", requestId)
        activity.dismissAdLoadingDialog()
        // 86_400_000 ms = one day
        val localTimeInMillis = TimeUtils.startOfDay(TimeSync.elapsedMillis()) + 86_400_000L
        TaskManagerImpl.setZeroTime(localTimeInMillis)
        // Disabling the button after the reward blocks a second redeem from the same screen until
        // something re-enables it.
        activity.binding.rewardButton.setImageResource(R.drawable.ic_reward_done)
        activity.binding.rewardButton.isEnabled = false
        activity.bounceAnimator.end()
        val dialog = Reward5CompleteDialog()
        dialog.dismissListener = WalletActivityV2.RewardDismissListener(dialog, activity)
        dialog.show(activity.supportFragmentManager, StringDecoder.decode("", ""))
    }
}
