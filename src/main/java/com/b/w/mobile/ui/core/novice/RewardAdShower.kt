/*
 * Shows a cached ad in the dialog's root layout after a one-second pause, then reacts to the ad's
 * callbacks. A click dismisses the dialog and marks the reward shown. It then, in the dialog's
 * lifecycle scope, reports an event, waits five seconds, runs the AdManager2 check, and may
 * request and show a second ad for the same slot. An error dismisses the dialog, logs a message
 * and makes the claim button and root layout usable again. Bid results go to the validator and
 * analytics.
 */
package com.b.w.mobile.ui.core.novice

import ad.cache.AdArgsValidator
import adcache.AdCacheItem
import ad.cache.AdEventListener
import ads.error.ApiError
import adloader.AdLoadListener
import adloader.AdLoader
import app.reward.task.AdSlotEvent
import analytics.Analytics
import androidx.lifecycle.lifecycleScope
import com.b.w.mobile.ui.core.currentVariant
import com.b.w.mobile.ui.core.R
import eventlog.EventLogger
import app.ad.FirstTaskManager
import app.guard.AdManager2
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.permission.ToastHelper as PermissionHelper
import app.text2.StringDecoder
import tracker.ActivityTracker
import app.detect.AppFlags
import app.permission.setVisible

/**
 * Holds three things: the dialog whose binding and lifecycle scope every callback uses, the cached
 * item shown first, and the slot used for the follow-up request.
 */
class RewardAdShower(private val dialog: NoviceDRewardDialog, private val adFlyweight: AdCacheItem, private val slot: Int) {
    suspend fun show() {
        // The top activity is read only after the one-second wait, so the ad goes to whatever
        // activity is on top then; with none, show returns without showing anything.
        delay(1000)
        val activity = ActivityTracker.getInstance().topActivity ?: return
        adFlyweight.show2(activity, dialog.getBindingOf().rootLayout, object : AdEventListener {
            override fun onAdShow() {
                Analytics.trackShow(currentVariant() + StringDecoder.decode("", ""))
            }

            override fun onAdClick() {
                dialog.getDialogOf().dismissAllowingStateLoss()
                dialog.markRewardShown()
                Analytics.trackClick(currentVariant() + StringDecoder.decode("", ""))
                // The follow-up work runs in the dialog's lifecycle scope, even though the dialog
                // was dismissed just above.
                dialog.lifecycleScope.launch {
                    AdLoader.getInstance().reportEvent(
                        1040,
                        activity.getResources().getDimension(R.dimen.reward_ad_size).toInt()
                    )
                    // When the current variant equals the decoded value, this returns early and
                    // skips the five-second wait, the check and the second request.
                    if (currentVariant() == StringDecoder.decode("", "")) return@launch
                    delay(5000)
                    AdManager2.getInstance().check()
                    // Guests get no follow-up ad
                    if (AppFlags.isFlagSet()) return@launch
                    Analytics.trackRequest(currentVariant() + StringDecoder.decode("", ""))
                    AdLoader.getInstance().requestAd(
                        slot = slot,
                        listener = object : AdLoadListener {
                            override fun onAdLoaded(adFlyweight: AdCacheItem) {
                                AdLoader.getInstance().reportEvent(1020)
                                Analytics.trackLoaded(currentVariant() + StringDecoder.decode("", ""))
                                // The top activity is read again because it may have changed
                                // during the wait and the load; if there is none, the loaded ad is
                                // not shown.
                                val activity = ActivityTracker.getInstance().topActivity ?: return
                                adFlyweight.show2(activity, dialog.getBindingOf().rootLayout, object : AdEventListener {
                                    override fun onAdShow() {
                                        Analytics.trackClick(currentVariant() + StringDecoder.decode("", ""))
                                    }

                                    override fun onAdClick() {
                                        Analytics.trackClick(currentVariant() + StringDecoder.decode("", ""))
                                    }

                                    override fun onAdError(adError: ApiError) {
                                    }

                                    override fun onBidResult(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
                                        AdArgsValidator.validate("", "", uuid, "", "", adId, "", "", requestId)
                                        Analytics.trackReward(currentVariant() + StringDecoder.decode("", ""))
                                    }
                                })
                            }

                            override fun onAdFailed() {
                            }
                        },
                        scope = dialog.lifecycleScope
                    )
                }
            }

            override fun onAdError(adError: ApiError) {
                dialog.getDialogOf().dismissAllowingStateLoss()
                EventLogger.log("", "", PermissionHelper.DEFAULT_MESSAGE)
                // These steps restore the claim button's clickability and the root layout's
                // visibility after the failed show.
                dialog.getBindingOf().btnClaim.isClickable = true
                dialog.getBindingOf().rootLayout.setVisible()
            }

            override fun onBidResult(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
                AdArgsValidator.validate("", "", uuid, "", "", adId, "", "", requestId)
                Analytics.trackReward(currentVariant() + StringDecoder.decode("", ""))
                // Only this first ad's bid result is stored in FirstTaskManager.profile. The
                // nested listener's bid result is validated and tracked but not stored.
                FirstTaskManager.profile = AdSlotEvent(uuid, slotId, platformId, adId, price, adActivityTime)
            }
        })
    }
}
