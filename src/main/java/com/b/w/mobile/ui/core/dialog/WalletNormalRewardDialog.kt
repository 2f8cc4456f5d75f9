/*
 * Shows a full-screen reward dialog that pops in its image, spins a second image, counts the coin
 * amount up and shows the user's gold total, while an ad is loaded into a container below. The
 * coin amount comes in through the argument bundle and is read back in onViewReady. Closing goes
 * only through the overridden dismissAllowingStateLoss, which shrinks the image before the real
 * dismiss. Once dismissed, onDismiss posts the coin amount on the application-wide flow bus.
 */
package com.b.w.mobile.ui.core.dialog

import ad.cache.AdArgsValidator
import ad.cache.AdEventListener
import adcache.CachedAd
import ads.error.ApiError as AdError
import adloader.AdLoadListener
import adloader.AdLoader
import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.lifecycle.lifecycleScope
import app.constants.CoinAmount
import app.permission.roundDouble
import extensions.setGone
import extensions.setVisible
import statusbar.StatusBarHelper
import app.text2.StringDecoder
import userinfo.UserInfoHolder
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.databinding.DialogWalletNormalRewardBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WalletNormalRewardDialog: BaseDialog<DialogWalletNormalRewardBinding>() {
    companion object {
        /**
         * Stores the amount in the fragment arguments so onViewReady can read it back under the
         * same decoded key.
         */
        fun newInstance(coinNum: Int) = WalletNormalRewardDialog().apply {
            arguments = Bundle().apply {
                putInt(StringDecoder.decode("", ""), coinNum)
            }
        }
    }

    /**
     * Stays 0 until onViewReady reads the arguments, and is also what onDismiss posts.
     */
    private var coinNum = 0

    override fun getAnalyticsName(): String = StringDecoder.decode("", "")

    override fun getDialogWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getDialogHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getDimAmount(): Float = 0f

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogWalletNormalRewardBinding {
        return DialogWalletNormalRewardBinding.inflate(inflater, container, false)
    }

    override fun onViewReady() {
        // A missing bundle gives 0, so the count-up and the posted event then both use zero.
        coinNum = arguments?.getInt(StringDecoder.decode("", "")) ?: 0
        setCancelOnTouchOutside(false)
        // With both flags off, neither outside taps nor the back key close the dialog, so the
        // close button and its shrink animation are the only way out.
        isCancelable = false

        // Scales the image from 0.8 up to 1.1 and back to 1.0 over 500 ms, which gives a short
        // overshoot on entry.
        ValueAnimator.ofFloat(.8f, 1.1f, 1.0f).apply {
            addUpdateListener {
                val value = it.animatedValue as Float
                binding.dialogImage.scaleX = value
                binding.dialogImage.scaleY = value
            }
            duration = 500
        }.start()

        ObjectAnimator.ofFloat(binding.rotateImage, StringDecoder.decode("", ""), 360f).apply {
            duration = 3500
            interpolator = LinearInterpolator()
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
        }.start()

        // Waits 250 ms so the close button and the count-up start after the pop-in is under way.
        lifecycleScope.launch {
            delay(250)

            binding.closeButton.setVisible()

            // Counts the coin text up from zero to the reward amount
            val countView = binding.coinCountText
            val number: Number = coinNum
            // For a reward of 50, the text runs from 0 to 50 over 700 ms, speeding up towards the
            // end.
            val countAnimator = ValueAnimator.ofFloat(0f, number.toFloat()).setDuration(700)
            val countFormat = StringDecoder.decode("", "") +
                StringDecoder.decode(if (number is Float) "" else "", "") + 'f'
            countAnimator.interpolator = AccelerateInterpolator()
            countAnimator.addUpdateListener {
                countView.text = String.format(countFormat, it.animatedValue)
            }
            countAnimator.start()

            val userInfo = UserInfoHolder.userInfo
            // If no user info is held, totalGold is null. The first string argument then becomes
            // "null", while the second falls back to 0.
            val totalGold = userInfo?.run { taskGold + cbGold }

            // The second argument divides the gold by 10000. For example, 25000 gold gives 2.5,
            // which is then passed to roundDouble with 2.
            binding.rewardText.text = getString(
                R.string.BvvB70vvv,
                totalGold.toString(),
                ((totalGold ?: 0) / 10000.0).roundDouble(2).toString()
            )
        }

        binding.closeButton.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // The ad is requested with the lifecycle scope, and the dimension resource is passed as a
        // pixel width.
        AdLoader.getInstance().loadAd(
            1040,
            resources.getDimension(R.dimen.DnnDn220n0n).toInt(),
            0,
            object : AdLoadListener {
                override fun onAdLoaded(adFlyweight: CachedAd) {

                    // The container is shown only once an ad has loaded. If loading fails, it
                    // stays in whatever state the layout gives it.
                    binding.adContainer.setVisible()
                    adFlyweight.show(requireActivity(), binding.adContainer, object : AdEventListener {
                        override fun onAdShow() {
                        }

                        override fun onAdClick() {
                        }

                        // Hides the container so an ad that failed to show leaves no empty space.
                        override fun onAdError(adError: AdError) {
                            binding.adContainer.setGone()
                        }

                        override fun onBidResult(
                            uuid: String,
                            slotId: Int,
                            platformId: Int,
                            adId: String,
                            price: Long,
                            adActivityTime: Long,
                            requestId: String
                        ) {
                            // Passes the bid's uuid, ad id and request id to AdArgsValidator, and
                            // then the container is hidden.
                            AdArgsValidator.validate("", "", uuid, "", "", adId, "", "", requestId)

                            binding.adContainer.setGone()
                        }
                    })

                }

                override fun onAdFailed() = Unit
            },
            lifecycleScope
        )

    }

    /**
     * Hiding the close button first stops it from being tapped again while the 300 ms shrink to
     * zero runs.
     */
    override fun dismissAllowingStateLoss() {
        binding.closeButton.setGone()
        ValueAnimator.ofFloat(1.0f, 0f).apply {
            addUpdateListener {
                val value = it.animatedValue as Float
                binding.dialogImage.scaleX = value
                binding.dialogImage.scaleY = value
            }
            duration = 300
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {
                }

                // The real dismiss runs only after the shrink ends. Cancelling the animator would
                // therefore leave the dialog open.
                override fun onAnimationEnd(animation: Animator) {
                    super@WalletNormalRewardDialog.dismissAllowingStateLoss()
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            })
        }.start()
    }

    /**
     * Runs on every dismissal, so the coin event is posted even when coinNum is 0.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val event = CoinAmount(coinNum)
        val core = ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
        val name = CoinAmount::class.java.name
        // Uses the event class's name as the bus key, with 0L as the third argument.
        core.postEvent(name, event, 0L)
    }

    override fun onResume() {
        super.onResume()
        // Sets the status bar to light on every resume, so it also applies again after returning
        // from another screen.
        StatusBarHelper.setLightStatusBar(requireActivity(), true)
    }

}
