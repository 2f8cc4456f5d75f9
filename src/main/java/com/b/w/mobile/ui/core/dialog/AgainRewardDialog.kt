/*
 * A full-screen reward dialog that cannot be cancelled. It shows a coin amount counting up and
 * offers a button that loads a rewarded ad for slot 2000, with an embedded slot 1041 ad above it.
 * The entrance animation's end listener starts the button pulse and hand wave and preloads slot
 * 2000. A TaskRecord subscription on FlowBusCore replaces coinNum when a matching task completes.
 * The close button runs a shrink animation before the real dismiss, and onDismiss posts the final
 * coinNum and a wallet refresh event.
 */
package com.b.w.mobile.ui.core.dialog

import ad.cache.AdEventListener
import ad.cache.AdFlyweight
import ad.loader.AdLoadListener
import ad.loader.AdLoader
import ads.error.ApiError
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import animation.createDialogEntranceAnimator
import animation.createFastPulseAnimator
import animation.createHandWaveAnimator
import app.constants.CoinAmount
import app.constants.TaskManagerImpl
import app.permission.ToastHelper
import app.permission.setGone
import app.permission.setVisible
import app.progress.ui.KeyBuilder
import app.progress.ui.toDisplayAmount
import app.reward.task.AdSlotEvent
import E0547eeEeee.TaskRecord
import app.statusbar.StatusBarHelper
import app.text2.StringDecoder
import app.wallet.WalletUpdateEvent
import app.widget.AnimatedNumber
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.databinding.DialogAgainRewardBinding
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AgainRewardDialog : BaseRPDialog<DialogAgainRewardBinding>(), AdLoadListener, AdEventListener {

    /**
     * Coin amount read from arguments; a matching TaskRecord can overwrite it, and onDismiss posts
     * whatever value it holds at that moment.
     */
    private var coinNum: Int = 0
    /**
     * Matched against each TaskRecord event and passed to reportTaskPosition when a bid result
     * arrives.
     */
    private var taskPosition: String = ""
    override fun getAnalyticsName(): String = StringDecoder.decode("", "")

    companion object {
        // Stores both values in the arguments bundle so they survive recreation; a null
        // taskPosition is replaced with a fallback in onViewReady.
        fun create(coinNum: Int,
                        taskPosition: String? = null) = AgainRewardDialog().apply {
            arguments = Bundle().apply {
                putInt(StringDecoder.decode("", ""), coinNum)
                putString(StringDecoder.decode("", ""), taskPosition)
            }
        }
    }

    override fun getDialogWidth(): Int = WindowManager.LayoutParams.MATCH_PARENT
    override fun getDialogHeight(): Int = WindowManager.LayoutParams.MATCH_PARENT
    override fun getDimAmount(): Float = 0f

    override fun onViewReady() {
        // Falls back to 0 when there are no arguments.
        coinNum = arguments?.getInt(StringDecoder.decode("", "")) ?: 0
        taskPosition = arguments?.getString(StringDecoder.decode("", "")) ?: StringDecoder.decode("", "")
        // Back presses and outside touches are blocked, so the close button's animated dismiss is
        // the only user exit.
        setCancelOnTouchOutside(false)
        setCancelable(false)

        // 创建动画
        val rewardBtnAnim = createFastPulseAnimator(binding.rewardButton)
        val handAnim = createHandWaveAnimator(binding.handLeft, binding.handRight)

        // 创建弹框入场动画并添加监听
        val introAnimator = createDialogEntranceAnimator(binding.rewardLayer)
        // The pulse and hand animations start only when the entrance animation ends, so they never
        // overlap it.
        introAnimator.addListener(AnimationChainListener(
            rebindAnimator = rewardBtnAnim,
            moveDownAnimator = handAnim
        ))
        introAnimator.start()

        lifecycleScope.launch {
            // Waits 250 ms before showing the close button and starting the count-up; the launch
            // is tied to lifecycleScope, so it stops with the lifecycle.
            delay(250)
            binding.closeButton.setVisible()
            val coinCountView = binding.coinCountView
            // Counts from 0 to the display value of coinNum over 1200 ms, speeding up as it goes.
            val animator = ValueAnimator.ofFloat(0f, TaskManagerImpl.toDisplayAmount(coinNum.toFloat()))
                .setDuration(1200L)
            val format = KeyBuilder.build("", "", StringBuilder(), "", "", 'f')
            animator.interpolator = AccelerateInterpolator()
            animator.addUpdateListener(AnimatedNumber.UpdateListener(coinCountView, format))
            animator.start()
        }

        // 激励广告按钮
        val lastClickTime = Ref.LongRef()
        binding.rewardButton.setOnClickListener {
            // Debounce: after a click accepted at 10000 ms, a click at 10500 ms gives 500, which
            // is not above 700, so it is ignored.
            if (SystemClock.elapsedRealtime() - lastClickTime.element > 700L) {
                lastClickTime.element = SystemClock.elapsedRealtime()
                requestActivityClose()
                // The dialog itself is the listener, so onAdLoaded, onAdFailed and the event
                // callbacks below handle this rewarded load.
                AdLoader.instance.loadAd(
                    2000,
                    listener = this@AgainRewardDialog,
                    scope = lifecycleScope
                )
            }
        }
        binding.closeButton.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // 加载弹框内广告
        AdLoader.instance.loadAd(
            slotId = 1041,
            adWidth = resources.getDimension(R.dimen.E7260aaaEaa).toInt(),
            adHeight = 0,
            listener = object : AdLoadListener {
                override fun onAdLoaded(adFlyweight: AdFlyweight) {
                    binding.adFrame.setVisible()
                    adFlyweight.show2(requireActivity(), binding.adFrame, object : AdEventListener {
                        override fun onAdShow() {}

                        override fun onAdClick() {}

                        override fun onAdError(adError: ApiError) {
                            binding.adFrame.setGone()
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
                            binding.adFrame.setGone()
                        }
                    })
                }

                override fun onAdFailed() {}
            },
            scope = lifecycleScope
        )

        // Events are delivered on the main thread only while the dialog is at least STARTED.
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java).observeEvent(
            this@AgainRewardDialog,
            TaskRecord::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) { taskCompletedMessage: TaskRecord ->
            if (taskCompletedMessage.taskPosition == taskPosition) {
                requestActivityUpdate()
                requestActivityRefresh()
                lifecycleScope.launch {
                    delay(250)
                    coinNum = taskCompletedMessage.taskReward
                    val coinCountView = binding.coinCountView
                    val animator = ValueAnimator.ofFloat(0f, TaskManagerImpl.toDisplayAmount(coinNum.toFloat()))
                        .setDuration(1000L)
                    val format = KeyBuilder.build("", "", StringBuilder(), "", "", 'f')
                    animator.interpolator = AccelerateInterpolator()
                    animator.addUpdateListener(AnimatedNumber.UpdateListener(coinCountView, format))
                    animator.start()
                }
            }
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?): DialogAgainRewardBinding {
        return DialogAgainRewardBinding.inflate(inflater, parent, false)
    }

    /**
     * Hides the close button, scales rewardLayer from 1 to 0 over 300 ms, and runs the real
     * dismiss only when that animation ends.
     */
    override fun dismissAllowingStateLoss() {
        binding.closeButton.setGone()

        val animator = ValueAnimator.ofFloat(1f, 0f).apply {
            addUpdateListener { anim ->
                val value = anim.animatedValue as Float
                binding.rewardLayer.apply {
                    scaleX = value
                    scaleY = value
                }
            }
            duration = 300
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) {}

                override fun onAnimationCancel(p0: Animator) {}

                override fun onAnimationRepeat(p0: Animator) {}

                override fun onAnimationEnd(p0: Animator) {
                    // Calls the base class directly, because calling this override again would
                    // restart the shrink animation instead of dismissing.
                    super@AgainRewardDialog.dismissAllowingStateLoss()
                }
            })
        }
        animator.start()
    }

    /**
     * Notifies rewardListener first, then posts a CoinAmount built from the current coinNum and a
     * WalletUpdateEvent, each with delay 0, before the base dismiss runs.
     */
    override fun onDismiss(dialog: DialogInterface) {
        rewardListener?.onReward()
        val coinAmount = CoinAmount(coinNum)
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
            .postEvent(CoinAmount::class.java.name, coinAmount, 0L)
        val walletUpdateEvent = WalletUpdateEvent()
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
            .postEvent(WalletUpdateEvent::class.java.name, walletUpdateEvent, 0L)
        super.onDismiss(dialog)
    }

    /**
     * Only onAnimationEnd acts; the other callbacks are empty.
     */
    class AnimationChainListener(
        private val rebindAnimator: Animator,
        private val moveDownAnimator: AnimatorSet
    ) : Animator.AnimatorListener {

        override fun onAnimationStart(animation: Animator) {}

        override fun onAnimationEnd(animation: Animator) {
            // 弹框动画结束后启动后续动画
            rebindAnimator.start()
            moveDownAnimator.start()
            // Preloads slot 2000, the same slot the reward button loads.
            AdLoader.instance.preloadAd(2000)
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }

    /**
     * Handles only the rewarded slot 2000 load; the ad is shown in adContainer and its events
     * return to this dialog.
     */
    override fun onAdLoaded(adFlyweight: AdFlyweight) {
        requestActivityRefresh()
        adFlyweight.show2(requireActivity(), binding.adContainer, this@AgainRewardDialog)
    }

    /**
     * The error and failure paths both show a hint and call requestActivityRefresh.
     */
    override fun onAdError(adError: ApiError) {
        ToastHelper.showHint(StringDecoder.decode("", ""))
        requestActivityRefresh()
    }

    override fun onAdFailed() {
        ToastHelper.showHint(StringDecoder.decode("", ""))
        requestActivityRefresh()
    }

    override fun onAdShow() {}

    /**
     * A click on the rewarded ad reloads slot 1040, with its width taken from a dimension resource
     * and a height of 0.
     */
    override fun onAdClick() {
        AdLoader.instance.reloadAd(
            1040,
            resources.getDimension(R.dimen.FFbb6b831bb).toInt(),
            0,
        )
    }

    /**
     * Shows a toast and reports the task position with an AdSlotEvent built from the bid fields;
     * requestId is not passed on.
     */
    override fun onBidResult(
        uuid: String,
        slotId: Int,
        platformId: Int,
        adId: String,
        price: Long,
        adActivityTime: Long,
        requestId: String
    ) {
        showToast(StringDecoder.decode("", ""))
        TaskManagerImpl.reportTaskPosition(taskPosition, AdSlotEvent(uuid, slotId, platformId, adId, price, adActivityTime))
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume so the status bar stays light while the dialog is visible.
        StatusBarHelper.setLightStatusBar(requireActivity(), true)
    }

}
