/*
 * Chains animations: when the watched animation ends, it starts the given animator, then the
 * animator set; the other callbacks do nothing.
 */
package com.b.w.mobile.ui.core.dialog

import android.animation.Animator
import android.animation.AnimatorSet

class AnimatorChainListener(
    val animator: Animator,
    val animatorSet: AnimatorSet
) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        animator.start()
        animatorSet.start()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
