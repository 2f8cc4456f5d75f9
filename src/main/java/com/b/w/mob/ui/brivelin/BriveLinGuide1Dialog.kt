/*
 * Shows a full-screen, undimmed guide dialog that the user cannot dismiss by touching outside it.
 * Its main image pops in by scaling from 0.2 to 1. When that ends, a second animator spins up on
 * the ring image. Tapping the main image logs an analytics event, adds BriveLinGuide2Dialog and
 * dismisses this dialog, which hands the guide to its next step.
 */
package com.b.w.mob.ui.brivelin

import statusbar.StatusBarHelper
import analytics.Analytics
import app.text2.StringDecoder
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import com.b.w.mob.ui.brivelin.databinding.DialogBriveLinGuide1Binding
import com.b.w.mobile.ui.core.BaseDialog

class BriveLinGuide1Dialog : BaseDialog<DialogBriveLinGuide1Binding>() {

    override fun getDialogWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getDialogHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getAnalyticsName(): String = StringDecoder.decode("", "")

    override fun getDimAmount(): Float = 0f

    override fun onViewReady() {
        StatusBarHelper.setFullScreen(requireActivity(), false)
        // Outside touches and cancel are both turned off, so the click handler below is the only
        // way out of this dialog.
        setCancelOnTouchOutside(false)
        setCancelable(false)
        // Over 400 ms, OvershootInterpolator(1.3f) carries the scale a little past 1 before it
        // settles back at 1. The image therefore swells slightly beyond full size at the end.
        ValueAnimator.ofFloat(0.2f, 1f).apply {
            addUpdateListener {
                val scale = it.animatedValue as Float
                binding.mainImage.scaleX = scale
                binding.mainImage.scaleY = scale
            }
            interpolator = OvershootInterpolator(1.3f)
            duration = 400
            addListener(object : android.animation.Animator.AnimatorListener {
                override fun onAnimationStart(animator: android.animation.Animator) {
                }

                override fun onAnimationRepeat(animator: android.animation.Animator) {
                }

                // Once the pop-in finishes, keep the ring spinning endlessly
                override fun onAnimationEnd(animator: android.animation.Animator) {
                    // Animates a property of the ring image toward 360 over 7000 ms, at a steady
                    // rate. RESTART with INFINITE makes each cycle jump back to the start value
                    // and run again with no end.
                    ObjectAnimator.ofFloat(binding.ringImage, StringDecoder.decode("", ""), 360f).apply {
                        duration = 7000
                        interpolator = LinearInterpolator()
                        repeatMode = ValueAnimator.RESTART
                        repeatCount = ValueAnimator.INFINITE
                        start()
                    }
                }

                override fun onAnimationCancel(animator: android.animation.Animator) {
                }
            })
            start()
        }
        binding.mainImage.setOnClickListener {
            Analytics.track(StringDecoder.decode("", ""))
            // The next dialog is added before this one is dismissed. commitAllowingStateLoss lets
            // the transaction go through after state is saved instead of throwing.
            requireActivity().supportFragmentManager.beginTransaction()
                .add(BriveLinGuide2Dialog(), StringDecoder.decode("", ""))
                .commitAllowingStateLoss()
            dismissAllowingStateLoss()
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogBriveLinGuide1Binding {
        return DialogBriveLinGuide1Binding.inflate(inflater, container, false)
    }
}
