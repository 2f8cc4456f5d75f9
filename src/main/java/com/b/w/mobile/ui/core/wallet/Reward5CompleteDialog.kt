/*
 * Shows a full-screen reward dialog that cannot be cancelled; only its close and cancel buttons
 * dismiss it, and the close button also tracks a click. The reward layer plays an entrance
 * animation, and when that ends the icon starts pulsing and ad slot 1020 is preloaded.
 * AnimationEndListener links the two animators, so the pulse never starts before the entrance
 * finishes.
 */
package com.b.w.mobile.ui.core.wallet

import adloader.AdLoader
import analytics.Analytics as AnalyticsListener
import animation.createDialogEntranceAnimator
import animation.createFastPulseAnimator
import app.text2.StringDecoder

import android.animation.Animator
import android.view.LayoutInflater
import android.view.ViewGroup

import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.databinding.DialogReward5CompleteBinding

class Reward5CompleteDialog : BaseDialog<DialogReward5CompleteBinding>() {
    override fun getAnalyticsName(): String = StringDecoder.decode("", "")

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogReward5CompleteBinding {
        return DialogReward5CompleteBinding.inflate(inflater, container, false)
    }

    override fun getDimAmount(): Float {
        return 0.0f
    }

    override fun getDialogWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getDialogHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun onViewReady() {
        // Turning off both outside-touch and back cancel leaves the two buttons as the only ways
        // to close the dialog.
        setCancelOnTouchOutside(false)
        isCancelable = false

        setupAnimations()
        binding.closeButton.setOnClickListener {
            AnalyticsListener.trackClick(StringDecoder.decode("", ""))
            dismissAllowingStateLoss()
        }
        binding.cancelButton.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    fun setupAnimations() {
        val rewardIcon = binding.rewardIcon

        // 1. 创建图标的快速脉动动画
        val pulseRewardAnimator = createFastPulseAnimator(rewardIcon)

        // 2. 创建对话框入场动画
        val entranceAnimator = createDialogEntranceAnimator(binding.rewardLayer)

        // 3. 将脉动动画挂接到入场动画结束事件上
        entranceAnimator.addListener(AnimationEndListener(pulseRewardAnimator))

        // 4. 启动入场动画
        entranceAnimator.start()
    }

    /**
     * A nested, non-inner class that holds only the pulse animator, not the dialog. Android calls
     * onAnimationEnd after onAnimationCancel too, so a cancelled entrance still starts the pulse
     * and the preload.
     */
    class AnimationEndListener(private val pulseRewardAnimator: Animator) :
        Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
            // 当入场动画结束后，启动脉动动画
            pulseRewardAnimator.start()

            // Preloads slot 1020 so an ad is likely ready soon after the dialog has settled.
            AdLoader.getInstance().preloadAd(1020)
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }
}
