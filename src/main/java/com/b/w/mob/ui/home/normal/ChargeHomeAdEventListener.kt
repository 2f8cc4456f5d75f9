/*
 * Handles ad callbacks for the charge home fragment. Shows and clicks are sent to analytics. A
 * click also shows a progress indicator and may later load slot 1020 and show it in the fragment's
 * ad container. A bid result is validated, counted and reported to the prize and task states. Work
 * runs in the fragment's lifecycleScope, so it is cancelled when the fragment is destroyed.
 */
package com.b.w.mob.ui.home.normal

import activitystack.ActivityTracker
import ad.cache.AdArgsValidator
import ad.cache.AdEventListener
import adcache.CachedAd
import ads.error.ApiError
import adloader.AdLoadListener
import adloader.AdLoader
import analytics.Analytics
import androidx.lifecycle.lifecycleScope
import app.reward.task.AdSlotEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.ad.FirstTaskManager
import app.constants.TaskManagerImpl
import app.text2.StringDecoder

class ChargeHomeAdEventListener(
    private val fragment: ChargeHomeFragment
) : AdEventListener {

    override fun onAdShow() {
        Analytics.trackShow(StringDecoder.decode("", ""))
    }

    override fun onAdClick() {
        Analytics.trackClick(StringDecoder.decode("", ""))
        fragment.showActivityProgress()

        // The ten-second wait is tied to the fragment's lifecycle, so nothing loads once the
        // fragment is destroyed.
        fragment.lifecycleScope.launch {
            delay(10 * 1000)
            // 10 秒后再次检查广告是否加载好了
            if (AdLoader.getInstance().isAdReadySized(1020, 0, 0)) {
                AdLoader.getInstance().loadAd(
                    1020,
                    listener = object : AdLoadListener {
                        override fun onAdLoaded(ad: CachedAd) {
                            // Asks for slot 1020 to reload before the just-loaded ad is shown.
                            AdLoader.getInstance().reloadAd(1020)

                            // 获取当前 Activity
                            val activity = ActivityTracker.getInstance().currentActivity
                            // If no current activity is tracked, the loaded ad is not shown.
                            activity?.let {
                                val view = fragment.binding.adContainer
                                // 显示广告
                                ad.show2(activity, view, null)
                            }
                        }
                        override fun onAdFailed() {}
                    },
                    scope = fragment.lifecycleScope
                )
            }
        }
    }

    override fun onAdError(error: ApiError) {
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
        AdArgsValidator.validate("", "", uuid, "", "", adId, "", "", requestId)

        TaskManagerImpl.incrementAdCount()
        // launchWhenResumed holds the reporting until the fragment is resumed.
        fragment.lifecycleScope.launchWhenResumed {
            val configPrizeConfig = FirstTaskManager.loadAdRecord()
            // Compares the summed price of this bid and the stored record (zero if there is none)
            // with 3,000,000. For example, 2,500,000 + 600,000 = 3,100,000 takes the first key,
            // and exactly 3,000,000 takes the second.
            val slotKey = if (price + (configPrizeConfig?.price ?: 0) > 3000000L) {
                StringDecoder.decode("", "")
            } else {
                StringDecoder.decode("", "")
            }
            TaskManagerImpl.prizeState.reportTaskPosition(
                slotKey, AdSlotEvent(uuid, slotId, platformId, adId, price, adActivityTime)
            )

            TaskManagerImpl.taskState.reportTaskPosition(StringDecoder.decode("", ""))
        }
    }
}
