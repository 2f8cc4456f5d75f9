/*
 * Shows a full-screen, non-cancellable reward dialog that plays an entrance animation, counts an
 * amount up, and runs a countdown that ends by pressing the confirm button if it has not been
 * pressed yet. The confirm button either opens vendor settings or loads an ad, and this class
 * receives the ad callbacks as both load and event listener. A bus event carrying a matching task
 * position hands over to a follow-up reward dialog. The two mode flags come from arguments set in
 * newInstance and are read in onViewReady.
 */
package com.b.w.mobile.ui.core.dialog

import ad.cache.AdEventListener
import adcache.AdFlyweight
import ads.error.ApiError
import adloader.AdLoadListener
import adloader.AdLoader
import app.reward.task.AdSlotEvent
import analytics.Analytics
import android.animation.Animator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import animation.createDialogEntranceAnimator
import animation.createFastPulseAnimator
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.againRewardDialog
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.databinding.DialogBatteryChargeRpBinding
import app.permission.AppContext
import common.TimeUtils
import common.ToastHelper
import common.setVisible
import eventbus.FlowBusHolder
import app.ads2.RPDialogLauncher
import app.progress.ui.KeyBuilder
import E0547eeEeee.TaskRecord
import app.text2.StringDecoder
import app.launch.DeviceVendorHelper
import app.widget.AnimatedNumber.UpdateListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class BatteryChargeRPDialog : BaseDialog<DialogBatteryChargeRpBinding>(),
    AdLoadListener,
    AdEventListener {
    /**
     * Set from the arguments in onViewReady; until then it is false, and it picks the confirm
     * button's branch.
     */
    private var isRedirect: Boolean = false
    private var isAttachMode: Boolean = false

    override fun getDialogWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getDialogHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getDimAmount(): Float = 0f

    /**
     * Redirect mode wins over attach mode; with both flags false the third name is used.
     */
    override fun getAnalyticsName(): String = if (isRedirect) StringDecoder.decode("", "") else if (isAttachMode) StringDecoder.decode("", "") else StringDecoder.decode("", "")

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogBatteryChargeRpBinding {
        return DialogBatteryChargeRpBinding.inflate(inflater, container, false)
    }

    override fun onViewReady() {
        // The keys must match those written in newInstance: the first boolean fills isRedirect,
        // the second fills isAttachMode.
        isRedirect = requireArguments().getBoolean(StringDecoder.decode("", ""), false)
        isAttachMode = requireArguments().getBoolean(StringDecoder.decode("", ""), false)
        setCancelOnTouchOutside(false)
        setCancelable(false)

        val fastPulseAnimator = createFastPulseAnimator(binding.confirmButton)
        // Runs up to 360 degrees over 3000 ms with a linear interpolator and restarts endlessly,
        // so the icon turns about 120 degrees per second.
        val rotatingIconAnimator = android.animation.ValueAnimator.ofFloat(360f).apply {
            addUpdateListener { valueAnimator ->
                val animatedValue = valueAnimator.animatedValue
                val angle = animatedValue as Float
                binding.rotatingIcon.setRotation(angle)
            }
            setInterpolator(android.view.animation.LinearInterpolator())
            setDuration(3000L)
            setRepeatMode(android.animation.ValueAnimator.RESTART)
            setRepeatCount(android.animation.ValueAnimator.INFINITE)
        }
        val entranceAnimator = createDialogEntranceAnimator(binding.iconLayer)
        // Pulse and rotation wait until the entrance finishes, because the listener only starts
        // them in onAnimationEnd.
        entranceAnimator.addListener(LoopAnimatorListener(fastPulseAnimator, rotatingIconAnimator))
        entranceAnimator.start()

        lifecycleScope.launch {
            delay(250L)
            
            val amountTarget = binding.amountView
            // After a 250 ms pause the amount climbs from 0 to 6.66 over 1200 ms; the accelerate
            // interpolator makes it start slowly and finish quickly.
            android.animation.ValueAnimator.ofFloat(0f, 6.66f)
                .setDuration(1200L)
                .apply {
                    val amountFormat = KeyBuilder.build("", "", StringBuilder(), "", "", 'f')
                    interpolator = AccelerateInterpolator()
                    addUpdateListener(
                        UpdateListener(
                            view = amountTarget,
                            format = amountFormat
                        )
                    )
                }
                .start()
        }

        // Counts down once per second; when done, the close button shows and a still clickable confirm button is pressed.
        var second = 4
        TimeUtils.tickerFlow(period = 1.toDuration(DurationUnit.SECONDS), repeatCount = second)
            .onEach {
                binding.countdownText.text =
                    getString(com.b.w.mobile.ui.core.R.string.countdown_seconds_format, second)
                // The label is set before the decrement, so four emissions would show 4, 3, 2 and
                // 1.
                second--
            }
            .onCompletion {
                if (it != null) return@onCompletion // cancelled with the dialog: nothing to show or press
                binding.closeButton.setVisible()
                setCancelOnTouchOutside(false)
                setCancelable(false)
                // The click listener clears isClickable, so the automatic press happens only if
                // the user has not pressed yet or an ad failure re-enabled the button.
                if (binding.confirmButton.isClickable) {
                    binding.confirmButton.performClick()
                }
            }
            .launchIn(lifecycleScope)

        binding.confirmButton.setOnClickListener {
            // Blocks repeated presses while a load is pending; onAdError and onAdFailed turn it
            // back on.
            it.isClickable = false
            if (isRedirect) {
                Analytics.trackEvent(StringDecoder.decode("", ""))
                dismissAllowingStateLoss()
                // Uses the application context because the dialog has already been dismissed on
                // the line before.
                DeviceVendorHelper.startVendorSettings(
                    AppContext.appContext!!,
                    StringDecoder.decode("", "")
                )
            } else {
                Analytics.trackEvent(StringDecoder.decode("", ""))
                requestActivityClose()
                // Passing this as the listener routes onAdLoaded or onAdError back here, and the
                // dialog's lifecycleScope ties the load to this dialog.
                AdLoader.getInstance().loadAd(
                    2000,
                    listener = this,
                    scope = lifecycleScope
                )
            }
        }

        binding.closeButton.setOnClickListener {
            dismissAllowingStateLoss()
        }

        val immediate = Dispatchers.Main.immediate
        val state = Lifecycle.State.STARTED
        val core = ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
        val name = TaskRecord::class.java.name
        // Receives TaskRecord events posted under the class name, on the main thread, only while
        // the dialog is at least STARTED.
        core.observeEvent(this, name, state, immediate, false) { event: TaskRecord ->
            if (event.taskPosition == StringDecoder.decode("", "")) {
                val dialog = againRewardDialog(event.taskReward)
                val manager = requireActivity().supportFragmentManager
                RPDialogLauncher.show("", "", manager, "", "", dialog, manager)
                requestActivityRefresh()
                requestActivityUpdate()
                // The follow-up dialog is shown through the activity's fragment manager first, so
                // it does not depend on this dialog staying alive.
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Chains the looping animations behind the entrance animator; only the end callback does work.
     */
    private class LoopAnimatorListener(
        private val pulseAnimator: Animator,
        private val rotateAnimator: android.animation.ValueAnimator
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) = Unit

        override fun onAnimationEnd(animation: Animator) {
            pulseAnimator.start()
            rotateAnimator.start()
            // Preloads a different slot from the one the confirm button loads.
            AdLoader.getInstance().preloadAd(2001)
        }

        override fun onAnimationCancel(animation: Animator) = Unit

        override fun onAnimationRepeat(animation: Animator) = Unit
    }

    /**
     * Passing this as the event listener makes the ad's show, click, failure and bid callbacks
     * come back to this dialog; requireActivity throws if the dialog is no longer attached.
     */
    override fun onAdLoaded(adFlyweight: AdFlyweight) {
        requestActivityRefresh()
        adFlyweight.show(
            requireActivity(),
            binding.adContainer,
            this
        )
    }

    override fun onAdError(apiError: ApiError) {
        ToastHelper.show(StringDecoder.decode("", ""))
        // Re-enables the confirm button so the user can retry the load.
        binding.confirmButton.isClickable = true
        requestActivityUpdate()
        requestActivityRefresh()
    }

    override fun onAdShow() = Unit

    override fun onAdClick() = Unit

    /**
     * A failure after loading also re-enables the confirm button, but unlike onAdError it does not
     * request an activity update.
     */
    override fun onAdFailed() {
        ToastHelper.show(StringDecoder.decode("", ""))
        binding.confirmButton.isClickable = true
        requestActivityRefresh()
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
        requestActivityRefresh()
        showHint(StringDecoder.decode("", ""))
        // Forwards the bid details to the bus; requestId is the only parameter not passed on.
        FlowBusHolder.post(StringDecoder.decode("", ""), AdSlotEvent(uuid, slotId, platformId, adId, price, adActivityTime))
    }

    companion object {
        /**
         * isO becomes isRedirect and isOAttach becomes isAttachMode once onViewReady reads the
         * arguments.
         */
        fun newInstance(isO: Boolean, isOAttach: Boolean): BatteryChargeRPDialog {
            return BatteryChargeRPDialog().apply {
                arguments = Bundle().apply {
                    putBoolean(StringDecoder.decode("", ""), isO)
                    putBoolean(StringDecoder.decode("", ""), isOAttach)
                }
            }
        }
    }
}
