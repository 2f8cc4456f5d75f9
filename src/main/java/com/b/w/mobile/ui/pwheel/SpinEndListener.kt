/*
 * When an earlier animation ends, spins the wheel view through three full turns plus the
 * fragment's pending rotation over 2.5 seconds, plays the spin sound and pulses the wheel image up
 * to 1.2x and back. When the spin finishes, it clears the pending rotation, makes the spin button
 * clickable again, and shows and plays the effect view.
 */
package com.b.w.mobile.ui.pwheel

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope

import app.text2.StringDecoder
import views.setVisible

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Animation listener that, once its animation ends, rotates the wheel,
 * plays the spin sound and briefly scales up the wheel image.
 */
class SpinEndListener(private val fragment: PrizeWheelFragment) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        // The end angle is the current rotation plus 1080 plus fragment.rotation; for example, 30
        // with a pending 45 ends at 1155 degrees.
        val revealAnimator = ObjectAnimator.ofFloat(
            fragment.binding.wheelView,
            StringDecoder.decode("", ""),
            fragment.binding.wheelView.rotation,
            fragment.binding.wheelView.rotation + 1080f + fragment.rotation,
        ).apply {
            this.duration = 2500L
            interpolator = AccelerateDecelerateInterpolator()
        }

        revealAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                // Reset to zero so this spin's offset is not added again on the next spin.
                fragment.rotation = 0f
                fragment.binding.spinButton.isClickable = true
                fragment.binding.effectView.setVisible()
                fragment.binding.effectView.playAnimation()
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })

        revealAnimator.start()
        fragment.tracker.play(com.b.w.mobile.ui.core.R.raw.spin_sound, 0)

        ViewCompat.animate(fragment.binding.wheelImage)
            .scaleX(1.2f)
            .scaleY(1.2f)
            .setDuration(400)
            .start()

        fragment.lifecycleScope.launch {
            // 2100 ms plus the 400 ms shrink ends together with the 2500 ms spin.
            delay(2100L)
            ViewCompat.animate(fragment.binding.wheelImage)
                .scaleX(1.0f)
                .scaleY(1.0f)
                .setDuration(400)
                .start()
        }
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
