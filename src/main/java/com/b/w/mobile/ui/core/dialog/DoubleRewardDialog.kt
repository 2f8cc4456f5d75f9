/*
 * Shows a full-screen coin reward and offers to double it by watching a rewarded ad, then reports
 * the final amount when the dialog closes. onViewReady reads the coin count and task position from
 * the arguments, runs the entrance and count-up animations, wires the buttons and loads a banner
 * ad into bannerContainer. Tapping the double button loads the ad for slot 2000, and its load,
 * show and bid callbacks come back to this dialog through the listener interfaces it implements. A
 * TaskRecord on the flow bus with a matching taskPosition sets rewarded and animates the count up
 * by the task reward. On dismiss, coinNumber is posted as a CoinAmount along with a WalletEvent.
 */
package com.b.w.mobile.ui.core.dialog

import ad.cache.AdEventListener
import adcache.AdInstance
import ads.error.ApiError
import app.reward.task.AdSlotEvent
import adloader.AdLoadListener
import adloader.AdManager
import animation.createDialogEntranceAnimator
import animation.createFastPulseAnimator
import animation.createHandWaveAnimator
import app.progress.ui.KeyBuilder.build as buildFormat
import app.progress.ui.toDisplayAmount as calculate
import statusbar.StatusBarHelper
import app.text2.StringDecoder
import app.constants.CoinAmount
import app.constants.RewardCallback
import app.constants.TaskManagerImpl
import E0547eeEeee.TaskRecord
import toast.ToastUtils
import viewext.setGone
import viewext.setVisible
import wallet.WalletEvent
import app.widget.AnimatedNumber.UpdateListener as NumberUpdateListener
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.databinding.DialogDoubleRewardBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DoubleRewardDialog : BaseRPDialog<DialogDoubleRewardBinding>(),
    AdLoadListener, AdEventListener, RewardCallback {

    /**
     * Starts from the arguments and grows by the taskReward of a matching TaskRecord. Its final
     * value is what onDismiss posts as a CoinAmount.
     */
    private var coinNumber: Int = 0
    /**
     * Compared with each incoming TaskRecord's taskPosition, so only the event for this dialog's
     * task changes it. It is also sent with the bid report in onBidResult.
     */
    private var taskPosition: String = ""

    /**
     * Becomes true only when the matching TaskRecord arrives. After that the double button
     * dismisses the dialog instead of loading another ad.
     */
    private var rewarded = false

    /**
     * Both dimensions match the parent and the dim amount is zero, so the dialog covers the screen
     * without darkening what lies behind it.
     */
    override fun getDialogWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT
    override fun getDialogHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getDimAmount(): Float = 0f
    override fun getAnalyticsName(): String = StringDecoder.decode("", "")

    companion object {
        // The values go into the arguments Bundle rather than fields, so onViewReady can read them
        // back even when the framework recreates the fragment. A null taskPosition is stored as is
        // and replaced by a fallback when it is read.
        fun newInstance(coinNum: Int, taskPosition: String? = null): DoubleRewardDialog {
            val dialog = DoubleRewardDialog()
            dialog.arguments = Bundle().apply {
                putInt(StringDecoder.decode("", ""),
                    coinNum
                )
                putString(StringDecoder.decode("", ""),
                    taskPosition
                )
            }
            return dialog
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogDoubleRewardBinding {
        return DialogDoubleRewardBinding.inflate(inflater, container, false)
    }

    override fun onViewReady() {
        // A null Bundle falls back to 0, and getInt also returns 0 when the key is missing.
        coinNumber = arguments?.getInt(
            StringDecoder.decode(
                "",
                ""
            )
        ) ?: 0
        taskPosition = arguments?.getString(
            StringDecoder.decode(
                "",
                ""
            )
        ) ?: StringDecoder.decode("", "")
        // Neither an outside tap nor back closes the dialog. Only closeButton, or the double
        // button once rewarded, does, and both go through the animated dismissAllowingStateLoss.
        setCancelOnTouchOutside(false)
        setCancelable(false)

        // 创建动画实例
        val fastBlinkAnimator = createFastPulseAnimator(binding.doubleButton)
        val rotationAnimator = createHandWaveAnimator(
            binding.handImage, binding.handRipple
        )

        // The pulse and hand animations and the preload for slot 2000 wait until the entrance
        // animation ends. A cancelled entrance never starts them.
        createDialogEntranceAnimator(binding.contentLayer).apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    fastBlinkAnimator.start()
                    rotationAnimator.start()
                    AdManager.getInstance().preloadAd(2000)
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            })
        }.start()

        binding.doubleButton.setImageResource(R.drawable.btn_double_reward)
        // After 250 ms the close button appears and the coin text counts from 0 up to the display
        // value of coinNumber over 1200 ms, speeding up as it goes. The coroutine runs in
        // lifecycleScope, so it stops with the fragment's lifecycle.
        lifecycleScope.launch {
            delay(250)
            binding.closeButton.setVisible()
            ValueAnimator.ofFloat(0f, TaskManagerImpl.calculate(coinNumber.toFloat()))
                .setDuration(1200)
                .apply {
                    interpolator = AccelerateInterpolator()
                    addUpdateListener(NumberUpdateListener(binding.coinNumberText,
                        buildFormat("", "", StringBuilder(), "", "", 'f')))
                    start()
                }
        }

        // Ignores repeated clicks within 700 ms
        var lastClickTime: Long = 0
        // lastClickTime is a local captured by this lambda, so it lasts as long as the listener.
        // With clicks at 1000 ms and 1500 ms, the second gives 500 ≤ 700 and is ignored. Once
        // rewarded, the click dismisses without updating the timestamp.
        binding.doubleButton.setOnClickListener {
            if (SystemClock.elapsedRealtime() - lastClickTime > 700) {
                if (rewarded) {
                    dismissAllowingStateLoss()
                    return@setOnClickListener
                }
                lastClickTime = SystemClock.elapsedRealtime()
                showHint(StringDecoder.decode("", ""))
                // Passing this as listener routes the result to onAdLoaded or onAdFailed below.
                AdManager.getInstance().loadAd(2000, listener = this, scope = lifecycleScope)
            }
        }

        binding.closeButton.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // Banner for slot 1041, sized to dialog_ad_width with height 0. The container becomes
        // visible only once the banner loads, and a failed load leaves it as it is.
        AdManager.getInstance().loadAd(1041,
            resources.getDimension(R.dimen.dialog_ad_width).toInt(), 0,
            object : AdLoadListener {
                override fun onAdLoaded(adFlyweight: AdInstance) {
                    binding.bannerContainer.setVisible()
                    adFlyweight.show2(requireActivity(),
                        binding.bannerContainer, object : AdEventListener {
                            override fun onAdShow() {
                            }

                            override fun onAdClick() {
                            }

                            override fun onAdError(adError: ApiError) {
                                binding.bannerContainer.setGone()
                            }

                            override fun onBidResult(
                                uuid: String, slotId: Int, platformId: Int, adId: String,
                                price: Long, adActivityTime: Long, requestId: String
                            ) {
                                // A bid result for the banner hides its container, the same as an
                                // error does.
                                binding.bannerContainer.setGone()
                            }
                        })
                }

                override fun onAdFailed() {
                }

            }, lifecycleScope)

        // 业务事件监听
        ApplicationScopeViewModelProvider.get(FlowBusCore::class.java).observeEvent<TaskRecord>(
            this,
            TaskRecord::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) {
            // Events for other task positions are ignored. The observer is tied to this dialog's
            // lifecycle at STARTED and runs on Main.immediate.
            if (it.taskPosition == taskPosition) {
                rewarded = true
                binding.doubleButton.setImageResource(R.drawable.btn_collect_reward)
                binding.titleImage.setImageResource(R.drawable.title_reward_doubled)
                requestActivityUpdate()
                // For example, with coinNumber 100 and taskReward 100, the text animates from the
                // display value of 100 to that of 200 over 1000 ms. coinNumber becomes 200 right
                // after start(), following the 250 ms delay.
                lifecycleScope.launch {
                    delay(250)
                    ValueAnimator.ofFloat(
                        TaskManagerImpl.calculate(coinNumber.toFloat()),
                        TaskManagerImpl.calculate((coinNumber + it.taskReward).toFloat())
                    ).setDuration(1000).apply {
                        interpolator = AccelerateInterpolator()
                        addUpdateListener(NumberUpdateListener(binding.coinNumberText,
                            buildFormat("", "", StringBuilder(), "", "", 'f')))
                        start()
                    }
                    coinNumber += it.taskReward
                }
            }
        }
    }

    override fun onAdShow() {
    }

    /**
     * Clicking the rewarded ad reloads slot 1040 at the dialog ad width.
     */
    override fun onAdClick() {
        AdManager.getInstance().reloadAd(1040,
            resources.getDimension(R.dimen.dialog_ad_width).toInt(),
            0)
    }

    /**
     * rewarded stays false here, so the double button can be tapped again to retry.
     */
    override fun onAdError(adError: ApiError) {
        ToastUtils.showToast(StringDecoder.decode("",
            ""))
        requestActivityUpdate()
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
        // Each bid result shows a hint and reports this task position with an AdSlotEvent built
        // from every bid field except requestId. The doubling itself happens only through the
        // TaskRecord observer, since onReward does nothing.
        showHint(StringDecoder.decode("", ""))
        TaskManagerImpl.reportTaskPosition(taskPosition,
            AdSlotEvent(uuid,
                slotId,
                platformId,
                adId,
                price,
                adActivityTime))
    }

    override fun onReward(rewardCoinNumber: Long) {
    }

    override fun onError(code: Int, message: String) {
        ToastUtils.showToast(StringDecoder.decode("",
            ""))
        requestActivityUpdate()
    }

    /**
     * The ad is shown in adContainer with this dialog as its event listener, so onAdError and
     * onBidResult above handle its outcome.
     */
    override fun onAdLoaded(adFlyweight: AdInstance) {
        requestActivityUpdate()
        adFlyweight.show2(requireActivity(),
            binding.adContainer, this)
    }

    override fun onAdFailed() {
        ToastUtils.showToast(StringDecoder.decode("",
            ""))
        requestActivityUpdate()
    }

    /**
     * Hides the close button, then shrinks contentLayer from scale 1 to 0 over 300 ms. The real
     * dismiss runs through super only when that animation ends, so nothing is dismissed if it
     * never finishes.
     */
    override fun dismissAllowingStateLoss() {
        binding.closeButton.setGone()
        return ValueAnimator.ofFloat(1f, 0f).apply {
            addUpdateListener {
                (it.animatedValue as Float).let {
                    binding.contentLayer.scaleX = it
                    binding.contentLayer.scaleY = it
                }
            }
            duration = 300
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    super@DoubleRewardDialog.dismissAllowingStateLoss()
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            })
        }.start()
    }

    /**
     * rewardListener is notified first. Then the final coinNumber and a WalletEvent go on the flow
     * bus with delay 0L, before the base class handles the dismiss.
     */
    override fun onDismiss(dialog: DialogInterface) {
        rewardListener?.onReward()

        val coinAmount = CoinAmount(coinNumber)
        ApplicationScopeViewModelProvider.get(FlowBusCore::class.java)
            .postEvent(CoinAmount::class.java.name, coinAmount, 0L)
        val walletEvent = WalletEvent()
        ApplicationScopeViewModelProvider.get(FlowBusCore::class.java)
            .postEvent(WalletEvent::class.java.name, walletEvent, 0L)
        super.onDismiss(dialog)
    }

    /**
     * Sets a light status bar each time the fragment resumes.
     */
    override fun onResume() {
        super.onResume()
        StatusBarHelper.setLightStatusBar(requireActivity(), true)
    }
}
