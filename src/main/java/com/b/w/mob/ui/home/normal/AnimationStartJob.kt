/*
 * Starts the given animator only after a 400 ms coroutine delay.
 */
package com.b.w.mob.ui.home.normal

import android.animation.ValueAnimator
import kotlinx.coroutines.delay

/**
 * 负责执行带有延迟的动画协程任务
 */
class AnimationStartJob(private val animator: ValueAnimator) {
    suspend fun run() {
        delay(400)
        animator.start()
    }
}
