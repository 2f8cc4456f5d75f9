/*
 * Shows a full-screen, non-cancelable withdrawal success dialog that plays a chain of view
 * animations before revealing a confirm button. The amount travels through the fragment arguments
 * from newInstance and is read back into cashNum in onViewReady, while the nickname, a title and
 * the formatted current time fill the text views. Each animator's end listener starts the next
 * one: the content fades in, the success image scales and fades, the icon dips, and after a 300 ms
 * pause the button fades in and then pulses without end. Tapping the button stops the button
 * animators, dismisses the dialog, and then either schedules events or requests calendar
 * permission and shows a toast.
 */
package com.b.w.mobile.ui.core.wallet

import ad.loader.AdLoader
import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.lifecycle.lifecycleScope
import views.show
import timesource.TimeSourceHolder
import app.text2.StringDecoder
import userinfo.UserInfoHolder
import com.b.w.mobile.ui.core.wallet.LoginGate
import com.b.w.mobile.ui.core.wallet.ToastHelper
import statusbar.StatusBarHelper
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.databinding.DialogNewWithdrawSuccessBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NewWithdrawSuccessDialog : BaseDialog<DialogNewWithdrawSuccessBinding>() {

    /**
     * Holds the default from the declaration until onViewReady overwrites it with the argument, or
     * with the fallback when the argument is missing or null.
     */
    @JvmField
    var cashNum: String = StringDecoder.decode("", "")

    companion object {
        // The amount is stored under a decoded key, and onViewReady must read it with that same
        // key or it falls back to the default.
        fun newInstance(cashNum: String?): NewWithdrawSuccessDialog {
            return NewWithdrawSuccessDialog().apply {
                val args = Bundle()
                args.putString(StringDecoder.decode("", ""), cashNum)
                arguments = args
            }
        }
    }

    override fun getDimAmount(): Float = 0.9f
    override fun getAnalyticsName(): String = StringDecoder.decode("", "")
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogNewWithdrawSuccessBinding =
        DialogNewWithdrawSuccessBinding.inflate(inflater, container, false)

    /**
     * Both dimensions are MATCH_PARENT, so the dialog covers the whole screen.
     */
    override fun getDialogWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT
    override fun getDialogHeight(): Int  = ViewGroup.LayoutParams.MATCH_PARENT

    override fun onResume() {
        super.onResume()
        StatusBarHelper.refresh(requireActivity(),true)
    }
    override fun onViewReady() {
        AdLoader.getInstance().preload(2_000)
        cashNum = arguments?.getString(StringDecoder.decode("", "")) ?: StringDecoder.decode("", "")
        // Outside touches and the back action are both disabled, so the confirm button is the only
        // way to close the dialog.
        setCancelOnTouchOutside(false)
        isCancelable = false
        // With no user info, the safe call passes null and the nickname view shows no text.
        binding.tvNickname.text = UserInfoHolder.getUserInfo()?.nickname
        binding.tvTitle.text = getString(R.string.withdraw_success_title)
        binding.tvTime.text = TimeSourceHolder.formatNow()
        // Pulses the button scale from 1 down to 0.9 and back, and reverses forever, so one full
        // in-and-out cycle takes 700 ms.
        val achieveAn = ValueAnimator.ofFloat(1f,0.9f).apply {
            addUpdateListener {
                binding.btnConfirm.scaleX = it.animatedValue as Float
                binding.btnConfirm.scaleY = it.animatedValue as Float
            }
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 350
        }
        val achieveAlpha = ValueAnimator.ofFloat(0.5f, 1f).apply {
            addUpdateListener {
                binding.btnConfirm.alpha = it.animatedValue as Float
            }
            duration = 60
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    achieveAn.start()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }
        // Has three keyframes over 240 ms with linear timing, so the icon reaches 0.8 at 120 ms
        // and is back at 1 at 240 ms.
        val achieveAn3 = ValueAnimator.ofFloat(1f, 0.8f, 1f).apply {
            addUpdateListener {
                binding.ivIcon.scaleX = it.animatedValue as Float
                binding.ivIcon.scaleY = it.animatedValue as Float
            }
            interpolator = LinearInterpolator()
            duration = 240
            addListener(object : Animator.AnimatorListener{
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // The pause runs in the fragment's lifecycleScope, so the button reveal is
                    // cancelled if the dialog is destroyed within those 300 ms.
                    lifecycleScope.launch {
                        delay(300)
                        binding.btnConfirm.show()
                        achieveAlpha.start()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
        }
        // Shrinks the success image from triple size into place; with linear timing the scale is 2
        // at 120 ms.
        val achieveAn2 = ValueAnimator.ofFloat(3f, 1f).apply {
            addUpdateListener {
                binding.ivSuccess.scaleX = it.animatedValue as Float
                binding.ivSuccess.scaleY = it.animatedValue as Float
            }
            interpolator = LinearInterpolator()
            duration = 240
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    achieveAn3.start()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }
        // Has the same 240 ms linear timing as the scale-down and starts at the same moment, so
        // the fade and the shrink finish together.
        val achieveAn1 = ValueAnimator.ofFloat(0.1f, 1f).apply {
            addUpdateListener {
                binding.ivSuccess.alpha = it.animatedValue as Float
            }
            interpolator = LinearInterpolator()
            duration = 240
        }
        // Entrance chain: content fade-in, then the success image, the icon pulse and finally the button.
        ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                binding.layoutContent.alpha = it.animatedValue as Float
            }
            interpolator = LinearInterpolator()
            duration = 210
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    // The timeline from start is content 0 to 210 ms, image 210 to 450 ms, icon
                    // 450 to 690 ms, then the pause, so the button appears at about 990 ms and is
                    // fully opaque by about 1050 ms.
                    achieveAn2.start()
                    achieveAn1.start()
                    binding.ivSuccess.show()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            // Only this animator is started directly, and every later step is triggered from an
            // end listener.
            start()
        }

        binding.btnConfirm.setOnClickListener {
            achieveAlpha.cancel() // its end starts the pulse, which is cancelled next
            achieveAn.cancel()
            // Dismissing with state loss allowed avoids an exception if the host has already saved
            // its state.
            dismissAllowingStateLoss()
            if (LoginGate.hasCalendarPermission(activity)){
                // The work goes to GlobalScope on the IO dispatcher, so it is not tied to the
                // dialog's lifecycle, which ends with the dismissal just above.
                GlobalScope.launch(Dispatchers.IO) {
                    LoginGate.scheduleEvents(activity, true)
                }
            }else{
                // In this branch no events are scheduled; the code only asks for the permission
                // and shows a message.
                LoginGate.requestCalendarPermission(activity)
                ToastHelper.show(StringDecoder.decode("", ""))
            }
        }
    }
}
