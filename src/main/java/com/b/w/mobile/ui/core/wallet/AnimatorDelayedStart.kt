package com.b.w.mobile.ui.core.wallet

import android.animation.ValueAnimator
import kotlinx.coroutines.delay

/**
 * Starts the animator after a 500 ms delay.
 */
suspend fun ValueAnimator.startAnimatorAfterDelay() {
    delay(500)
    start()
}
