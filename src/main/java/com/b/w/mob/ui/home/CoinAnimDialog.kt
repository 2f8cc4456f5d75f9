/*
 * Shows a full-screen, undimmed dialog that plays one animation pass and then closes itself.
 * onViewReady positions and starts the animation, the end listener dismisses the dialog, and
 * onResume reapplies the light status bar style.
 */
package com.b.w.mob.ui.home

import android.animation.Animator
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.b.w.mob.ui.home.databinding.DialogCoinAnimBinding
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.R
import statusbar.StatusBarHelper
import app.text2.StringDecoder

class CoinAnimDialog : BaseDialog<DialogCoinAnimBinding>() {
    override fun getAnalyticsName(): String = StringDecoder.decode("", "")

    override fun onViewReady() {
        // Place the animation below the status bar and the title bar
        val params = binding.animationView.layoutParams as FrameLayout.LayoutParams
        // The top margin is the title bar dimension in pixels plus the status bar height,
        // truncated once after adding; for example 144.0 plus 72 gives 216.
        val statusBarHeight = StatusBarHelper.getStatusBarHeight(requireContext())
        params.setMargins(0, (resources.getDimension(R.dimen.title_bar_height) + statusBarHeight).toInt(), 0, 0)
        binding.animationView.setAnimation(StringDecoder.decode("", ""))
        binding.animationView.imageAssetsFolder = StringDecoder.decode("", "")
        // A repeat count of zero plays a single pass, so playback stops and reaches
        // onAnimationEnd.
        binding.animationView.repeatCount = 0
        binding.animationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // Dismissing with state loss allowed avoids failing when the animation ends after
                // the host has saved its state.
                dismissAllowingStateLoss()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        binding.animationView.playAnimation()
    }

    override fun onResume() {
        super.onResume()
        StatusBarHelper.setLightStatusBar(requireActivity(), true)
    }

    override fun getDimAmount(): Float {
        // Zero leaves the content behind the dialog undimmed.
        return 0f
    }

    override fun getDialogWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getDialogHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogCoinAnimBinding {
        return DialogCoinAnimBinding.inflate(inflater, container, false)
    }

}
