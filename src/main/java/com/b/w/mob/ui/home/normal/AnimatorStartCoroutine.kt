/*
 * Starts the animator after a one-second suspend; cancelling the coroutine during the delay skips
 * the start.
 */
package com.b.w.mob.ui.home.normal

import android.animation.ValueAnimator
import kotlinx.coroutines.delay

suspend fun startAnimatorAfterDelay(animator: ValueAnimator) {
    delay(1000)
    animator.start()
}
