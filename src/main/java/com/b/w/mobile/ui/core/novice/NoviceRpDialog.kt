/*
 * Shows a full-screen reward dialog that cannot be cancelled and counts down three seconds, then
 * loads ad slot 2001, either by itself or when the start button is tapped, and shows the ad once
 * it has loaded. The entrance animation runs first. When it ends, it starts the pulse and wave
 * animators, releases slots 2001 and 1020 and starts the looping asset animation. Three fields
 * carry state between callbacks: started stops a second reveal, animationFinished lets onResume
 * retry the reveal, and startTimeMillis sets when the ad may appear. A bid result finishes the
 * task, reports the reward and dismisses the dialog, while a click schedules a second ad on slot
 * 1020.
 */
package com.b.w.mobile.ui.core.novice

import ad.cache.AdArgsValidator
import ad.cache.AdEventListener
import ad.cache.AdFlyweight
import ad.loader.AdLoadListener
import ad.loader.AdLoader
import ads.error.ApiError
import analytics.Tracker
import animation.createDialogEntranceAnimator
import animation.createFastPulseAnimator
import animation.createHandWaveAnimator
import android.animation.Animator
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.ad.FirstTaskManager
import app.audio.SoundManager
import app.bus.events.DataSchemeEvent
import app.constants.TaskManagerImpl as TaskManager
import app.permission.TimeUtils as Countdown
import app.permission.ToastHelper
import app.permission.setGone
import app.progress.ui.EventLogger
import app.reward.task.AdSlotEvent
import app.runtime.ActivityTracker as ActivityStack
import Deee9695Dee.AppConfigManager as AppRuntime
import app.text2.StringDecoder
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.databinding.DialogNoviceRpBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NoviceRpDialog : BaseDialog<DialogNoviceRpBinding>(), AdLoadListener, AdEventListener {

    /**
     * Set to elapsedRealtime in startReveal. onAdLoaded subtracts it so the ad never appears
     * sooner than 2000 ms after the reveal began.
     */
    private var startTimeMillis = 0L
    /**
     * Set only by the countdown's onFinish. onResume reads it so a reveal missed while the dialog
     * was not resumed still runs later.
     */
    private var animationFinished = false
    /**
     * Guards startReveal against a second load. onAdFailed and onAdError reset it so the reveal
     * can run again.
     */
    private var started = false
    override fun onAdShow() {
        Tracker.trackStart(StringDecoder.decode("", ""))
    }

    override fun onAdClick() {
        Tracker.trackFinish(StringDecoder.decode("", ""))
        // Subscribes on the application-scope bus to DataSchemeEvent, bound to this dialog with
        // DESTROYED as the state argument, and tracks a pause for each event received.
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
            .register<DataSchemeEvent>(this, DataSchemeEvent::class.java.name, Lifecycle.State.DESTROYED, Dispatchers.Main.immediate, false) {
                Tracker.trackPause(StringDecoder.decode("", ""))
            }
        requestActivityRefresh()
        // Ten seconds after the click, loads slot 1020 only if it reports ready. The ad is shown
        // only when a current activity exists, and a failed load is ignored.
        lifecycleScope.launch {
            delay(10000)
            if (AdLoader.instance.isAdReadySized(1020, 0, 0)) {
                AdLoader.instance.loadAd(1020, listener = object : AdLoadListener {
                    override fun onAdLoaded(adFlyweight: AdFlyweight) {
                        val activity = ActivityStack.instance.currentActivity
                        if (activity != null) {
                            adFlyweight.show2(activity, binding.rootLayout, null)
                        }
                    }

                    override fun onAdFailed() {
                    }
                }, scope = lifecycleScope)
            }
        }
    }

    override fun getDimAmount(): Float = 0.0f

    override fun getDialogWidth(): Int = -1

    override fun getDialogHeight(): Int = -1

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogNoviceRpBinding {
        return DialogNoviceRpBinding.inflate(inflater, container, false)
    }

    override fun onViewReady() {
        setCancelOnTouchOutside(false)
        isCancelable = false
        playIntroAnimation()
        // Ticks from 3 into the countdown text. On finish it hides the text and stops button
        // clicks, and starts the reveal only if resumed; otherwise onResume does it later.
        Countdown.startCountdown(
            total = 3,
            scope = lifecycleScope,
            onTick = { seconds ->
                binding.countdownText.text = getString(R.string.BB541g6gggg, seconds)
            },
            onFinish = {
                animationFinished = true
                binding.countdownText.setGone()
                binding.startButton.isClickable = false
                if (isResumed) startReveal(true)
            }
        )
        binding.startButton.setOnClickListener { startReveal(false) }
        // Displays amount divided by rate; for example, an amount of 3000 and a rate of 100 show
        // 30.
        binding.rewardAmountText.text = (AppRuntime.getLimits().amount / AppRuntime.getLimits().rate).toString()
        binding.animationView.setAnimation(StringDecoder.decode("", ""))
        binding.animationView.setImageAssetsFolder(StringDecoder.decode("", ""))
        binding.animationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // Restarts the asset animation 600 ms after each end, so it loops with a short
                // pause.
                lifecycleScope.launch {
                    delay(600)
                    binding.animationView.playAnimation()
                }
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
        SoundManager.play(R.raw.AoAo2927ooo)
    }

    /**
     * auto is true for the countdown and onResume paths and false for the button. Passing this as
     * the listener routes the slot 2001 load results back to onAdLoaded, onAdFailed and onAdError.
     */
    private fun startReveal(auto: Boolean) {
        if (!started) {
            started = true
            Tracker.trackPause(StringDecoder.decode(if (auto) "" else "", ""))
            SoundManager.play(R.raw.AoAo954ooo6)
            requestActivityClose()
            startTimeMillis = SystemClock.elapsedRealtime()
            AdLoader.instance.loadAd(2001, listener = this, scope = lifecycleScope)
        }
    }

    private fun playIntroAnimation() {
        val pulseAnimator = createFastPulseAnimator(binding.pulseImage)
        val waveAnimator = createHandWaveAnimator(binding.waveLeftImage, binding.waveRightImage)
        createDialogEntranceAnimator(binding.contentLayer).apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) = Unit

                override fun onAnimationRepeat(animation: Animator) = Unit

                override fun onAnimationCancel(animation: Animator) = Unit

                // Releases both slots when the entrance animation ends, before a reveal loads slot
                // 2001 again.
                override fun onAnimationEnd(animation: Animator) {
                    pulseAnimator.start()
                    waveAnimator.start()
                    AdLoader.instance.releaseAd(2001)
                    AdLoader.instance.releaseAd(1020)
                    binding.animationView.playAnimation()
                }
            })
        }.start()
    }

    /**
     * Runs 400 ms after every resume. Once the countdown has finished it retries the reveal, and
     * started turns repeated retries into no-ops.
     */
    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            delay(400)
            if (animationFinished) startReveal(true)
        }
    }

    /**
     * launchWhenResumed holds the block until the dialog is resumed. Passing this to show2 routes
     * onAdShow, onAdClick and onBidResult back here.
     */
    override fun onAdLoaded(adFlyweight: AdFlyweight) {
        lifecycleScope.launchWhenResumed {
            // Waits until at least two seconds have passed since the reveal started.
            val elapsedTime = SystemClock.elapsedRealtime()
            if (elapsedTime - startTimeMillis < 2000) {
                // For a load 500 ms after the reveal, this waits 1500 ms. For a load at 2500 ms,
                // it shows at once.
                delay(2000 - (elapsedTime - startTimeMillis))
            }
            requestActivityRefresh()
            adFlyweight.show2(requireActivity(), binding.rootLayout, this@NoviceRpDialog)
        }
    }

    /**
     * Clears started so the button or the next resume can try the load again.
     */
    override fun onAdFailed() {
        requestActivityRefresh()
        started = false
        EventLogger.log("", "", ToastHelper)
    }

    override fun onAdError(adError: ApiError) {
        started = false
    }

    /**
     * Validates the bid arguments and counts the ad at once. The hint, reward report and dismissal
     * wait until the dialog is resumed.
     */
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
        Tracker.trackResume(StringDecoder.decode("", ""))
        TaskManager.incrementAdCount()
        lifecycleScope.launchWhenResumed {
            showHint(StringDecoder.decode("", ""))
            // The mark depends on whether this price plus the user's total passes 3,000,000.
            val rewardMark = if (price + (FirstTaskManager.loadAdRecord()?.price ?: 0) > 3000000L)
                StringDecoder.decode("", "")
            else
                StringDecoder.decode("", "")
            // Finishes the task before the slot event is reported with the chosen mark.
            TaskManager.finishTask(true)
            TaskManager.prizeState.reportTaskPosition(
                rewardMark,
                AdSlotEvent(
                    uuid,
                    slotId,
                    platformId,
                    adId,
                    price,
                    adActivityTime
                )
            )
            // Allows state loss because the block may run after the state has been saved.
            dismissAllowingStateLoss()
        }
    }

    override fun getAnalyticsName(): String = StringDecoder.decode("", "")
}
