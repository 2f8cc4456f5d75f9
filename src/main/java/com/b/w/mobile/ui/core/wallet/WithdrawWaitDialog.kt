/*
 * A full-screen, undimmed, non-cancellable waiting dialog that animates while a progress bar
 * fills, then closes itself. onViewReady starts a short pop-in animation on the icon, and when it
 * ends, it starts a looping ring rotation and a looping fade. At the same time, a ticker flow
 * advances the progress bar. When the ticker finishes, it cancels both loops and dismisses the
 * dialog.
 */
package com.b.w.mobile.ui.core.wallet

import util.StatusBarHelper
import android.animation.Animator
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import androidx.lifecycle.lifecycleScope
import app.permission.TimeUtils
import app.text2.StringDecoder
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.databinding.DialogWithdrawWaitBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class WithdrawWaitDialog : BaseDialog<DialogWithdrawWaitBinding>() {

    companion object {
        fun newInstance(): WithdrawWaitDialog {
            return WithdrawWaitDialog()
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        DialogWithdrawWaitBinding.inflate(inflater, container, false)

    override fun getAnalyticsName() = StringDecoder.decode("", "")

    /**
     * A zero dim amount, together with the match-parent size, makes the dialog cover the screen
     * without darkening what lies behind it.
     */
    override fun getDimAmount() = 0F

    override fun getDialogWidth() = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getDialogHeight() = ViewGroup.LayoutParams.MATCH_PARENT

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the light status bar is set again after the dialog returns
        // from the background.
        StatusBarHelper.setLightStatusBar(requireActivity(), true)
    }

    override fun onViewReady() {
        // Both cancel paths are turned off, so the only way the dialog closes is through the
        // ticker's completion.
        setCancelOnTouchOutside(false)
        setCancelable(false)

        // With a single value, the animator runs from 0 to 360 degrees, which with linear timing
        // gives one even turn every 3 seconds.
        val rotationAnimator = ValueAnimator.ofFloat(360f).apply {
            addUpdateListener { animator ->
                val rotation = animator.animatedValue as Float
                binding.ringView.rotation = rotation
            }
            interpolator = LinearInterpolator()
            duration = 3000
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
        }

        val fadeAnimator = ValueAnimator.ofFloat(0.2f, 1f).apply {
            addUpdateListener { animator ->
                val alpha = animator.animatedValue as Float
                binding.logoView.alpha = alpha
                binding.picView.alpha = alpha
                binding.titleView.alpha = alpha
            }
            duration = 800
            // With REVERSE, each 800 ms pass runs 0.2 to 1 and the next runs back, so one full
            // pulse takes 1.6 seconds.
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
        }

        val elasticAnimator = ValueAnimator.ofFloat(0.3f, 1f).apply {
            addUpdateListener { animator ->
                val scale = animator.animatedValue as Float
                binding.iconView.scaleX = scale
                binding.iconView.scaleY = scale
                binding.iconView.alpha = scale
            }
            // The overshoot interpolator carries the scale briefly past 1 before it settles, which
            // gives the pop effect.
            interpolator = OvershootInterpolator()
            duration = 300
            // Start the looping animations once the icon has popped in
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    rotationAnimator.start()
                    fadeAnimator.start()
                }

                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
        elasticAnimator.start()

        var dismissCount = 100
        val period = 30.toDuration(DurationUnit.MILLISECONDS)
        lifecycleScope.launch(Dispatchers.IO) {
            TimeUtils
                .tickerFlow(period, repeatCount = dismissCount)
                .onEach {
                    // On each tick, progress is shown as 100 minus the remaining count, so the
                    // first tick shows 0, the second shows 1, and so on, with ticks 30 ms apart.
                    binding.progressBar.progress = 100 - dismissCount
                    dismissCount--
                }
                .onCompletion {
                    rotationAnimator.cancel()
                    fadeAnimator.cancel()
                    dismissAllowingStateLoss()
                }.launchIn(lifecycleScope)
        }
    }
}
