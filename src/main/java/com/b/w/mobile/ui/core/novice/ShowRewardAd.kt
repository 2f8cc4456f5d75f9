/*
 * Extends the novice reward dialog with a routine that, one second after being called, shows a
 * flyweight ad inside the dialog's ad container on the currently tracked activity. The listener
 * drives the rest. A show is tracked. A click dismisses the reward dialog, marks the reward shown
 * and, five seconds later, reloads slots and may request another ad. An error dismisses the dialog
 * and re-enables the claim button. A bid result is validated, tracked and reported under a task
 * key chosen by price, then tells the dialog the reward is ready.
 */
package com.b.w.mobile.ui.core.novice

import ad.cache.AdArgsValidator
import ad.cache.AdEventListener
import ads.AdFlyweight
import ads.error.ApiError
import ad.loader.AdLoader
import analytics.Analytics as Events
import app.ad.FirstTaskManager
import app.constants.TaskManagerImpl
import app.detect.AppFlags
import app.guard.AdManager2 as Guard
import tracking.ActivityTracker.Tracker
import app.progress.ui.TextLogger
import app.permission.ToastHelper as ErrorTag
import app.reward.task.AdSlotEvent
import app.text2.StringDecoder
import androidx.lifecycle.lifecycleScope
import com.b.w.mobile.ui.core.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun NoviceCRewardDialog.showRewardAd(adFlyweight: AdFlyweight) {
    lifecycleScope.launch {
        delay(1000)

        // If no activity is tracked when the delay ends, no ad is shown and nothing else happens.
        val activity = Tracker.getInstance().currentActivity ?: return@launch

        adFlyweight.show2(
            activity,
            parentView = NoviceCRewardDialog.getBindingOf(this@showRewardAd).adContainer,
            flyweightShowCallback = object : AdEventListener {
                override fun onAdShow() {
                    Events.trackShow(StringDecoder.decode("", ""))
                }

                override fun onAdClick() {
                    val dialog = this@showRewardAd
                    NoviceCRewardDialog.getRewardDialogOf(dialog).dismissAllowingStateLoss()
                    markRewardShown()
                    Events.trackClick(StringDecoder.decode("", ""))

                    // This runs in the dialog's lifecycle scope, so the delayed reload is
                    // cancelled if the dialog is destroyed within the five seconds.
                    dialog.lifecycleScope.launch {
                        delay(5000)

                        AdLoader.apply {
                            getInstance().reloadAd(
                                1040,
                                activity.resources.getDimension(R.dimen.ad_slot_size).toInt()
                            )
                            getInstance().reloadAd(1020)
                            // The check runs before the flag is read, and the extra request on
                            // slot 1022 is made only if the flag is still false afterwards.
                            Guard.getInstance().check()
                            if (!AppFlags.isGuardPassed) {
                                Events.trackStart(StringDecoder.decode("", ""))
                                getInstance().requestAd(
                                    1022,
                                    listener = RewardAdLoadListener(dialog),
                                    scope = dialog.lifecycleScope
                                )
                            }
                        }
                    }
                }

                override fun onAdError(adError: ApiError) {
                    NoviceCRewardDialog.getRewardDialogOf(this@showRewardAd).dismissAllowingStateLoss()
                    TextLogger.log("", "", ErrorTag)
                    // Re-enabling the claim button lets the user tap it again after a failed show.
                    NoviceCRewardDialog.getBindingOf(this@showRewardAd).claimButton.isClickable = true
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
                    Events.trackComplete(StringDecoder.decode("", ""))

                    // The task key depends on the bid price plus the stored record's price.
                    val task = FirstTaskManager.loadAdRecord()
                    // For example, a bid of 2,500,000 with a stored price of 600,000 sums to
                    // 3,100,000 and takes the first key. With no stored record the bid alone is
                    // compared, and a sum of exactly 3,000,000 takes the second key.
                    val taskKey = if (price + (task?.price ?: 0) > 3_000_000) {
                        StringDecoder.decode("", "")
                    } else {
                        StringDecoder.decode("", "")
                    }

                    TaskManagerImpl.reportTaskPosition(
                        taskKey,
                        AdSlotEvent(
                            uuid,
                            slotId,
                            platformId,
                            adId,
                            price,
                            adActivityTime
                        )
                    )

                    // This is called last, after the slot event has been reported.
                    this@showRewardAd.onRewardReady()
                }
            }
        )
    }
}
