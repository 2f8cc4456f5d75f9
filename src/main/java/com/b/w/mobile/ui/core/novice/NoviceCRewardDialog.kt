/*
 * A full-screen dialog that cannot be cancelled, plays a chained entrance animation, shows a
 * progress ratio, runs two countdowns and, on claim, loads an ad. onViewReady builds every
 * animator and links them through listeners, so one set of start calls drives the whole sequence.
 * A claim, whether tapped or forced by a countdown, disables the button and goes to showAd, which
 * shows the lazily created loading dialog and requests ad 2001. Success reloads ad 1022 and hands
 * the ad to showRewardAd. Failure dismisses the loading dialog and re-enables the button.
 * onRewardReady ends the flow by launching showReward, opening the account dialog and dismissing
 * this dialog.
 */
package com.b.w.mobile.ui.core.novice

import adcache.CachedAd
import ads.AdLoadListener
import ads.AdLoader
import analytics.Analytics
import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.lifecycle.lifecycleScope
import com.b.w.mobile.ui.core.adLoadingDialog
import com.b.w.mobile.ui.core.showRewardAccountDialog
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.databinding.DialogCNoviceRewardBinding
import Deee9695Dee.AppConfigManager
import format.NumberPadder
import kotlinx.coroutines.launch
import app.progress.ui.TextLogger
import app.text2.StringDecoder
import app.permission.TimeUtils as Countdown
import util.ToastHelper
import util.setGone
import util.setInvisible
import util.setVisible

/**
 * Novice reward dialog, variant C.
 */
class NoviceCRewardDialog : BaseNoviceRewardDialog<DialogCNoviceRewardBinding>() {

    /**
     * Holds wall-clock milliseconds, written only when the background animator starts.
     */
    private var startTime: Long = 0L
    /**
     * Lazy, so the loading dialog is built on first use. showAd and the failure path then show and
     * dismiss the same instance.
     */
    private val rewardDialog = lazy { adLoadingDialog() }
    /**
     * Multiplies every duration below. At 1 each duration stays as written, so the background
     * animator runs for 250 ms.
     */
    private val speedScale = 1L

    private fun getRewardDialog(): BaseDialog<*> {
        return rewardDialog.value
    }

    fun getBindingOf(): DialogCNoviceRewardBinding = binding

    companion object {
        /**
         * Static accessors that return the given dialog's binding and loading dialog for callers
         * holding only the instance.
         */
        fun getBindingOf(dialog: NoviceCRewardDialog): DialogCNoviceRewardBinding = dialog.binding

        fun getRewardDialogOf(dialog: NoviceCRewardDialog): BaseDialog<*> = dialog.getRewardDialog()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogCNoviceRewardBinding {
        return DialogCNoviceRewardBinding.inflate(inflater, container, false)
    }

    /**
     * -1 is the value of ViewGroup.LayoutParams.MATCH_PARENT.
     */
    override fun getDialogWidth(): Int = -1

    override fun getDialogHeight(): Int = -1

    override fun getGravity(): Int = Gravity.TOP

    override fun getDimAmount(): Float = 0.9f

    override fun getAnalyticsName(): String = StringDecoder.decode("", "")

    override fun onViewReady() {
        // With both set to false, neither an outside touch nor back closes the dialog. In this
        // class only onRewardReady dismisses it.
        setCancelOnTouchOutside(false)
        setCancelable(false)

        // Fades the background from 0 to 1 over 250 ms. Its start listener records startTime and
        // starts stepsView, so both happen when the sequence begins.
        val backgroundAnim = ObjectAnimator.ofFloat(binding.backgroundView, StringDecoder.decode("", ""), 0f, 1f).apply {
            duration = 250 * speedScale
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    startTime = System.currentTimeMillis()
                    binding.stepsView.start()
                }

                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }

        // The icon is made visible only when this animator starts, so it appears together with its
        // 0.15 to 1 growth.
        val iconShowAnim = ObjectAnimator.ofFloat(binding.iconView, StringDecoder.decode("", ""), 0.15f, 1f).apply {
            duration = 150 * speedScale
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                    binding.iconView.setVisible()
                }

                override fun onAnimationEnd(animator: Animator) {}
                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
            })
        }

        // Runs from 0 to 360 over 300 ms with deceleration. Its start launches delayedAction in
        // lifecycleScope, so that coroutine is cancelled if the lifecycle is destroyed.
        val iconMotionAnim = ObjectAnimator.ofFloat(binding.iconView, StringDecoder.decode("", ""), 0f, 360f).apply {
            interpolator = DecelerateInterpolator()
            duration = 300 * speedScale
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                    lifecycleScope.launch {
                        delayedAction(this@NoviceCRewardDialog)
                    }
                }

                override fun onAnimationEnd(animator: Animator) {}
                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
            })
        }

        // Each reward-image step is a pair of animators with the same range and duration, run side
        // by side. The steps go 0.15 to 1.1 (300 ms), 1.1 to 0.95 (230 ms), 0.95 to 1.02 (150 ms)
        // and 1.02 to 1 (190 ms), an overshoot and settle of 870 ms in all.
        val rewardGrowFirst = ObjectAnimator.ofFloat(binding.rewardImage, StringDecoder.decode("", ""), 0.15f, 1.1f).apply {
            duration = 300 * speedScale
        }

        val rewardGrowSecond = ObjectAnimator.ofFloat(binding.rewardImage, StringDecoder.decode("", ""), 0.15f, 1.1f).apply {
            duration = 300 * speedScale
        }

        val rewardShrinkFirst = ObjectAnimator.ofFloat(binding.rewardImage, StringDecoder.decode("", ""), 1.1f, 0.95f).apply {
            duration = 230 * speedScale
        }

        val rewardShrinkSecond = ObjectAnimator.ofFloat(binding.rewardImage, StringDecoder.decode("", ""), 1.1f, 0.95f).apply {
            duration = 230 * speedScale
        }

        val rewardReboundFirst = ObjectAnimator.ofFloat(binding.rewardImage, StringDecoder.decode("", ""), 0.95f, 1.02f).apply {
            duration = 150 * speedScale
        }

        val rewardReboundSecond = ObjectAnimator.ofFloat(binding.rewardImage, StringDecoder.decode("", ""), 0.95f, 1.02f).apply {
            duration = 150 * speedScale
        }

        val sparkleAnim = ObjectAnimator.ofFloat(binding.sparkleView, StringDecoder.decode("", ""), 0.15f, 1f).apply {
            duration = 150 * speedScale
        }

        val rewardSettleFirst = ObjectAnimator.ofFloat(binding.rewardImage, StringDecoder.decode("", ""), 1.02f, 1f).apply {
            duration = 190 * speedScale
        }

        val rewardSettleSecond = ObjectAnimator.ofFloat(binding.rewardImage, StringDecoder.decode("", ""), 1.02f, 1f).apply {
            duration = 190 * speedScale
        }

        // The target is the negative of the novice_hint_offset dimension. This animator,
        // hintHideAnim and resultShowAnim are started only through startAnimations after the
        // reward image settles.
        val hintOffsetAnim = ObjectAnimator.ofFloat(binding.hintView, StringDecoder.decode("", ""), 0f, -resources.getDimension(R.dimen.novice_hint_offset)).apply {
            interpolator = DecelerateInterpolator()
            duration = 150 * speedScale
        }

        val hintHideAnim = ObjectAnimator.ofFloat(binding.hintView, StringDecoder.decode("", ""), 1f, 0f).apply {
            interpolator = DecelerateInterpolator()
            duration = 150 * speedScale
        }

        // The result view becomes visible when this 230 ms animator starts, not before.
        val resultShowAnim = ObjectAnimator.ofFloat(binding.resultView, StringDecoder.decode("", ""), 0.15f, 1f).apply {
            duration = 230 * speedScale
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                    binding.resultView.setVisible()
                }

                override fun onAnimationEnd(animator: Animator) {}
                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
            })
        }

        // Chain animations
        rewardGrowSecond.addListener(ChainedAnimatorListener(rewardShrinkFirst, rewardShrinkSecond))
        // The next pair is passed to a listener on the second animator of the current pair, so the
        // steps are linked one after another.
        rewardShrinkSecond.addListener(ChainedAnimatorListener2(rewardReboundFirst, rewardReboundSecond))
        // rewardReboundSecond carries two listeners. This one shows sparkleView and starts its 150
        // ms animator at the same moment the rebound starts.
        rewardReboundSecond.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                binding.sparkleView.setVisible()
                sparkleAnim.start()
            }
            override fun onAnimationEnd(animator: Animator) {}
            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
        })
        rewardReboundSecond.addListener(ChainedAnimatorListener3(rewardSettleFirst, rewardSettleSecond))

        // The animation view is hidden once its own animation ends.
        binding.animationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                binding.animationView.setGone()
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        // The last step of the chain. When the final settle ends, the hint and result animators go
        // to startAnimations in a coroutine.
        rewardSettleSecond.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                lifecycleScope.launch {
                    startAnimations(this@NoviceCRewardDialog, hintOffsetAnim, hintHideAnim, resultShowAnim)
                }
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        // Start animations
        backgroundAnim.start()
        iconShowAnim.start()
        iconMotionAnim.start()
        rewardGrowFirst.start()
        rewardGrowSecond.start()

        // The ratio uses float division, so current 3 and limit 10 give 0.3, shown as "0.3". A
        // limit of 0 gives Infinity, or NaN when current is also 0, rather than an exception.
        val progressRate = AppConfigManager.getLimits().current.toFloat() / AppConfigManager.getLimits().limit
        binding.rateText.text = progressRate.toString()

        // Start countdowns
        val countdown = Countdown
        // A 7-second countdown updates autoClaimText on each tick. The isClickable check makes
        // expiry do nothing while a claim is in progress, yet it still fires after a failed load
        // has re-enabled the button.
        countdown.startCountdown(7, lifecycleScope, { seconds ->
            val countdownText = seconds.toString() + StringDecoder.decode("", "")
            binding.autoClaimText.text = countdownText
        }) {
            val closeButton = binding.claimButton
            if (closeButton.isClickable) {
                closeButton.performClick()
            }
        }

        // A 60-second countdown with the same finish action. Values under 10 go through
        // NumberPadder.pad with "0", and values of 10 or more are printed as they are.
        countdown.startCountdown(60, lifecycleScope, { seconds ->
            val timeText = StringDecoder.decode("", "") +
                    (if (seconds < 10) NumberPadder.pad("0", seconds) else seconds.toString()) +
                    StringDecoder.decode("", "")
            binding.timerText.text = timeText
        }) {
            val closeButton = binding.claimButton
            if (closeButton.isClickable) {
                closeButton.performClick()
            }
        }

        // Taps and countdown expiry both reach onCloseClicked through this listener, because
        // performClick invokes it.
        binding.claimButton.setOnClickListener { view1 ->
            onCloseClicked(view1)
        }
    }

    /**
     * Launches showReward, opens the account dialog only if an activity is still attached, then
     * dismisses with state loss allowed. This means the dismissal can run after
     * onSaveInstanceState without throwing.
     */
    override fun onRewardReady() {
        lifecycleScope.launch {
            showReward()
        }
        activity?.let { showRewardAccountDialog(it) }
        dismissAllowingStateLoss()
    }

    private fun showAd() {
        // requireActivity throws if the dialog is no longer attached. guideView is made invisible
        // but keeps its space in the layout.
        getRewardDialog().show(requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
        binding.guideView.setInvisible()

        Analytics.trackShow(StringDecoder.decode("", ""))
        // The load is tied to lifecycleScope, and showRewardAd also runs in that scope after a
        // successful load.
        AdLoader.getInstance().loadAd(2001, listener = object : AdLoadListener {
            override fun onAdLoaded(adFlyweight: CachedAd) {
                Analytics.trackLoad(StringDecoder.decode("", ""))
                AdLoader.getInstance().reloadAd(1022)
                lifecycleScope.launch {
                    showRewardAd(adFlyweight)
                }
            }

            // Failure undoes onCloseClicked: it closes the loading dialog, logs through TextLogger
            // with ToastHelper and makes the claim button clickable again, so a tap or a
            // still-running countdown can retry.
            override fun onAdFailed() {
                getRewardDialog().dismissAllowingStateLoss()
                TextLogger.log("", "", ToastHelper)
                binding.claimButton.isClickable = true
            }
        }, scope = lifecycleScope)
    }

    /**
     * Disabling the view first means further taps or countdown expiry cannot start a second load
     * while one is pending.
     */
    private fun onCloseClicked(view: View) {
        view.isClickable = false
        showAd()
    }
}
