/*
 * Runs a full-screen dialog with no dim. It first pops the icon in, then starts endless motion on
 * the close button and card, and it shows the ad count as progress toward 5. The entrance
 * animator's ChainAnimatorListener starts the two looping animators when it ends. All three are
 * kept so onDestroyView can stop them. The close and back buttons both dismiss the dialog.
 */
package com.b.w.mobile.ui.core.dialog.luckydraw

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.OvershootInterpolator
import app.text2.StringDecoder
import wallet.Wallet
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.databinding.DialogLuckyDrawFailedBinding

class LuckyDrawFailedDialog : BaseDialog<DialogLuckyDrawFailedBinding>() {

    // the entrance and the endless animations it starts, cancelled in this order when the view is destroyed
    private val animators = mutableListOf<Animator>()

    override fun getAnalyticsName(): String {
        return StringDecoder.decode("", "")
    }

    override fun getDialogWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getDialogHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getDimAmount(): Float {
        return 0f
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogLuckyDrawFailedBinding {
        return DialogLuckyDrawFailedBinding.inflate(inflater, container, false)
    }

    override fun onViewReady() {
        // Moves the card between -10 and 10 pixels, reversing each 700 ms leg forever.
        val floatAnimator = ValueAnimator.ofFloat(-10f, 10f)
        floatAnimator.addUpdateListener {
            val it = ((it.animatedValue) as Float)
            binding.card.translationY = it
        }
        floatAnimator.repeatMode = ValueAnimator.REVERSE
        floatAnimator.repeatCount = ValueAnimator.INFINITE
        floatAnimator.interpolator = AccelerateInterpolator()
        floatAnimator.duration = 700

        // Scales the close button between full and 90 percent size. No duration is set, so it uses
        // the ValueAnimator default of 300 ms.
        val pulseAnimator = ValueAnimator.ofFloat(1f, 0.9f)
        pulseAnimator.addUpdateListener {
            val it = ((it.animatedValue) as Float)
            binding.closeButton.scaleX = it
            binding.closeButton.scaleY = it
        }
        pulseAnimator.repeatMode = ValueAnimator.REVERSE
        pulseAnimator.repeatCount = ValueAnimator.INFINITE

        // Fades and scales the icon from 0.3 to 1, and the overshoot interpolator briefly pushes
        // the value past 1 before it settles.
        val animator = ValueAnimator.ofFloat(0.3f, 1f)
        animator.addUpdateListener {
            val it = ((it.animatedValue) as Float)
            binding.iconView.scaleX = it
            binding.iconView.scaleY = it
            binding.iconView.alpha = it
        }
        animator.interpolator = OvershootInterpolator()
        animator.duration = 300
        animator.addListener(ChainAnimatorListener(pulseAnimator, floatAnimator))
        animator.start()
        // Tracked so they are all stopped in onDestroyView.
        animators += listOf(animator, pulseAnimator, floatAnimator)

        binding.closeButton.setOnClickListener { onCloseClick(it) }
        binding.backButton.setOnClickListener { onBackClick(it) }

        val wallet = Wallet.getAdCount()
        // Integer math maps counts in steps of 20, for example 3 ads gives 3 * 100 / 5 = 60.
        binding.progressBar.progress = wallet * 100 / 5
        // The "/5" label matches the divisor of 5 used for progress.
        binding.maxText.text = "/5"
        binding.countText.text = wallet.toString()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling a running entrance animator also ends it, which fires ChainAnimatorListener
        // and starts the loops. The loops come later in the list, so they are cancelled after
        // that.
        animators.forEach { it.cancel() }
    }

    private fun onCloseClick(button: View) {
        // Dismisses even if the host state is already saved.
        dismissAllowingStateLoss()
    }

    private fun onBackClick(button: View) {
        dismissAllowingStateLoss()
    }

    // Starts the looping animations once the entrance animation has ended
    internal class ChainAnimatorListener(
        private val pulseAnimator: ValueAnimator,
        private val floatAnimator: ValueAnimator
    ) : Animator.AnimatorListener {

        override fun onAnimationStart(animation: Animator) {
        }

        /**
         * Also fires when the entrance animator is cancelled, not only when it finishes.
         */
        override fun onAnimationEnd(animation: Animator) {
            pulseAnimator.start()
            floatAnimator.start()
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    }
}
