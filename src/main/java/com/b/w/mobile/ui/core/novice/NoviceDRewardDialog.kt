package com.b.w.mobile.ui.core.novice

import ad.cache.AdArgsValidator
import ad.cache.AdEventListener
import ad.cache.AdItem
import ads.error.ApiError
import ad.loader.AdLoader
import app.reward.task.AdSlotEvent
import analytics.Analytics
import android.animation.ValueAnimator
import androidx.lifecycle.lifecycleScope
import app.ad.FirstTaskManager
import app.permission.ToastHelper
import app.permission.setGone
import app.progress.ui.EventLogger
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.DialogHolder
import com.b.w.mobile.ui.core.R
import kotlinx.coroutines.launch

class NoviceDRewardDialog {

    private suspend fun LoadRewardCoroutine(): AdItem = invokeFetchPrimaryAd()

    private suspend fun LoadAdConfigCoroutine(): AdItem = invokeFetchSecondaryAd()

    object DialogFactory : () -> BaseDialog<*> {
        override fun invoke(): BaseDialog<*> = DialogHolder.dialog()
    }

    class ClickIfClickable(private val dialog: NoviceDRewardDialog) : () -> Unit {
        override fun invoke() {
            val view = dialog.binding.clickView
            if (view.isClickable) {
                view.performClick()
            }
        }
    }

    // Hides the countdown text once it reaches zero, otherwise shows the remaining seconds.
    class CountdownUpdater(private val dialog: NoviceDRewardDialog) : (Int) -> Unit {
        override fun invoke(seconds: Int) {
            if (seconds == 0) {
                dialog.binding.countdownText.setGone()
            } else {
                dialog.binding.countdownText.text = seconds.toString().plus("")
            }
        }
    }

    class RewardAdListener(private val dialog: NoviceDRewardDialog) : AdEventListener {

        override fun onAdShow() {
            Analytics.trackShow("")
        }

        override fun onAdClick() {
            dialog.loadingDialog.dismissAllowingStateLoss()
            dialog.markRewardShown()
            Analytics.trackClick("")
            dialog.lifecycleScope.launch {
                AdLoader.getInstance().preload(1040, dialog.resources.getDimension(R.dimen.FFbb6b831bb).toInt())
            }
        }

        override fun onAdError(adError: ApiError) {
            dialog.loadingDialog.dismissAllowingStateLoss()
            EventLogger.log("", "", ToastHelper)
            dialog.binding.clickView.isClickable = true
        }

        override fun onBidResult(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
            AdArgsValidator.validate("", "", uuid, "", "", adId, "", "", requestId)
            Analytics.trackBid("")
            FirstTaskManager.profile = AdSlotEvent(uuid, slotId, platformId, adId, price, adActivityTime)
        }
    }

    class ScaleUpdateListener(
        private val dialog: NoviceDRewardDialog,
        private val animator: ValueAnimator
    ) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            dialog.binding.scaleLayer.scaleX = animator.animatedValue as Float
            dialog.binding.scaleLayer.scaleY = animator.animatedValue as Float
        }
    }
}
