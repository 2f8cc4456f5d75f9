/*
 * Shows a full-screen, non-cancelable novice reward dialog that counts up the earned coins and, on
 * a tap, loads and shows reward ad slot 2001 before switching to a collected state. A tap on the
 * reward image, or the auto-tap when a countdown finishes, dismisses the dialog once
 * rewardCollected is true, and otherwise starts the ad load. onAdLoaded then shows the ad with
 * this dialog as its event listener. A bid result posts an AdSlotEvent to
 * TaskManagerImpl.prizeState and reports a task position. A matching TaskRecord received over
 * FlowBusCore sets rewardCollected, extends the counter and restarts the auto-tap, and the image's
 * clickable flag keeps one tap from starting two loads.
 */
package com.b.w.mobile.ui.core.novice

import ad.cache.AdArgsValidator
import ad.cache.AdEventListener
import adcache.CachedAd
import app.reward.task.AdSlotEvent
import ads.error.ApiError
import adloader.AdLoadListener
import adloader.AdManager
import analytics.Analytics
import animation.createFastPulseAnimator
import animation.createHandWaveAnimator
import app.progress.ui.KeyBuilder
import common.ToastHelper
import app.constants.RewardCallback
import app.constants.TaskManagerImpl
import sound.SoundManager
import E0547eeEeee.TaskRecord
import app.text2.StringDecoder
import app.permission.TimeUtils as Countdown
import app.permission.ToastHelper as ToastConfig
import uikit.setGone
import widget.CounterUpdater as ValueUpdater
import android.animation.ValueAnimator
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.databinding.DialogNoviceRewardBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay

/**
 * The dialog is its own AdLoadListener for the reward slot and its own AdEventListener for the ad
 * it shows; the inline ad in onViewReady uses a separate anonymous listener.
 */
class NoviceRewardDialog : BaseNoviceRewardDialog<DialogNoviceRewardBinding>(),
    AdLoadListener,
    AdEventListener,
    RewardCallback {


    companion object {
        /** Opens the dialog with the coins already earned (before the reward video). */
        fun show(activity: AppCompatActivity, coinNum: Int, position: NovicePosition) {
            // The boolean extra is always false here, so a dialog opened through show starts not
            // collected; the position name becomes the fragment tag.
            NoviceRewardDialog().apply {
                arguments = Bundle().apply {
                    putBoolean(StringDecoder.decode("", ""), false)
                    putInt(StringDecoder.decode("", ""), coinNum)
                }
            }.show(activity.supportFragmentManager, position.name)
        }
    }

    /**
     * Set from the arguments or by a matching TaskRecord; onRewardClick uses it to choose between
     * dismissing and loading the reward ad.
     */
    private var rewardCollected = false

    /**
     * elapsedRealtime of the last tap that started an ad load; onAdLoaded measures from it. It is
     * zero until the first such tap.
     */
    private var lastClickTime = 0L

    override fun getAnalyticsName(): String {
        return StringDecoder.decode("", "")
    }

    override fun getDimAmount() = 0f

    override fun getDialogWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getDialogHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogNoviceRewardBinding {
        return DialogNoviceRewardBinding.inflate(inflater, container, false)
    }

    override fun onViewReady() {

        // Missing arguments fall back to false and 0, so the dialog then acts as not collected,
        // with a zero amount.
        rewardCollected = arguments?.getBoolean(StringDecoder.decode("", ""), false) ?: false

        val rewardCash = arguments?.getInt(StringDecoder.decode("", ""), 0) ?: 0

        // Outside touches and back are both blocked, so a tap on the reward image or the auto-tap
        // is the only way forward.
        this.setCancelOnTouchOutside(false)
        this.isCancelable = false

        createFastPulseAnimator(binding.rewardImage).start()
        createHandWaveAnimator(binding.leftHand, binding.rightHand).start()

        // Running inside launchWhenResumed makes the delay between the two sounds pause while the
        // dialog is not resumed; the image stays clickable, so the auto-tap below dismisses the
        // dialog.
        if (rewardCollected) {
            lifecycleScope.launchWhenResumed {
                binding.hintView.setGone()
                binding.rewardImage.setImageResource(R.drawable.icon_a8_reward_yes)
                SoundManager.play(R.raw.reward_yes)
                delay(1600)
                SoundManager.play(R.raw.reward_yes_2)
            }
        } else {
            // An amount of exactly 8888 gets its own sound and image; every other amount uses the
            // default pair.
            if (rewardCash == 8888) {
                SoundManager.play(R.raw.init_first_1)
                binding.rewardImage.setImageResource(R.drawable.icon_a8_reward_1)
            } else {
                SoundManager.play(R.raw.init_first)
                binding.rewardImage.setImageResource(R.drawable.icon_a8_reward)
            }
        }

        // The amount is divided by 100 for display: 250 animates the text from 0 to 2.5 over 1500
        // ms, and the accelerate interpolator makes the count speed up toward the end.
        ValueAnimator.ofFloat(0F, rewardCash / 100F)
            .setDuration(1500)
            .apply {
                interpolator = AccelerateInterpolator()
                addUpdateListener(
                    ValueUpdater(
                        binding.rewardAmount,
                        KeyBuilder.build("", "", StringBuilder(), "", "", 'f')
                    )
                )
            }
            .start()

        // setOnClickListener also makes the view clickable, which is the flag the countdown and
        // onRewardClick rely on.
        binding.rewardImage.setOnClickListener {
            onRewardClick(it)
        }

        /** 启动倒计时 */
        Countdown.startCountdown(
            3,
            lifecycleScope,
            { },
            onFinish = {
                if (binding.rewardImage.isClickable) {
                    // The isClickable check skips the auto-tap when a manual tap has already
                    // disabled the image, so the load is not started twice.
                    binding.rewardImage.performClick()
                }
            }
        )

        // Preloads slot 2001, which onRewardClick later loads with this dialog as listener, and
        // slot 1020.
        AdManager.instance.preloadAd(2001)
        AdManager.instance.preloadAd(1020)

        val flowBusCore = ApplicationScopeViewModelProvider.getApplicationScopeViewModel(FlowBusCore::class.java)
        // Only TaskRecords posted after subscribing (sticky is false) while the dialog is at least
        // STARTED are delivered, on the main thread without re-dispatch; records with another
        // taskPosition are ignored.
        flowBusCore.observeEvent(
            lifecycleOwner = this,
            eventName = TaskRecord::class.java.name,
            lifeState = Lifecycle.State.STARTED,
            dispatcher = Dispatchers.Main.immediate,
            sticky = false,
            action = { taskCompletedMessage: TaskRecord ->
                if (taskCompletedMessage.taskPosition == StringDecoder.decode("", "")) {
                    // The 700 ms wait runs before the state changes, and a record that arrives
                    // while the dialog is paused waits until it resumes.
                    lifecycleScope.launchWhenResumed {
                        delay(700)
                        rewardCollected = true
                        requestActivityUpdate()
                        // The counter continues from the original amount: rewardCash 250 with
                        // taskReward 100 animates from 2.5 to 3.5 over 1200 ms.
                        ValueAnimator.ofFloat(rewardCash / 100F, (rewardCash + taskCompletedMessage.taskReward) / 100F)
                            .setDuration(1200)
                            .apply {
                                interpolator = AccelerateInterpolator()
                                addUpdateListener(
                                    ValueUpdater(
                                        binding.rewardAmount,
                                        KeyBuilder.build("", "", StringBuilder(), "", "", 'f')
                                    )
                                )
                            }
                            .start()

                        binding.hintView.setGone()
                        binding.rewardImage.setImageResource(R.drawable.icon_a8_reward_yes)
                        // Re-enables the image that onRewardClick disabled, so the next tap, now
                        // with rewardCollected true, dismisses the dialog.
                        binding.rewardImage.isClickable = true

                        SoundManager.play(R.raw.reward_yes)
                        delay(1600)
                        SoundManager.play(R.raw.reward_yes_2)

                        // This countdown starts only after the 1600 ms pause between the sounds,
                        // and its auto-tap dismisses the dialog.
                        Countdown.startCountdown(
                            3,
                            lifecycleScope,
                            { },
                            onFinish = {
                                if (binding.rewardImage.isClickable) {
                                    binding.rewardImage.performClick()
                                }
                            }
                        )
                    }
                }
            }
        )

        // Slot 1041 is requested with the container width dimension and 0 as its other size, and
        // is shown inline in adContainer; a failed load leaves the container empty.
        AdManager.instance.loadSizedAd(
            1041,
            resources.getDimension(R.dimen.ad_container_width).toInt(),
            0,
            object : AdLoadListener {
                // No event listener is passed, so this dialog is not registered for this ad's
                // events.
                override fun onAdLoaded(adFlyweight: CachedAd) {
                    adFlyweight.show(
                        requireActivity(),
                        binding.adContainer,
                        null
                    )
                }

                override fun onAdFailed() {

                }
            },
            lifecycleScope
        )
    }

    private fun onRewardClick(view: View) {
        // Disabling the view first stops a repeated tap or the countdown auto-tap from running
        // this twice; onAdError, onAdFailed and the TaskRecord handler turn it back on.
        view.isClickable = false
        // When collected, the tap only tracks the click and dismisses; dismissAllowingStateLoss
        // also works after state has been saved.
        if (rewardCollected) {
            Analytics.trackRewardClick(
                clickPlace = StringDecoder.decode("", "")
            )
            dismissAllowingStateLoss()
        } else {
            Analytics.trackRewardClick(
                clickPlace = StringDecoder.decode("", "")
            )
            SoundManager.play(com.b.w.mobile.ui.core.R.raw.reward_click)
            requestActivityClose()
            // Recorded just before loadAd so onAdLoaded can measure the gap from this tap.
            lastClickTime = SystemClock.elapsedRealtime()
            AdManager.instance.loadAd(
                2001,
                listener = this,
                scope = lifecycleScope
            )
        }
    }

    override fun onAdShow() {
        Analytics.trackAdShow(
            StringDecoder.decode("", "")
        )
    }

    override fun onAdClick() {
        // markRewardShown runs before tracking and refreshing on each ad click.
        markRewardShown()
        Analytics.trackAdClick(
            StringDecoder.decode("", "")
        )
        requestActivityRefresh()
    }

    override fun onError(code: Int, message: String) {

    }

    override fun onAdLoaded(adFlyweight: CachedAd) {
        lifecycleScope.launchWhenResumed {
            // Example: a tap at 10000 ms and a load at 10500 ms give a 500 ms gap, so the show
            // waits another 1500 ms; a load 2000 ms or more after the tap shows at once.
            val elapsed = SystemClock.elapsedRealtime()

            // 距离点击不足 2 秒时补足等待
            if (elapsed - lastClickTime < 2_000) {
                delay(2000 - (elapsed - lastClickTime))
            }
            requestActivityRefresh()
            // The reward ad is shown over rootLayout with this dialog as its AdEventListener.
            adFlyweight.show(
                requireActivity(),
                binding.rootLayout,
                this@NoviceRewardDialog
            )
        }
    }

    override fun onAdError(adError: ApiError) {
        // Unlike onAdFailed, an error only re-enables the image, with no refresh and no toast.
        binding.rewardImage.isClickable = true
    }

    override fun onReward(rewardCoinNumber: Long) {

    }

    override fun onAdFailed() {
        requestActivityRefresh()
        // Re-enabling lets the user tap again to retry the load.
        binding.rewardImage.isClickable = true
        ToastHelper.showToast(
            "",
            "",
            ToastConfig
        )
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

        // The bid arguments are checked before they are tracked and forwarded.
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
        // The AdSlotEvent posted below carries every bid field except requestId.
        Analytics.trackBid(
            StringDecoder.decode("", "")
        )
        // 获得竞价结果后，把竞价结果发送给业务层
        TaskManagerImpl.prizeState.post(
            StringDecoder.decode("", ""),
            AdSlotEvent(
                uuid,
                slotId,
                platformId,
                adId,
                price,
                adActivityTime,
            )
        )
        // Every bid result ends in onRewardReady, so the hint appears once a bid arrives.
        onRewardReady()
    }


    override fun onRewardReady() {
        // Waiting for the resumed state keeps the hint and the task-position report from running
        // while the dialog is paused.
        lifecycleScope.launchWhenResumed {
            showHint(StringDecoder.decode("", ""))
            TaskManagerImpl.taskState.reportTaskPosition(StringDecoder.decode("", ""))
        }
    }
}
