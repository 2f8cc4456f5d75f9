/*
 * Chains the reward dialog's entrance once an earlier animation ends: it waits, reveals the layer
 * and scales it in, then after a pause bounces the icon and starts a countdown of 3 that triggers
 * the action view. Every step is launched in the dialog's lifecycleScope, so pending delays and
 * callbacks stop once that scope is cancelled.
 */
package com.b.w.mobile.ui.core.novice

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import utils.CountdownTimer
import utils.setVisible

class LaunchOnEndListener(private val dialog: NoviceERewardDialog) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        dialog.lifecycleScope.launch {
            delay(180)

            dialog.binding.layer.setVisible()

            // With three values the animation has two segments of about 225 ms each: it goes from
            // 0.75 up to 1.1, then settles back to 1, so the layer overshoots slightly before
            // resting at full size.
            val animator = ValueAnimator.ofFloat(0.75f, 1.1f, 1f).apply {
                duration = 450
                interpolator = LinearInterpolator()
            }
            // Both axes read the same animated value, so the layer scales uniformly.
            animator.addUpdateListener {
                dialog.binding.layer.scaleX = animator.animatedValue as Float
                dialog.binding.layer.scaleY = animator.animatedValue as Float
            }
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // launchWhenResumed holds this block while the dialog is below the resumed
                    // state, so the bounce and countdown wait until it is in the foreground.
                    dialog.lifecycleScope.launchWhenResumed {
                        delay(1000)

                        dialog.createBounce(dialog.binding.iconView).start()

                        dialog.binding.countdownView.setVisible()
                        dialog.binding.countdownView.runCountdown()
                        // Auto-clicks the action view once the countdown finishes
                        CountdownTimer.startCountdown(3, dialog.lifecycleScope, onTick = {}, onFinish = {
                            if (dialog.binding.actionView.isClickable) {
                                // The isClickable check skips the automatic click when the action
                                // view has been made unclickable.
                                dialog.binding.actionView.performClick()
                            }
                        })
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })

            animator.start()
        }
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

}
