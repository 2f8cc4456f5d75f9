package com.b.w.mob.ui.home.normal

import Deee9695Dee.ActivityCallback
import ad.cache.AdEventListener
import cache.CachedAd
import cache.reportAdEvent
import loader.AdLoadListener
import loader.AdLoader
import ads.error.ApiError
import android.animation.ValueAnimator
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.constants.TaskManagerImpl
import permission.ToastType
import permission.setGone
import permission.setVisible
import permission.toLocalDateStartInMillis
import logging.log
import app.response.json.TimeSync
import app.text2.StringDecoder
import com.b.w.mob.ui.home.BaseHomeFragment
import com.b.w.mobile.ui.core.dialog.luckydraw.LuckyDrawDialog
import com.b.w.mobile.ui.core.wallet.Reward5CompleteDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class ChargeHomeFragment : BaseHomeFragment() {

    private suspend fun showLuckyDrawAfterDelay() {
        delay(300)
        LuckyDrawDialog.show(requireActivity().supportFragmentManager)
    }

    object NoOpIntCollector : FlowCollector<Int> {
        override suspend fun emit(value: Int) { }
    }

    class BatteryLevelCollector(
        private val fragment: ChargeHomeFragment
    ) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            if (!fragment.fragmentViewModel.stateFlow.value) {
                fragment.binding.progressBar.progress = value
            }
        }
    }

    class ClaimStateCollector(
        private val fragment: ChargeHomeFragment
    ) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            val nextDayStart = TimeSync.elapsedMillis().toLocalDateStartInMillis() + 24 * 60 * 60 * 1000
            if (TaskManagerImpl.zeroTime != nextDayStart) {
                fragment.binding.loadingView.setGone()
                fragment.binding.claimedView.setGone()
                fragment.binding.claimView.setVisible()
            } else {
                fragment.binding.loadingView.setGone()
                fragment.binding.claimedView.setVisible()
                fragment.binding.claimView.setGone()
            }
        }
    }

    class AnimatedTextUpdater(
        private val view: TextView,
        private val pattern: String
    ) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            view.text = pattern.format(animation.animatedValue)
        }
    }

    class RewardAdLoadCallback(
        private val fragment: ChargeHomeFragment
    ) : AdLoadListener {
        override fun onAdLoaded(adFlyweight: CachedAd) {
            fragment.hideActivityProgress()
            adFlyweight.show2(
                fragment.requireActivity(),
                fragment.binding.adContainer,
                object : AdEventListener {
                    override fun onAdShow() { }
                    override fun onAdClick() { }
                    override fun onAdError(error: ApiError) {
                        "".log("", ToastType.DEFAULT)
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
                        reportAdEvent("", "", uuid, "", "", adId, "", "", requestId)
                        fragment.hideActivityProgress()
                        val nextDayStart = TimeSync.elapsedMillis().toLocalDateStartInMillis() + 24 * 60 * 60 * 1000
                        TaskManagerImpl.zeroTime = nextDayStart
                        fragment.binding.loadingView.setGone()
                        fragment.binding.claimedView.setVisible()
                        fragment.binding.claimView.setGone()
                        val rewarded = Reward5CompleteDialog()
                        rewarded.dismissListener = object : ActivityCallback {
                            override fun onActivity(activity: FragmentActivity) {
                                // Slot 1020; the second and third arguments use their defaults
                                AdLoader.getInstance().loadAd(1020, listener = object : AdLoadListener {
                                    override fun onAdLoaded(adFlyweight: CachedAd) {
                                        adFlyweight.show2(rewarded.requireActivity(), fragment.binding.adContainer,null)
                                    }
                                    override fun onAdFailed() { }
                                }, scope = rewarded.lifecycleScope)
                            }
                        }
                        rewarded.show(
                            fragment.requireActivity().supportFragmentManager,
                            StringDecoder.decode("", "")
                        )
                    }
                }
            )
        }
        override fun onAdFailed() {
            "".log("", ToastType.DEFAULT)
            fragment.hideActivityProgress()
        }
    }
}
