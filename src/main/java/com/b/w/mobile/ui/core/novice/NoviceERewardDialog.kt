package com.b.w.mobile.ui.core.novice

import ad.cache.AdArgsValidator
import ad.cache.AdEventListener
import adcache.AdFlyweight
import app.reward.task.AdSlotEvent
import ads.error.ApiError
import adloader.AdManager
import analytics.Analytics
import androidx.lifecycle.lifecycleScope
import style.ToastStyle
import app.ad.FirstTaskManager
import app.text2.StringDecoder
import toast.ToastHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 新用户奖励弹窗E
 */
class NoviceERewardDialog : BaseNoviceRewardDialog() {

    private suspend fun showAdAfterDelay(ad: AdFlyweight) {
        delay(1000)
        ad.show2(requireActivity(), binding.adContainer, object : AdEventListener {
            override fun onAdShow() {
                Analytics.trackShow(getAnalyticsName() + StringDecoder.decode("", ""))
            }

            override fun onAdClick() {
                adLoadingDialog.dismissAllowingStateLoss()
                markRewardShown()
                Analytics.trackClick(getAnalyticsName() + StringDecoder.decode("", ""))
                lifecycleScope.launch { reloadReward(this@NoviceERewardDialog) }
            }

            override fun onAdError(adError: ApiError) {
                adLoadingDialog.dismissAllowingStateLoss()
                ToastHelper.showToast("", "", ToastStyle.DEFAULT)
                binding.claimButton.isClickable = true
            }

            override fun onBidResult(
                uuid: String, slotId: Int, platformId: Int,
                adId: String, price: Long, adActivityTime: Long,
                requestId: String,
            ) {
                AdArgsValidator.validate("", "", uuid, "", "", adId, "", "", requestId)

                Analytics.trackBid(getAnalyticsName() + StringDecoder.decode("", ""))

                FirstTaskManager.profile = AdSlotEvent(
                    uuid, slotId, platformId, adId, price, adActivityTime,
                )

                AdManager.getInstance().requestAd(1020)
            }
        })
    }
}
