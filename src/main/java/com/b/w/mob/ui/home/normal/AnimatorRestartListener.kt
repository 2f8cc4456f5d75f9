/*
 * Starts a second ValueAnimator whenever the observed animation ends, which chains two animations.
 * The other animator events are ignored.
 */
package com.b.w.mob.ui.home.normal

import android.animation.Animator
import android.animation.ValueAnimator

// 定义一个实现接口的类，动画结束时启动传入的动画
class AnimatorRestartListener(private val animator: ValueAnimator) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationCancel(animation: Animator) {}

    /**
     * Android also calls this after a cancel, so a cancelled animation still starts the held
     * animator.
     */
    override fun onAnimationEnd(animation: Animator) {
        // 当动画结束时，启动传入的动画
        animator.start()
    }
}
