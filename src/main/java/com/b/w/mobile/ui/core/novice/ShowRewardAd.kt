package com.b.w.mobile.ui.core.novice

import ad.cache.AdArgsValidator
import ad.cache.AdEventListener
import ads.AdFlyweight
import ads.error.ApiError
import loader.AdManager.AdLoader
import analytics.Events
import app.ad.FirstTaskManager
import rate.RateHolder.TaskManagerImpl
import app.detect.AppFlags
import guard.Guard
import tracking.ActivityTracker.Tracker
import app.progress.ui.TextLogger
import logtags.ErrorTag
import app.reward.task.AdSlotEvent
import app.text2.StringDecoder
import androidx.lifecycle.lifecycleScope
import com.b.w.mobile.ui.core.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun NoviceCRewardDialog.showRewardAd(adFlyweight: AdFlyweight) {
    lifecycleScope.launch {
        delay(1000)

        val activity = Tracker.getInstance().currentActivity ?: return@launch

        adFlyweight.show2(
            activity,
            container = NoviceCRewardDialog.getBindingOf(this@showRewardAd).adContainer,
            listener = object : AdEventListener {
                override fun onAdShow() {
                    Events.trackShow(StringDecoder.decode("", ""))
                }

                override fun onAdClick() {
                    val dialog = this@showRewardAd
                    NoviceCRewardDialog.getRewardDialogOf(dialog).dismissAllowingStateLoss()
                    markRewardShown()
                    Events.trackClick(StringDecoder.decode("", ""))

                    dialog.lifecycleScope.launch {
                        delay(5000)

                        AdLoader.apply {
                            getInstance().registerAdSlot(
                                1040,
                                activity.resources.getDimension(R.dimen.ad_slot_size).toInt()
                            )
                            getInstance().registerAdSlot(1020)
                            Guard.getInstance().check()
                            if (!AppFlags.isGuardPassed) {
                                Events.trackStart(StringDecoder.decode("", ""))
                                getInstance().requestAd(
                                    1022,
                                    callback = RewardAdCallback(dialog),
                                    scope = dialog.lifecycleScope
                                )
                            }
                        }
                    }
                }

                override fun onAdError(adError: ApiError) {
                    NoviceCRewardDialog.getRewardDialogOf(this@showRewardAd).dismissAllowingStateLoss()
                    TextLogger.log("", "", ErrorTag)
                    NoviceCRewardDialog.getBindingOf(this@showRewardAd).rewardButton.isClickable = true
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
                    AdArgsValidator.logBidResult(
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
                    val taskKey = if (price + (task?.price ?: 0L) > 3_000_000) {
                        StringDecoder.decode("", "")
                    } else {
                        StringDecoder.decode("", "")
                    }

                    TaskManagerImpl.getInstance().reportTaskPosition(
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

                    this@showRewardAd.onRewardReady()
                }
            }
        )
    }
}
