package com.b.w.mobile.ui.core.novice

import com.airbnb.lottie.LottieAnimationView

/** Plays the countdown animation of a variant-E dialog (the variant-B dialog's timer calls `playAnimation`). */
fun LottieAnimationView.runCountdown() = playAnimation()
