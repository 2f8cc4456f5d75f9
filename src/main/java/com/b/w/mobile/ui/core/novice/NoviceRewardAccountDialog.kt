/*
 * Shows a full-screen, non-cancelable novice reward dialog that plays a sound, displays the
 * configured reward amount, and animates a mask and a scaled layer into view. Depending on a
 * package-name check it either loads a reward ad into the dialog first or goes straight to a
 * four-step countdown, and every ad failure or bid result also falls back to that countdown.
 * Claiming happens through the reward button, either tapped by the user or clicked by the
 * countdown's finish callback. On claim, the dialog dismisses itself and posts a claimed event and
 * a wallet update event on the application-scoped flow bus.
 */
package com.b.w.mobile.ui.core.novice

import ad.cache.AdArgsValidator
import ad.cache.AdEventListener
import ad.cache.AdFlyweight
import ad.loader.AdLoadListener
import ad.loader.AdLoader
import ads.error.ApiError
import analytics.Analytics
import app.ad.FirstTaskManager
import app.ad.NoviceRewardClaimedEvent
import CalmeTo.FlowBusHelper
import Deee9695Dee.AppConfigManager
import app.permission.TimeUtils as CountdownHelper
import app.permission.setGone
import app.permission.setVisible
import app.sound.SoundManager
import app.text2.StringDecoder
import app.wallet.WalletUpdateEvent
import android.animation.Animator
import android.animation.ValueAnimator
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.lifecycle.lifecycleScope
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.databinding.DialogNoviceRewardAccountBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NoviceRewardAccountDialog : BaseDialog<DialogNoviceRewardAccountBinding>() {

    /**
     * Used as the prefix for every analytics event name sent from the ad callbacks.
     */
    override fun getAnalyticsName(): String = StringDecoder.decode("", "")

    override fun onViewReady() = with(binding) {
        setCancelOnTouchOutside(false)
        setCancelable(false)

        SoundManager.play(R.raw.novice_reward_sound)

        // The amount is an integer. The code below treats 100 units as one whole display unit.
        val amount = AppConfigManager.limits.amount

        // First writes a zero-filled placeholder with the same digit shape. For amount 300, 300 /
        // 100 = 3 has one digit, so zeroString(1) is shown.
        if (amount % 100 == 0) {
            FirstTaskManager.zeroString(
                (amount / 100).toString().length
            ).apply {
                amountView.setText(this, false)
            }
        } else {
            (amount / 100F).toString()
                .split(StringDecoder.decode("", "")).apply {
                    amountView.setText(
                        FirstTaskManager.zeroString(get(0).length) + "." +
                                FirstTaskManager.zeroString(get(1).length),
                        false
                    )
                }
        }

        // Overwrites the placeholder with the amount divided by the configured rate. With an
        // amount of 300 and a rate of 3, integer division gives 100. Any amount that is not a
        // multiple of 100 uses float division instead, so its fractional part is kept.
        if (amount % 100 == 0) {
            amountView.setText((amount / AppConfigManager.limits.rate).toString(), false)
        } else {
            amountView.setText(
                (amount.toFloat() / AppConfigManager.limits.rate).toString(),
                false
            )
        }

        // Fade in the mask, then scale in the layer
        lifecycleScope.launch {
            // Timing sequence: wait 500 ms, fade the mask from alpha 0.2 to 1 over 150 ms, wait
            // another 180 ms, then scale the layer from 0.7 to 1 over 250 ms.
            delay(500L)
            maskView.setVisible()
            ValueAnimator.ofFloat(0.2F, 1F).apply {
                duration = 150L
                addUpdateListener { maskView.alpha = animatedValue as Float }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {

                    }

                    // Starting the scale only after the fade ends keeps the two animations
                    // sequential rather than overlapping.
                    override fun onAnimationEnd(animation: Animator) {
                        lifecycleScope.launch {
                            delay(180L)
                            scaleLayer.setVisible()
                            ValueAnimator.ofFloat(0.7F, 1F).apply {
                                duration = 250L
                                interpolator = LinearInterpolator()
                                addUpdateListener {
                                    scaleLayer.scaleX = animatedValue as Float
                                    scaleLayer.scaleY = animatedValue as Float
                                }
                            }.start()
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationRepeat(animation: Animator) {

                    }

                })
            }.start()
        }

        // One package name loads an ad first, and the countdown then starts from the ad callbacks.
        // Any other package name starts the countdown immediately.
        if (context?.packageName == StringDecoder.decode("", "")) {
            showRewardAd()
        } else {
            startCountdown()
        }

        rewardButton.setOnClickListener {
            // Marking the button unclickable blocks a second tap. It also stops the countdown's
            // finish callback from clicking again after a manual claim.
            it.isClickable = false
            dismissAllowingStateLoss()
            val claimedEvent = NoviceRewardClaimedEvent()
            // Posts the claimed event under its class name as the key, passing 0L as the last
            // argument.
            ApplicationScopeViewModelProvider.get(FlowBusCore::class.java)
                .postEvent(NoviceRewardClaimedEvent::class.java.name, claimedEvent, 0L)
            val walletEvent = WalletUpdateEvent()
            val walletBus = ApplicationScopeViewModelProvider.get(FlowBusCore::class.java)
            val walletEventName = WalletUpdateEvent::class.java.name
            // Posts the wallet update on the same application-scoped bus, keyed by the event's
            // class name.
            FlowBusHelper.postEvent(
                "", "", walletEventName, walletBus, walletEventName, walletEvent, 0L
            )
        }


        setCancelOnTouchOutside(false)
        setCancelable(false)
    }

    /**
     * Can run more than once for a single dialog, because several ad callbacks invoke it.
     */
    fun startCountdown() {
        lifecycleScope.launch {
            binding.countdownText.setVisible()
            // Counts down from 4. At zero the text is hidden; on other ticks it shows the
            // remaining count followed by a decoded suffix.
            CountdownHelper.startCountdown(
                total = 4,
                scope = lifecycleScope,
                onTick = { remaining ->
                    if (remaining == 0) {
                        binding.countdownText.setGone()
                    } else {
                        binding.countdownText.text = remaining.toString() +
                                StringDecoder.decode("", "")
                    }
                },
                onFinish = {
                    binding.rewardButton.apply {
                        // Auto-claims when the countdown ends, unless the user has already tapped
                        // the button.
                        if (isClickable) {
                            performClick()
                        }
                    }
                }
            )
        }
    }

    /**
     * Loads slot 1020 within the dialog's lifecycle scope. Every outcome except a plain show or
     * click eventually calls startCountdown.
     */
    fun showRewardAd() = AdLoader.getInstance().loadAd(
        slotId = 1020,
        listener = object : AdLoadListener {
            override fun onAdLoaded(flyweight: AdFlyweight) {
                Analytics.trackLoaded(getAnalyticsName() + StringDecoder.decode("", ""))
                // Cancels any other pending load for the same slot once this ad has arrived.
                AdLoader.getInstance().cancelLoad(1020)
                // Renders the ad inside the dialog's own ad container instead of a separate
                // screen.
                flyweight.show2(requireActivity(), binding.adContainer, object : AdEventListener {
                    override fun onAdShow() {
                        Analytics.trackAd(getAnalyticsName() + StringDecoder.decode("", ""))
                    }

                    override fun onAdClick() {
                        Analytics.trackAd(getAnalyticsName() + StringDecoder.decode("", ""))
                    }

                    override fun onAdError(error: ApiError) {
                        startCountdown()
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
                        // Validates the bid identifiers before tracking the bid and starting the
                        // countdown.
                        AdArgsValidator.validate("", "", uuid, "", "", adId, "", "", requestId)
                        Analytics.trackBidResult(getAnalyticsName() + StringDecoder.decode("", ""))
                        startCountdown()
                    }

                })
            }

            override fun onAdFailed() {
                startCountdown()
            }

        },
        scope = lifecycleScope
    )

    /**
     * Together with full-width and full-height layout, this makes the dialog cover the screen from
     * the top, dimming what is behind it by 0.9.
     */
    override fun getGravity(): Int = Gravity.TOP
    override fun getDimAmount(): Float = 0.9F

    override fun getDialogHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT
    override fun getDialogWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogNoviceRewardAccountBinding = DialogNoviceRewardAccountBinding.inflate(
        inflater,
        container,
        false
    )


}
