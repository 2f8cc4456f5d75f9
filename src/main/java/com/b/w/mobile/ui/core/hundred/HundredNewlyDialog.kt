/*
 * A dialog that, once its view is ready, loads two animation views from decoded asset names and
 * folders, hides the first when it ends and dismisses itself when the second ends. It also stores
 * the long 7990 under a decoded preference key. onDestroy cancels both animations.
 */
package com.b.w.mobile.ui.core.hundred

import android.animation.Animator
import android.view.LayoutInflater
import android.view.ViewGroup
import views.setGone
import app.text2.StringDecoder
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.databinding.DialogHundredNewlyBinding
import prefs.PreferenceStore

class HundredNewlyDialog : BaseDialog<DialogHundredNewlyBinding>() {

    companion object {
        @JvmStatic
        fun newInstance(): HundredNewlyDialog {
            return HundredNewlyDialog()
        }
    }

    override fun getAnalyticsName(): String = StringDecoder.decode("", "")

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogHundredNewlyBinding = DialogHundredNewlyBinding.inflate(inflater, container, false)

    override fun onViewReady() {
        binding.firstAnimation.setAnimation(StringDecoder.decode("", ""))
        binding.firstAnimation.setImageAssetsFolder(StringDecoder.decode("", ""))
        binding.firstAnimation.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) = Unit
            override fun onAnimationCancel(animation: Animator) = Unit
            override fun onAnimationRepeat(animation: Animator) = Unit
            // Only the end event does anything here; start, cancel and repeat are no-ops.
            override fun onAnimationEnd(animation: Animator) {
                binding.firstAnimation.setGone()
            }
        })

        binding.secondAnimation.setAnimation(StringDecoder.decode("", ""))
        binding.secondAnimation.setImageAssetsFolder(StringDecoder.decode("", ""))
        // The dialog's lifetime follows this animation, because its end callback below calls
        // dismiss.
        binding.secondAnimation.playAnimation()
        binding.secondAnimation.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) = Unit
            override fun onAnimationCancel(animation: Animator) = Unit
            override fun onAnimationRepeat(animation: Animator) = Unit
            override fun onAnimationEnd(animation: Animator) {
                dismiss()
            }
        })
        // The write happens every time the view is ready, so the value is stored even if the
        // dialog closes before the second animation ends.
        PreferenceStore.getInstance().putLong(StringDecoder.decode("", ""), 7990L)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling both animations on destroy stops further frames and listener callbacks on
        // views that are going away.
        binding.firstAnimation.cancelAnimation()
        binding.secondAnimation.cancelAnimation()
    }
}
