/*
 * Shows a caption dialog whose close button stays dim and unclickable during a three-second
 * countdown. onViewReady wires the button and starts the animator, which writes the remaining
 * seconds into countdownText on each frame. When the animation ends it restores full opacity,
 * makes the button clickable and replaces the countdown text.
 */
package com.b.w.mobile.ui.core.hundred

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import app.text2.StringDecoder
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.databinding.DialogHundredCaptionBinding

class HundredCaptionDialog : BaseDialog<DialogHundredCaptionBinding>() {


    companion object {
        fun newInstance(): HundredCaptionDialog {
            return HundredCaptionDialog()
        }

    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogHundredCaptionBinding {
        return DialogHundredCaptionBinding.inflate(inflater, container, false)
    }

    override fun getAnalyticsName(): String = StringDecoder.decode("", "")

    override fun onViewReady() {



        // Touching outside the dialog cannot dismiss it, so the countdown cannot be skipped that
        // way.
        setCancelOnTouchOutside(false)

        binding.closeButton.setOnClickListener {
            dismiss()

        }

        // The close button stays disabled until the countdown has finished
        binding.closeButton.apply {
            alpha = 0.5f
            isClickable = false
        }

        startCountdown()

    }

    fun startCountdown() {

        // IntEvaluator truncates the interpolated value, so at fraction 0.1 the value 2.7 is shown
        // as 2. That means 3 appears only on the first frame, and the default ease-in-out makes
        // the steps uneven in length.
        val countdownAnimator = ValueAnimator.ofInt(3, 0).apply {
            duration = 3000L
            addUpdateListener { animation ->
                val count = animation.animatedValue as Int
                binding.countdownText.text = String.format(StringDecoder.decode("", ""), count.toString())
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                // Re-enabling happens only here. The update listener never touches the button, so
                // the button stays inert until the full 3000 ms have elapsed.
                override fun onAnimationEnd(animation: Animator) {
                    binding.closeButton.alpha=1f
                    binding.closeButton.isClickable=true
                    binding.countdownText.text=StringDecoder.decode("", "")
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })

        }

        countdownAnimator.start()

    }


}
