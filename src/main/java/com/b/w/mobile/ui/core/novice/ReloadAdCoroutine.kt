/*
 * After a five-second wait, refreshes the guard and then, unless AppFlags reports its flag set,
 * loads an ad and shows it in the dialog's ad container. Each stage is tracked under the dialog's
 * analytics name. run must be called from a coroutine, and the load is bound to the dialog's
 * lifecycleScope. Load failures and ad errors are dropped without any action.
 */
package com.b.w.mobile.ui.core.novice

import ad.cache.AdArgsValidator
import ad.cache.AdEventListener
import ad.cache.AdInstance
import ad.loader.AdLoadListener
import ad.loader.AdLoader
import ads.error.ApiError
import analytics.Analytics
import androidx.lifecycle.lifecycleScope
import app.detect.AppFlags
import app.guard.AdManager2 as Guard
import app.text2.StringDecoder
import app.tracker.Tracker
import kotlinx.coroutines.delay

class ReloadAdCoroutine(
    private val dialog: NoviceERewardDialog
) {
    // Waits, then loads an ad and shows it in the dialog's container
    suspend fun run() {
        // This delay suspends, so cancelling the calling coroutine within these five seconds skips
        // everything below.
        delay(5_000L)
        // The refresh runs before the flag check, so it happens even when no ad is loaded.
        Guard.getInstance().refresh()
        if (!AppFlags.isFlagSet()) {
            Analytics.trackDelayEvent(dialog.getAnalyticsName() + StringDecoder.decode("", ""))
            // If the load fails, onAdFailed does nothing and no ad is shown.
            AdLoader.obtain().loadAd(1024, listener = object : AdLoadListener {
                override fun onAdLoaded(adFlyweight: AdInstance) {
                    Analytics.trackLoadEvent(dialog.getAnalyticsName() + StringDecoder.decode("", ""))
                    // With no current activity the loaded ad is dropped unshown, after its load
                    // event was already tracked.
                    val activity = Tracker.getInstance().activity ?: return
                    val container = dialog.binding.adContainer
                    adFlyweight.show2(activity, container, object : AdEventListener {
                        override fun onAdShow() {
                            Analytics.trackAdEvent(dialog.getAnalyticsName() + StringDecoder.decode("", ""))
                        }

                        // A click here is only tracked; unlike DialogAdEventListener, no countdown
                        // starts.
                        override fun onAdClick() {
                            Analytics.trackAdEvent(dialog.getAnalyticsName() + StringDecoder.decode("", ""))
                        }

                        // Unlike DialogAdEventListener, a bid result here only validates and
                        // tracks, and the dialog is never dismissed.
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
                        }

                        override fun onAdError(adError: ApiError) {}
                    })
                }

                override fun onAdFailed() {}
            }, scope = dialog.lifecycleScope)
        }
    }
}
