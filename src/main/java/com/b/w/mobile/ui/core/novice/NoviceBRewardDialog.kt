/*
 * Shows a full-screen, top-anchored, non-cancelable reward card, plays a staged entrance animation
 * on it, and then lets either the close button or a 7-second countdown start an ad flow. Pressing
 * close hides the card, shows a loading dialog and loads slot 2001. Once loaded, the ad is shown
 * inside rootLayout on the tracked activity. A bid result from that ad reports the task position
 * and calls onRewardReady, which finishes the task, opens the reward-account dialog and dismisses.
 * A click on that ad starts more loads and, after 5 seconds, a second ad for slot 1022.
 * closeButton.isClickable is the shared flag: it is cleared when the flow starts and set again
 * when a load or show fails, so the card can be retried.
 */
package com.b.w.mobile.ui.core.novice

import ad.cache.AdArgsValidator
import ad.cache.AdEventListener
import adcache.AdFlyweight
import app.reward.task.AdSlotEvent
import ads.error.ApiError
import app.guard.AdManager2
import adloader.AdLoadListener
import adloader.AdManager
import app.ad.FirstTaskManager
import analytics.Analytics
import android.animation.Animator
import android.animation.ValueAnimator
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.detect.AppFlags
import appstate.ActivityTracker
import Deee9695Dee.AppConfigManager
import androidx.lifecycle.lifecycleScope
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.adLoadingDialog
import com.b.w.mobile.ui.core.showRewardAccountDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.databinding.DialogBNoviceRewardBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.progress.ui.TextLogger
import app.text2.StringDecoder
import app.constants.TaskManagerImpl
import app.permission.TimeUtils as Countdown
import util.ToastHelper
import util.setGone
import util.setInvisible
import util.setVisible

/**
 * The overrides below make the window fill the screen, anchor it at the top and dim what lies
 * behind it at 0.9.
 */
class NoviceBRewardDialog : BaseNoviceRewardDialog<DialogBNoviceRewardBinding>() {

    override fun getGravity() = Gravity.TOP
    override fun getDimAmount() = 0.9f
    override fun getAnalyticsName() = StringDecoder.decode(
        "",
        ""
    )
    override fun getDialogHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT
    override fun getDialogWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    /**
     * The loading dialog is only built the first time baseDialog is read, which happens in
     * loadAndShowAd; later retries reuse that same instance.
     */
    private val dialogLazy: Lazy<BaseDialog<*>> = lazy { adLoadingDialog() }
    private val baseDialog: BaseDialog<*> by dialogLazy
    /**
     * Stays null until the entrance scale animation ends; it is kept here so the close click can
     * stop the endless pulse.
     */
    private var pulseAnimator: Animator? = null

    override fun onViewReady() {
        setCancelOnTouchOutside(false)
        setCancelable(false)
        // Runs on lifecycleScope so delay can stagger the steps without blocking the main thread,
        // and the steps stop if the lifecycle ends.
        lifecycleScope.launch {
            setVisible(binding.cardView)
            // The image folder is set before the animation is loaded so that the animation's image
            // references resolve against it.
            binding.timerView.setImageAssetsFolder(
                StringDecoder.decode(
                    "",
                    ""
                )
            )
            binding.timerView.setAnimation(
                StringDecoder.decode(
                    "",
                    ""
                )
            )
            binding.timerView.playAnimation()
            // Holds the scale layer back 90 ms so it appears just after the timer animation has
            // started.
            delay(90)
            setVisible(binding.scaleLayer)
            // A bounce: the layer starts at 0.35, grows past full size to 1.10, dips to 0.9 and
            // settles at 1 over 750 ms, with the keyframes evenly spaced over the animation
            // fraction.
            ValueAnimator.ofFloat(0.35f, 1.10f, 0.9f, 1f).apply {
                this.duration = 750
                addUpdateListener {
                    binding.scaleLayer.scaleX = this.animatedValue as Float
                    binding.scaleLayer.scaleY = this.animatedValue as Float
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(arg0: Animator) {
                    }

                    override fun onAnimationRepeat(arg0: Animator) {
                    }

                    // The guide and the pulse only start after the bounce has finished, so the
                    // pulse does not begin while the card is still scaling in.
                    override fun onAnimationEnd(arg0: Animator) {
                        setVisible(binding.guideView)
                        binding.guideView.playAnimation()
                        pulseAnimator = buildPulseAnimator(binding.pulseLayer).apply { start() }
                    }

                    override fun onAnimationCancel(arg0: Animator) {
                    }
                })
            }.start()
            // This 150 ms fade starts right after the bounce is started, so both run together.
            ValueAnimator.ofFloat(
                0f,
                1f,
            ).apply {
                this.duration = 150
                addUpdateListener {
                    binding.leftView.alpha = this.animatedValue as Float
                    binding.rewardText.alpha = this.animatedValue as Float
                    binding.bottomView.alpha = this.animatedValue as Float
                }
            }.start()
        }

        // The shown amount is coins divided by coinRate as a float. For example, 500 coins at a
        // rate of 100 gives "5.0", because Float.toString always keeps one decimal. A zero rate
        // gives Infinity, or NaN when there are also 0 coins, and does not throw.
        binding.rewardText.text =
            (AppConfigManager.instance.limits.rewardCoins
                .toFloat() /
                    AppConfigManager.instance.limits.coinRate)
                .toString()

        binding.closeButton.setOnClickListener {
            // Clearing isClickable does not stop performClick from calling this listener. That is
            // why the countdown checks the flag itself before clicking, so the flow cannot start
            // twice.
            it.isClickable = false
            pulseAnimator?.cancel()
            setGone(binding.guideView)
            loadAndShowAd()
        }

        // Counts down from 7. At 0 the label is hidden, and for any other second the number is
        // shown with a decoded suffix. When the countdown finishes, a close is faked only if the
        // button is still clickable, meaning the user has not tapped it or a failed attempt has
        // re-enabled it.
        Countdown.startCountdown(
            7,
            lifecycleScope,
            onTick = { second ->
                if (second == 0) {
                    setGone(binding.countdownText)
                } else {
                    binding.countdownText.text =
                        second.toString() + StringDecoder.decode(
                            "",
                            ""
                        )
                }
            },
            onFinish = {
                if (binding.closeButton.isClickable) {
                    binding.closeButton.performClick()
                }
            }
        )

        setCancelOnTouchOutside(false)
        setCancelable(false)
    }

    /**
     * Runs after a bid result. The task is finished inside a coroutine on lifecycleScope, the
     * reward-account dialog opens only if a host activity is still attached, and the dialog is
     * then dismissed without a state-loss check.
     */
    override fun onRewardReady() {
        lifecycleScope.launch {
            TaskManagerImpl.finishTask(
                isSuccess = true
            )
        }
        activity?.let { showRewardAccountDialog(it) }
        dismissAllowingStateLoss()
    }

    private fun loadAndShowAd() {
        // Inside the object expressions below, `this` means the listener, so the dialog is
        // captured here to call markRewardShown and onRewardReady.
        val self = this
        val dialog = baseDialog
        dialog.show(requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
        // INVISIBLE rather than GONE keeps rootLayout's layout bounds, and rootLayout is later
        // passed to show2 for the ad.
        setInvisible(binding.rootLayout)
        Analytics.trackShow(StringDecoder.decode("",""))
        AdManager.instance.loadAd(
            2001,
            listener = object : AdLoadListener {
                override fun onAdLoaded(adFlyweight: AdFlyweight) {
                    Analytics.trackPause(StringDecoder.decode("",""))
                    // Requests slot 1022 right away; the same slot is loaded again later on the
                    // click path.
                    AdManager.instance.reloadAd(
                        1022
                    )
                    lifecycleScope.launch {
                        // Waits one second and then uses the tracked current activity rather than
                        // this fragment's activity. If there is none, nothing is shown.
                        delay(1000)
                        val activity = ActivityTracker.instance.activity
                        if (activity != null) {
                            adFlyweight.show2(
                                activity,
                                binding.rootLayout,
                                object : AdEventListener {
                                    override fun onAdShow() {
                                        Analytics.trackLoad(StringDecoder.decode("",""))
                                    }

                                    // A click marks the reward as shown and closes the loading
                                    // dialog. It then requests slots 1040 and 1020, waits 5
                                    // seconds, syncs, and loads slot 1022 unless ads are blocked.
                                    override fun onAdClick() {
                                        self.markRewardShown()
                                        Analytics.trackSuccess(StringDecoder.decode("",""))
                                        dialog.dismissAllowingStateLoss()
                                        lifecycleScope.launch {
                                            AdManager.instance.reloadAd(
                                                1040,
                                                activity.resources.getDimension(R.dimen.ad_preload_size).toInt()
                                            )
                                            AdManager.instance.reloadAd(1020)
                                            delay(5000)
                                            AdManager2.getInstance().sync()
                                            // This return only ends this coroutine; the first ad
                                            // and the dialog are left as they are.
                                            if (AppFlags.isAdBlocked()) return@launch
                                            Analytics.trackShow(StringDecoder.decode("",""))
                                            AdManager.instance.loadAd(
                                                1022,
                                                listener = object : AdLoadListener {
                                                    override fun onAdLoaded(adFlyweight: AdFlyweight) {
                                                        Analytics.trackPause(StringDecoder.decode("",""))
                                                        // The activity is read again because at least 5
                                                        // seconds have passed, and the one captured earlier
                                                        // may no longer be current.
                                                        val activity = ActivityTracker.instance.activity
                                                        if (activity == null) {
                                                            return
                                                        }
                                                        adFlyweight.show2(
                                                            activity,
                                                            binding.rootLayout,
                                                            object : AdEventListener {
                                                                override fun onAdShow() {
                                                                }

                                                                override fun onAdClick() {
                                                                    Analytics.trackSuccess(StringDecoder.decode("",""))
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
                                                                    AdArgsValidator
                                                                        .validate(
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
                                                                    Analytics.trackComplete(StringDecoder.decode("",""))
                                                                }

                                                            }
                                                        )
                                                    }

                                                    override fun onAdFailed() {
                                                    }

                                                },
                                                scope = lifecycleScope
                                            )
                                        }
                                    }

                                    // Closes the loading dialog, makes the card visible again and
                                    // re-enables close so the user can retry. The guide stays
                                    // hidden and the pulse is not restarted.
                                    override fun onAdError(error: ApiError) {
                                        dialog.dismissAllowingStateLoss()
                                        TextLogger.log(
                                            "",
                                            "",
                                            ToastHelper
                                        )
                                        binding.closeButton.isClickable = true
                                        setVisible(binding.rootLayout)
                                    }

                                    // The reward path. The stored record price, or 0 when there is
                                    // no record, is added to this bid's price and compared with
                                    // 3,000,000. For example, 2,500,000 + 600,000 = 3,100,000
                                    // picks the first tag, while a total of exactly 3,000,000
                                    // picks the second. The slot event is reported under that tag
                                    // before onRewardReady closes the dialog.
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
                                        Analytics.trackComplete(StringDecoder.decode("",""))
                                        val record = FirstTaskManager.instance.loadAdRecord()
                                        val nowValue = price + (record?.price ?: 0)
                                        val tag = if (nowValue > 3000000L) {
                                            StringDecoder.decode(
                                                "",
                                                ""
                                            )
                                        } else {
                                            StringDecoder.decode(
                                                "",
                                                ""
                                            )
                                        }
                                        TaskManagerImpl.prizeState
                                            .reportTaskPosition(
                                                tag,
                                                AdSlotEvent(
                                                    uuid,
                                                    slotId,
                                                    platformId,
                                                    adId,
                                                    price,
                                                    adActivityTime
                                                )
                                            )
                                        self.onRewardReady()
                                    }

                                }
                            )
                        }

                    }
                }

                // A load failure restores the card in the same way as a show error, so the close
                // button can start a new attempt.
                override fun onAdFailed() {
                    dialog.dismissAllowingStateLoss()
                    TextLogger.log(
                        "",
                        "",
                        ToastHelper
                    )
                    binding.closeButton.isClickable = true
                    setVisible(binding.rootLayout)
                }

            }, scope = lifecycleScope
        )
    }

    /**
     * Swings the given views between 1 and 0.9 scale. Each direction takes 500 ms and the swing
     * repeats forever with REVERSE. The animator is returned unstarted, so the caller must start
     * it and later cancel it.
     */
    private fun buildPulseAnimator(vararg buttonViews: View): Animator {
        return ValueAnimator.ofFloat(1f, 0.9f).apply {
            addUpdateListener { applyScale(buttonViews, it) }
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 500
        }
    }

    /**
     * Each view gets the same current value on both axes, so every view shrinks and grows
     * uniformly and in step.
     */
    private fun applyScale(views: Array<out View>, animator: ValueAnimator) {
        val scale = animator.animatedValue as Float
        for (view in views) {
            view.scaleX = scale
            view.scaleY = scale
        }
    }

    /**
     * Inflates without attaching to container; the false argument leaves attaching the view to the
     * caller.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogBNoviceRewardBinding {
        return DialogBNoviceRewardBinding.inflate(inflater, container, false)
    }

}
