package com.b.w.mobile.ui.core.wallet

import ads.AdLoader
import analytics.Analytics
import com.b.w.mobile.ui.core.wallet.LoginGate
import app.text2.StringDecoder
import statusbar.StatusBarHelper

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator

import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.databinding.DialogCWithdrawSuccessBinding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Withdrawal success dialog.
 *  - Cannot be dismissed by touching outside or pressing back (cancelable=false, cancelOnTouchOutside=false).
 *  - Shows the cash amount; the content pops in with a scale and alpha animation (from 0.3 to 1.0).
 *  - A looping scale animation (1.0 to 0.9, REVERSE) is set up for the confirm button but never started.
 */
class CWithdrawSuccessDialog : BaseDialog<DialogCWithdrawSuccessBinding>() {

    /** Cash amount string passed from caller */
    var cashAmount: String = StringDecoder.decode("", "")

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogCWithdrawSuccessBinding {
        return DialogCWithdrawSuccessBinding.inflate(inflater, container, false)
    }

    override fun getDialogWidth(): Int = -1
    override fun getDialogHeight(): Int = -1
    override fun getDimAmount(): Float = 0.9f
    override fun getAnalyticsName(): String = StringDecoder.decode("", "")

    override fun onViewReady() {
        AdLoader.getInstance().load(2000)
        // Retrieve cash amount from arguments
        cashAmount = arguments?.getString(StringDecoder.decode("", "")) ?: StringDecoder.decode("", "")
        binding.tvCash.text = cashAmount

        // Disable close on outside touch and back press
        setCancelOnTouchOutside(false)
        setCancelable(false)

        // Looping scale animation on the confirm button (configured, not started)
        android.animation.ValueAnimator.ofFloat(1f, 0.9f).apply {
            addUpdateListener { animator: ValueAnimator ->
                val scale = animator.animatedValue as Float
                binding.btnConfirm.scaleX = scale
                binding.btnConfirm.scaleY = scale
            }
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
        }

        // Pop-in of the content: scale and alpha from 0.3 to 1.0 with OvershootInterpolator
        android.animation.ValueAnimator.ofFloat(0.3f, 1f).apply {
            addUpdateListener { animator: ValueAnimator ->
                val scale = animator.animatedValue as Float
                binding.layoutContent.scaleX = scale
                binding.layoutContent.scaleY = scale
                binding.layoutContent.alpha = scale
            }
            interpolator = OvershootInterpolator()
            duration = 300
            start()
        }

        // Confirm button click
        binding.btnConfirm.setOnClickListener {
            dismissAllowingStateLoss()
            if (LoginGate.hasCalendarPermission(activity)) {
                GlobalScope.launch(Dispatchers.IO) {
                    LoginGate.scheduleEvents(activity, true)
                }
            } else {
                LoginGate.requestCalendarPermission(activity)
                Analytics.logEvent(StringDecoder.decode("", ""))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        StatusBarHelper.update(requireActivity(), true)
    }

    companion object {

        fun newInstance(cashNum: String?): CWithdrawSuccessDialog {
            return CWithdrawSuccessDialog().apply {
                arguments = Bundle().apply {
                    putString(StringDecoder.decode("", ""), cashNum)
                }
            }
        }
    }
}
