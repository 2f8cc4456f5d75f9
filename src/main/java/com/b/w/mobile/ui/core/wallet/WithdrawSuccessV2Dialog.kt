/*
 * Shows a full-screen withdrawal-success dialog that displays a cash amount passed in through its
 * arguments. onViewReady first plays a short pop-in of the panel, and when that ends it starts
 * three endless pulse animations. The close button appears only after a two-second delay. The
 * action button opens a progress reward dialog and closes this one. All four animators are kept in
 * one list and cancelled when the view is destroyed, and the status bar is set up again on every
 * resume.
 */
package com.b.w.mobile.ui.core.wallet

import ads.AdLoader
import android.animation.Animator
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.OvershootInterpolator
import androidx.lifecycle.lifecycleScope
import extensions.setVisible
import app.text2.StringDecoder
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.commonProgressRewardDialog
import com.b.w.mobile.ui.core.databinding.DialogWithdrawSuccessV2Binding
import statusbar.StatusBarHelper
import android.os.Bundle
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WithdrawSuccessV2Dialog : BaseDialog<DialogWithdrawSuccessV2Binding>() {

    /**
     * Text shown in cashText; it is replaced in onViewReady by the argument, or by the decoded
     * default when the argument is missing or null.
     */
    private var cashAmount: String = StringDecoder.decode("", "")

    // the pop-in and the endless animations it starts, cancelled in this order when the view is destroyed
    private val animators = mutableListOf<Animator>()

    companion object {
        // cashNum may be null and is stored as given; the key must match the one read back in
        // onViewReady.
        fun newInstance(cashNum: String?): WithdrawSuccessV2Dialog = WithdrawSuccessV2Dialog().apply {
            arguments = Bundle().apply {
                putString(StringDecoder.decode("", ""), cashNum)
            }
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        DialogWithdrawSuccessV2Binding.inflate(inflater, container, false)

    override fun getDialogWidth(): Int = WindowManager.LayoutParams.MATCH_PARENT

    override fun getDialogHeight(): Int = WindowManager.LayoutParams.MATCH_PARENT

    override fun onViewReady() {
        AdLoader.getInstance().reloadAd(2000)

        cashAmount = arguments?.getString(StringDecoder.decode("", ""))
            ?: StringDecoder.decode("", "")
        // Touches outside and back presses are both blocked, so the dialog can only be left
        // through its buttons.
        setCancelOnTouchOutside(false)
        isCancelable = false

        // 动画
        val valueAnimator = ValueAnimator.ofFloat(1f, 0.9f)
        valueAnimator.addUpdateListener { animation ->
            val scale = animation.animatedValue as Float
            binding.actionButton.scaleX = scale
            binding.actionButton.scaleY = scale
        }
        valueAnimator.repeatMode = ValueAnimator.REVERSE
        valueAnimator.repeatCount = ValueAnimator.INFINITE
        valueAnimator.duration = 350

        // The flash shrinks to nothing and grows back, so it is invisible at the middle of each
        // 700 ms cycle.
        val valueAnimator1 = ValueAnimator.ofFloat(1f, 0f)
        valueAnimator1.addUpdateListener { animation ->
            val floatValue = animation.animatedValue as Float
            binding.flashView.scaleX = floatValue
            binding.flashView.scaleY = floatValue
        }
        valueAnimator1.repeatMode = ValueAnimator.REVERSE
        valueAnimator1.repeatCount = ValueAnimator.INFINITE
        valueAnimator1.duration = 350

        val valueAnimator2 = ValueAnimator.ofFloat(50f)
        valueAnimator2.addUpdateListener { animation ->
            val floatValue = animation.animatedValue as Float
            // The same offset is used on both axes, so the view slides diagonally by up to 50
            // pixels.
            binding.slidingView.translationX = floatValue
            binding.slidingView.translationY = floatValue
        }
        valueAnimator2.repeatMode = ValueAnimator.REVERSE
        valueAnimator2.repeatCount = ValueAnimator.INFINITE
        valueAnimator2.duration = 350

        val valueAnimator3 = ValueAnimator.ofFloat(0.3f, 1f)
        valueAnimator3.addUpdateListener { animation ->
            val scale = animation.animatedValue as Float
            binding.popupLayout.scaleX = scale
            binding.popupLayout.scaleY = scale
            binding.popupLayout.alpha = scale
        }
        // The overshoot carries the scale past 1 before it settles, which gives the panel a small
        // bounce after growing from 30%.
        valueAnimator3.interpolator = OvershootInterpolator()
        valueAnimator3.duration = 300
        valueAnimator3.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            // Cancelling a running animator also ends it, so cancelling the pop-in still starts
            // these three loops.
            override fun onAnimationEnd(animation: Animator) {
                valueAnimator.start()
                valueAnimator1.start()
                valueAnimator2.start()
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        valueAnimator3.start()
        // The pop-in goes first so that any loops started by its cancellation are cancelled right
        // after it in onDestroyView.
        animators += listOf(valueAnimator3, valueAnimator, valueAnimator1, valueAnimator2)

        lifecycleScope.launch {
            // For the first 2000 ms the action button is the only way out.
            delay(2000)
            binding.closeButton.setVisible()
        }

        binding.cashText.text = cashAmount
        binding.actionButton.setOnClickListener {
            // The reward dialog is shown on the activity's fragment manager, so it stays open
            // after this dialog is dismissed.
            commonProgressRewardDialog(StringDecoder.decode("", ""))
                .show(requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
            dismissAllowingStateLoss()
        }
        binding.closeButton.setOnClickListener { dismissAllowingStateLoss() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        animators.forEach { it.cancel() }
    }

    override fun onResume() {
        super.onResume()
        StatusBarHelper.setup(requireActivity(), true)
    }

    override fun getDimAmount(): Float = 0f

    override fun getAnalyticsName(): String = StringDecoder.decode("", "")
}
