/*
 * A full-screen, top-gravity dialog that cannot be cancelled. It plays a sound, fills amountView
 * from the app limits config, then reveals an overlay and a scale layer with chained animations.
 * The overlay fades from 0.2 to 1 alpha over 150 ms after a 500 ms delay. After a further 180 ms,
 * the layer scales from 0.7 to 1 over 250 ms. The confirm button dismisses the dialog and posts
 * two events on the application-scoped FlowBusCore.
 */
package com.b.w.mobile.ui.core.novice

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.lifecycle.lifecycleScope
import app.ad.AccountRewardEvent
import app.ad.FirstTaskManager as AmountFormatter
import app.permission.setVisible
import app.text2.StringDecoder
import app.wallet.WalletStub
import audio.SoundManager
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.databinding.DialogNoviceERewardAccountBinding
import Deee9695Dee.AppConfigManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NoviceERewardAccountDialog :
    BaseDialog<DialogNoviceERewardAccountBinding>() {

    override fun getAnalyticsName(): String {
        return StringDecoder.decode("", "")
    }

    override fun getDialogWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getDialogHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): DialogNoviceERewardAccountBinding {
        return DialogNoviceERewardAccountBinding.inflate(inflater, container, false)
    }

    override fun getGravity(): Int {
        return Gravity.TOP
    }

    override fun getDimAmount(): Float {
        return 0.9f
    }

    override fun onViewReady() {
        // Cancelling is turned off, so the confirm button is the way out. The same two calls are
        // repeated at the end of this method.
        setCancelOnTouchOutside(false)
        setCancelable(false)

        kotlin.run {
            SoundManager.play(R.raw.reward_account_sound)
        }

        val limits = AppConfigManager.getAppLimitsConfig()
        // amount is handled in hundredths. For a whole value such as 500, 500 / 100 = 5, and only
        // its digit count (1) goes to zeroString.
        run amount@{
            val amount = limits.amount

            if (amount.rem(100) == 0) {
                binding.amountView.setText(
                    AmountFormatter.zeroString(amount.div(100).toString().length), false
                )
                return@amount
            }
            // For other values, such as 250, the float is 2.5. Its text is split on a decoded
            // separator, and the lengths of split[0] and split[1] go to zeroString. This requires
            // the split to yield at least two parts.
            val float = amount.toFloat() / 100f
            val split = float.toString().split(StringDecoder.decode("", ""))
            val left = AmountFormatter.zeroString(split[0].length)
            val right = AmountFormatter.zeroString(split[1].length)
            binding.amountView.setText("$left.$right", false)
        }

        // The same amount is divided by the config's rate, and the config is read again for each
        // use. With rem(100) non-zero, the division is done in floats, so 250 with rate 4 gives
        // 62.5.
        run coin@{
            val amount = limits.amount
            if (amount.rem(100) == 0) {
                binding.amountView.setText(
                    (amount / AppConfigManager.getAppLimitsConfig().rate).toString(), false
                )
                return@coin
            }
            val fluid = amount.toFloat() / AppConfigManager.getAppLimitsConfig().rate.toFloat()
            binding.amountView.setText(fluid.toString(), false)
        }

        lifecycleScope.launch {
            delay(500)
            binding.overlayView.setVisible()

            val valueAnimator = ValueAnimator.ofFloat(0.2f, 1f)
            valueAnimator.setDuration(150)
            valueAnimator.addUpdateListener {
                binding.overlayView.setAlpha(valueAnimator.animatedValue as Float)
            }
            valueAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {}

                // The scale step waits for the fade to end, so the two effects run one after the
                // other.
                override fun onAnimationEnd(animation: Animator) {
                    lifecycleScope.launch {
                        delay(180)

                        binding.scaleLayer.setVisible()
                        // This local animator shadows the outer one. Its listener writes the same
                        // value to scaleX and scaleY, so the layer grows evenly.
                        val valueAnimator = ValueAnimator.ofFloat(0.7f, 1f)
                        valueAnimator.setDuration(250)
                        valueAnimator.interpolator = LinearInterpolator()
                        valueAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                            override fun onAnimationUpdate(animation: ValueAnimator) {
                                binding.scaleLayer.scaleX = valueAnimator.animatedValue as Float
                                binding.scaleLayer.scaleY = valueAnimator.animatedValue as Float
                            }
                        })
                        valueAnimator.start()
                    }
                }

                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}

            })

            valueAnimator.start()
        }

        binding.confirmButton.setOnClickListener {
            // Disabling the button first stops a second tap from posting the events again.
            it.setClickable(false)
            dismissAllowingStateLoss()
            kotlin.run {
                val rewardEvent = AccountRewardEvent()
                // Each event is keyed by its class name and posted with 0L as the last argument,
                // through the application-scoped FlowBusCore.
                ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
                    .postEvent(AccountRewardEvent::class.java.name, rewardEvent, 0L)
                val walletEvent = WalletStub()
                ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
                    .postEvent(WalletStub::class.java.name, walletEvent, 0L)
            }
        }
        setCancelOnTouchOutside(false)
        setCancelable(false)
    }
}
