/*
 * Shows a full-screen, non-cancelable reward dialog that animates the reward amount and drives a
 * rewarded-ad flow from a claim button to a close button. Without the rewarded argument it plays a
 * sound and starts a 3-second countdown that presses the claim button. The claim button shows a
 * loading dialog and loads slot 2001 with the dialog itself as listener. The ad callbacks show the
 * ad, store the bid in FirstTaskManager.profile and, in onRewardReady, report it and swap to the
 * close button. A native ad fills adLayout throughout, and dismissal posts closed and wallet
 * events on the FlowBusCore bus.
 */
package com.b.w.mobile.ui.core.novice

import ad.cache.AdEventListener
import adcore.CachedAd
import ads.error.ApiError
import adloader.AdLoadListener
import adloader.AdLoader
import app.ad.FirstTaskManager
import adtask.NoviceRewardClosedEvent
import analytics.Analytics
import android.animation.ValueAnimator
import android.os.Bundle
import android.os.SystemClock
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.permission.AppContext
import app.permission.TimeUtils as CountdownTimer
import common.ToastUtils
import common.setGone
import common.setInvisible
import common.setVisible
import app.detect.AppFlags
import E0547eeEeee.RewardEvent
import app.guard.AdManager2
import app.reward.task.AdSlotEvent
import runtime.ActivityTracker
import Deee9695Dee.AppConfigManager
import sound.SoundManager
import app.text2.StringDecoder
import app.constants.TaskManagerImpl
import app.progress.ui.KeyBuilder
import util.ToastHelper
import wallet.WalletEvent
import widget.CounterUpdater
import animation.createFastPulseAnimator
import animation.createHandWaveAnimator
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.databinding.DialogNoviceRewardV2Binding
import com.b.w.mobile.ui.core.dialog.loading.RemittingDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NoviceRewardDialogV2 : BaseNoviceRewardDialog<DialogNoviceRewardV2Binding>(),
    AdLoadListener, AdEventListener {

    /**
     * create only forwards to newInstance; both put the rewarded flag into the arguments bundle,
     * which rewardedFlag reads back later.
     */
    companion object FACTORY {
        fun newInstance(rewarded: Boolean = false): NoviceRewardDialogV2 {
            return NoviceRewardDialogV2().apply {
                arguments = Bundle().apply {
                    putBoolean(StringDecoder.decode("", ""), rewarded)
                }
            }
        }

        fun create(rewarded: Boolean = false): NoviceRewardDialogV2 = newInstance(rewarded)
    }

    /**
     * Read from the config limits on first access and then fixed for the dialog's life; the
     * animators divide it by 100, so a value of 250 counts up from 0 to 2.5.
     */
    private val rewardAmount by lazy {
        AppConfigManager.getLimits().rewardLimit
    }

    /**
     * Looked up with the same StringDecoder.decode call that newInstance writes with; without
     * arguments it falls back to false.
     */
    private val rewardedFlag by lazy {
        arguments?.getBoolean(StringDecoder.decode("", "")) ?: false
    }

    /**
     * Set when the claim button is tapped; onAdLoaded measures from it to keep the loading dialog
     * up for at least 2 seconds. At 0 the gap is large, so no wait is added.
     */
    private var lastClickTime = 0L

    /**
     * One instance is created lazily and reused, so callers check isAdded before dismissing it,
     * because it may never have been shown.
     */
    private val loadingDialog by lazy {
        RemittingDialog().apply {
            arguments = Bundle().apply {
                putInt(StringDecoder.decode("", ""), AppConfigManager.getLimits().loadingLimit)
            }
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogNoviceRewardV2Binding {
        return DialogNoviceRewardV2Binding.inflate(inflater, container, false)
    }

    override fun getDialogWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getDialogHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun onViewReady() {
        dialog?.window?.setType(99)
        // Back presses and outside taps cannot close the dialog; it leaves only through
        // dismissAllowingStateLoss, reached from the close button.
        setCancelOnTouchOutside(false)
        setCancelable(false)

        createHandWaveAnimator(binding.handLeft, binding.handRight).start()

        binding.claimButton.setOnClickListener { onRewardClick(it) }
        binding.closeButton.setOnClickListener { onCloseClick(it) }
        // A dialog opened as already rewarded starts in the post-reward state: close button
        // visible, claim hidden and no countdown. Otherwise the claim path with the auto-claim
        // countdown is set up.
        if (rewardedFlag) {
            binding.closeButton.setVisible()
            binding.claimButton.setInvisible()
            createFastPulseAnimator(binding.closeButton).start()
            ValueAnimator.ofFloat(0f, rewardAmount / 100.0f).setDuration(1500).apply {
                interpolator = AccelerateInterpolator()
                addUpdateListener(
                    CounterUpdater(
                        binding.amountText,
                        KeyBuilder.build(
                            "",
                            "",
                            StringBuilder(),
                            "",
                            "",
                            'f',
                        )
                    )
                )
                start()
            }
            binding.counterText.setGone()
            // Slot 1040 is reloaded at the native-ad width and 1022 preloaded, the same refresh
            // that onAdClick performs.
            AdLoader.getInstance().reloadAd(
                1040,
                AppContext.appContext!!.resources.getDimension(R.dimen.native_ad_width).toInt(), 0,
            )
            AdLoader.getInstance().preloadAd(1022)
        } else {
            createFastPulseAnimator(binding.claimButton).start()
            ValueAnimator.ofFloat(0f, rewardAmount / 100.0f).setDuration(1500).apply {
                interpolator = AccelerateInterpolator()
                addUpdateListener(
                    CounterUpdater(
                        binding.amountText,
                        KeyBuilder.build(
                            "",
                            "",
                            StringBuilder(),
                            "",
                            "",
                            'f',
                        )
                    )
                )
                start()
            }
            // The amount decides which of two sounds plays.
            if (rewardAmount == 8888) {
                SoundManager.play(R.raw.reward_max)
            } else {
                SoundManager.play(R.raw.reward_normal)
            }
            AdLoader.getInstance().preloadAd(2001)
            AdLoader.getInstance().preloadAd(1022)
            // Ticks write the remaining seconds into counterText. On finish the claim is pressed
            // only if the button is still clickable, so a user tap that already disabled it is not
            // repeated.
            CountdownTimer.startCountdown(
                3,
                lifecycleScope,
                onTick = { countdown ->
                    binding.counterText.text =
                        getString(R.string.countdown_seconds, countdown)
                },
                onFinish = {
                    if (binding.claimButton.isClickable) {
                        binding.claimButton.performClick()
                    }
                }
            )
        }

        // Play a sound whenever a reward event arrives while the dialog is resumed
        ApplicationScopeViewModelProvider
            .get(FlowBusCore::class.java)
            .register<RewardEvent>(
                this,
                RewardEvent::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main.immediate,
                false
            ) {
                // Ticks that arrive before the dialog is resumed are held back, so the sound plays
                // only once the dialog is in the foreground.
                lifecycleScope.launchWhenResumed {
                    SoundManager.play(R.raw.reward_event)
                }
            }

        // Both branches place a native ad in adLayout; a failure leaves adLayout hidden or as it
        // was, because onAdFailed does nothing.
        AdLoader.getInstance().loadSizedAd(
            1040,
            resources.getDimension(R.dimen.native_ad_width).toInt(), 0,
            object : AdLoadListener {
                override fun onAdLoaded(adFlyweight: CachedAd) {
                    binding.adLayout.setVisible()
                    activity?.let { adFlyweight.show2(it, binding.adLayout, null) }
                }

                override fun onAdFailed() {
                }

            },
            lifecycleScope
        )
    }

    /**
     * The button is disabled at once so repeated taps start only one load. onAdError and
     * onAdFailed turn it back on. Slot 2001 reports back to this dialog's own listener methods.
     */
    private fun onRewardClick(view: View) {
        view.isClickable = false
        Analytics.trackClick(StringDecoder.decode("", ""))

        SoundManager.play(R.raw.claim_click)
        loadingDialog.show(requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
        lastClickTime = SystemClock.elapsedRealtime() // 记录点击时间

        Analytics.trackLoad(StringDecoder.decode("", ""))
        AdLoader.getInstance().loadAd(
            2001,
            listener = this,
            scope = lifecycleScope
        )
    }

    private fun onCloseClick(view: View) {
        view.isClickable = false
        Analytics.trackClick(StringDecoder.decode("", ""))
        dismissAllowingStateLoss()
    }

    /**
     * Showing waits until the dialog is resumed and until 2 seconds have passed since the claim
     * tap. If the ad loads 500 ms after the tap, it waits another 1500 ms, then removes the
     * loading dialog and shows the ad in adContainer with this dialog as event listener.
     */
    override fun onAdLoaded(adFlyweight: CachedAd) {
        Analytics.trackLoaded(StringDecoder.decode("", ""))
        lifecycleScope.launchWhenResumed {
            val currentTime = SystemClock.elapsedRealtime()
            val elapsedTime = currentTime - lastClickTime

            // 如果当前时间差不足 2 秒，剩下的时间等待
            if (elapsedTime < 2000) {
                delay(2000 - elapsedTime)
            }

            if (loadingDialog.isAdded) {
                loadingDialog.dismissAllowingStateLoss()
            }

            activity?.let {
                adFlyweight.show2(
                    it,
                    binding.adContainer,
                    this@NoviceRewardDialogV2
                )
            }
        }
    }

    override fun onAdShow() {
        Analytics.trackShow(StringDecoder.decode("", ""))
    }

    /**
     * Runs when the user clicks the shown ad. It closes the loading dialog and hides the counter.
     * It then starts a 10-second delayed check on slot 1022, while the lines after the launch
     * block run right away: they clear adLayout, reload 1040 and preload 1022.
     */
    override fun onAdClick() {
        markRewardShown()
        Analytics.trackAdClick(StringDecoder.decode("", ""))
        if (loadingDialog.isAdded) {
            loadingDialog.dismissAllowingStateLoss()
        }
        binding.counterText.setGone()

        lifecycleScope.launch {
            delay(10 * 1000L)
            // After the delay, the follow-up ad is loaded only if slot 1022 reports ready and
            // AppFlags.isFlagSet() is false. It is shown in whatever activity ActivityTracker
            // reports as current, not necessarily this dialog's host.
            if (AdLoader.getInstance()
                    .isAdReadySized(1022, 0, 0)
            ) {
                AdManager2.getInstance().warmUp()
                if (!AppFlags.isFlagSet()) {
                    Analytics.trackLoad(StringDecoder.decode("", ""))
                    AdLoader.getInstance().loadAd(
                        1022,
                        listener = object : AdLoadListener {
                            override fun onAdLoaded(adFlyweight: CachedAd) {
                                Analytics.trackLoaded(StringDecoder.decode("", ""))
                                ActivityTracker.currentActivity().activity?.let {
                                    adFlyweight
                                        .show2(
                                            it,
                                            binding.adContainer,
                                            object : AdEventListener {
                                                override fun onAdShow() {
                                                    Analytics.trackShow(StringDecoder.decode("", ""))
                                                }

                                                // A click on the follow-up ad, or a failed load of
                                                // it (onAdFailed below), preloads slot 1020.
                                                override fun onAdClick() {
                                                    Analytics.trackAdClick(StringDecoder.decode("", ""))
                                                    AdLoader.getInstance()
                                                        .preloadAd(1020)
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
                                                    Analytics.trackBid(StringDecoder.decode("", ""))
                                                }
                                            }
                                        )
                                }
                            }

                            override fun onAdFailed() {
                                AdLoader.getInstance()
                                    .preloadAd(1020)
                            }

                        },
                        scope = lifecycleScope
                    )
                }
            }

        }
        binding.adLayout.removeAllViews()
        binding.adLayout.setGone()
        AdLoader.getInstance().reloadAd(
            1040,
            AppContext.appContext!!.resources.getDimension(R.dimen.native_ad_width).toInt(), 0,
        )
        AdLoader.getInstance().preloadAd(1022)
    }

    /**
     * An ad error re-enables only the claim button and leaves the loading dialog as it is;
     * onAdFailed also dismisses the loading dialog.
     */
    override fun onAdError(error: ApiError) {
        binding.claimButton.isClickable = true
    }

    override fun onAdFailed() {
        if (loadingDialog.isAdded) {
            loadingDialog.dismissAllowingStateLoss()
        }
        ToastHelper.log("", "", ToastUtils)
        binding.claimButton.isClickable = true
    }


    /**
     * Each bid result replaces FirstTaskManager.profile, so onRewardReady reports the most recent
     * bid.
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
        Analytics.trackBid(StringDecoder.decode("", ""))
        FirstTaskManager.profile = AdSlotEvent(
            uuid,
            slotId,
            platformId,
            adId,
            price,
            adActivityTime
        )
    }

    /**
     * The record from loadAdRecord picks the event name by price: a null record counts as 0. A
     * price of 3,500,000 takes the first name, and 3,000,000 or less takes the second.
     */
    override fun onRewardReady() {
        val adSlotEvent = FirstTaskManager.loadAdRecord()
        val baseEvent = when {
            adSlotEvent?.price ?: 0 > 3000000 -> {
                StringDecoder.decode("", "")
            }
            else -> {
                StringDecoder.decode("", "")
            }
        }
        // The event goes out with the bid profile stored in onBidResult, or whatever profile was
        // there before if no bid arrived.
        TaskManagerImpl.getPrizeState()
            .reportTaskPosition(baseEvent, FirstTaskManager.profile)
        // The same post-reward state as a dialog opened as rewarded: the close button pulses and
        // the amount animates again.
        binding.closeButton.setVisible()
        binding.claimButton.setInvisible()
        createFastPulseAnimator(binding.closeButton).start()
        ValueAnimator.ofFloat(0f, rewardAmount / 100.0f).setDuration(1500).apply {
            interpolator = AccelerateInterpolator()
            addUpdateListener(
                CounterUpdater(
                    binding.amountText,
                    KeyBuilder.build(
                        "",
                        "",
                        StringBuilder(),
                        "",
                        "",
                        'f',
                    )
                )
            )
            start()
        }
        AdLoader.getInstance().loadSizedAd(
            1040,
            AppContext.appContext!!.resources.getDimension(R.dimen.native_ad_width).toInt(), 0,
            object : AdLoadListener {
                override fun onAdLoaded(adFlyweight: CachedAd) {
                    binding.adLayout.setVisible()
                    activity?.let { adFlyweight.show2(it, binding.adLayout, null) }
                }

                override fun onAdFailed() {

                }

            },
            lifecycleScope
        )
        // finishTask(true) is deferred until the dialog is resumed, so it runs after the ad is
        // closed and the dialog is back in front.
        lifecycleScope.launchWhenResumed {
            TaskManagerImpl.finishTask(true)
        }

        // A 3-second countdown with no visible ticks presses the close button, unless a user tap
        // already disabled it, so the dialog closes by itself.
        CountdownTimer.startCountdown(
            3,
            lifecycleScope,
            onTick = { },
            onFinish = {
                if (binding.closeButton.isClickable) {
                    binding.closeButton.performClick()
                }
            }
        )
    }

    /**
     * Each dismissal, whatever its trigger, posts a NoviceRewardClosedEvent and then a WalletEvent
     * with 0 delay, so listeners learn the dialog is gone and can refresh the wallet.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val closedEvent = NoviceRewardClosedEvent()
        ApplicationScopeViewModelProvider.get(FlowBusCore::class.java)
            .post(NoviceRewardClosedEvent::class.java.name, closedEvent, 0L)
        val walletEvent = WalletEvent()
        ApplicationScopeViewModelProvider.get(FlowBusCore::class.java)
            .post(WalletEvent::class.java.name, walletEvent, 0L)
    }

    /**
     * 0 means the dim amount adds no darkening behind the dialog.
     */
    override fun getDimAmount(): Float {
        return 0f
    }

    override fun getAnalyticsName(): String = StringDecoder.decode("", "")
}
