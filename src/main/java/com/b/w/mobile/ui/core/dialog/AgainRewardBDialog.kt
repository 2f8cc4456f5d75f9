/*
 * Shows a full-screen reward dialog that plays an entrance animation, then lets the user tap a
 * button that loads an ad into the reward layout. The ad's bid result reports the task position
 * and restarts the balance and progress displays. onViewReady reads the coin count and task
 * position from the arguments and runs three chained animations, each started from the previous
 * one's end callback, ending in observeBalance and then observeProgress. A TaskRecord event with
 * the same task position replaces the coin count. Closing shrinks the layout before the base
 * dismiss runs, and onDismiss posts the final coin count plus wallet and refresh events.
 */
package com.b.w.mobile.ui.core.dialog

import ad.cache.AdEventListener
import ad.cache.AdFlyweight
import ad.loader.AdLoadListener
import ad.loader.AdLoader
import ads.error.ApiError
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.constants.CoinAmount
import app.constants.TaskManagerImpl
import app.event.RefreshFlag
import app.permission.AppContext
import app.permission.setGone
import app.permission.setInvisible
import app.permission.setVisible
import app.progress.ui.RatioCalculator
import app.reward.task.AdSlotEvent
import app.statusbar.StatusBarHelper
import E0547eeEeee.TaskRecord
import app.text2.StringDecoder
import app.toast.ToastUtils
import app.wallet.WalletRefreshEvent
import app.wallet.WalletRepository
import app.widget.ColorSpan
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.databinding.DialogAgainRewardBBinding
import com.b.w.mobile.ui.core.wallet.WithdrawItemDB
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Implements both ad listener interfaces itself, so the same instance receives the tap-triggered
 * load result and the events of the ad shown in rewardLayout.
 */
class AgainRewardBDialog : BaseRPDialog<DialogAgainRewardBBinding>(),
    AdLoadListener, AdEventListener {
    /**
     * Raw reward count: it is displayed divided by the task-state rate, overwritten by a matching
     * TaskRecord's taskReward, and posted as CoinAmount on dismiss.
     */
    private var coinNum = 0
    /**
     * Filters incoming TaskRecord events and is reported with the ad slot event.
     */
    private var taskPosition = ""

    companion object {
        /**
         * Both values go into the arguments Bundle so they survive fragment recreation;
         * onViewReady reads them back with the same decoded keys, and a null taskPosition there
         * falls back to a decoded default.
         */
        fun create(coinNum: Int, taskPosition: String? = null): AgainRewardBDialog {
            return AgainRewardBDialog().apply {
                arguments = Bundle().apply {
                    putInt(StringDecoder.decode("", ""), coinNum)
                    putString(StringDecoder.decode("", ""), taskPosition)
                }
            }
        }
    }

    override fun getDimAmount(): Float = 0.9f


    override fun onAdShow() {

    }

    /**
     * A click on the shown ad requests a reload for id 1040, sized by the ad_width dimension.
     */
    override fun onAdClick() {
        AdLoader.getInstance().reloadAd(1040, resources.getDimension(R.dimen.ad_width).toInt(), 0)
    }

    /**
     * Hides the loading view and shows the ad in rewardLayout with this dialog as event listener,
     * which is what routes the bid result to onBidResult below.
     */
    override fun onAdLoaded(adFlyweight: AdFlyweight) {
        requestActivityRefresh()
        binding.loadingView.setInvisible()
        adFlyweight.show2(requireActivity(), binding.rewardLayout,this)
    }

    /**
     * Load errors and failures both toast and refresh the activity; the dialog stays open so the
     * button can be tapped again.
     */
    override fun onAdError(adError: ApiError) {
        ToastUtils.show(StringDecoder.decode("", ""))
        requestActivityRefresh()
    }

    override fun onAdFailed() {
        ToastUtils.show(StringDecoder.decode("", ""))
        requestActivityRefresh()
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
        // The AdSlotEvent copies every bid field except requestId before the task position is
        // reported.
        showHint(StringDecoder.decode("", ""))
        TaskManagerImpl.reportTaskPosition(taskPosition, AdSlotEvent(uuid, slotId, platformId, adId, price, adActivityTime))

        // Each bid result launches a new pair of collectors on the lifecycle scope, alongside any
        // started by the entrance animation.
        observeBalance()
        observeProgress()
    }

    override fun onViewReady() {
        // Missing arguments give a coin count of 0.
        coinNum = arguments?.getInt(StringDecoder.decode("", "")) ?: 0
        taskPosition = arguments?.getString(StringDecoder.decode("", "")) ?: StringDecoder.decode("", "")
        // Back and outside taps are disabled, so the close button (or the base class) is the way
        // out.
        setCancelOnTouchOutside(false)
        setCancelable(false)
        // Stage one fades the mask from 0.1 to 1 over 300 ms; stage two sets the coin text and
        // scales layerView 0.75 → 1.1 → 1 over 600 ms; stage three fades the controls from 0.3 to
        // 1 over 150 ms. Starting each stage from the previous onAnimationEnd keeps this order.
        lifecycleScope.launch {
            binding.maskView.setVisible()
            val anim = ValueAnimator.ofFloat(0.1f, 1f)
            anim.duration = 300L
            anim.addUpdateListener {
                binding.maskView.alpha = it.animatedValue as Float
            }
            anim.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) {

                }

                override fun onAnimationEnd(p0: Animator) {
                    lifecycleScope.launch {
                        // The displayed count is the quotient of coinNum and the current rate; for
                        // example 1000 with a rate of 100 shows 10.
                        binding.coinCountText.text =
                            (coinNum / TaskManagerImpl.getTaskState().rate()).toString()
                        binding.layerView.setVisible()
                        val anim1 = ValueAnimator.ofFloat(0.75f, 1.1f, 1f)
                        anim1.duration = 600L
                        anim1.interpolator = LinearInterpolator()
                        anim1.addUpdateListener {
                            val scale = it.animatedValue as Float
                            binding.layerView.scaleX = scale
                            binding.layerView.scaleY = scale
                        }
                        anim1.addListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {
                            }

                            override fun onAnimationEnd(animation: Animator) {
                                // The balance texts and progress max are filled in before the
                                // controls fade in, so they appear already populated.
                                observeBalance()
                                binding.coinIconView.setVisible()
                                val anim2 = ValueAnimator.ofFloat(0.3f, 1f)
                                anim2.duration = 150L
                                anim2.addUpdateListener {
                                    val alpha = it.animatedValue as Float
                                    binding.closeButton.alpha = alpha
                                    binding.titleView.alpha = alpha
                                    binding.progressText.alpha = alpha
                                    binding.progressBar.alpha = alpha
                                    binding.tipView.alpha = alpha
                                    binding.amountText.alpha = alpha
                                }
                                anim2.addListener(object : Animator.AnimatorListener {
                                    override fun onAnimationStart(p0: Animator) {

                                    }

                                    override fun onAnimationEnd(p0: Animator) {
                                        // The progress fill animates only after the controls are
                                        // fully visible.
                                        observeProgress()
                                    }

                                    override fun onAnimationCancel(p0: Animator) {
                                    }

                                    override fun onAnimationRepeat(p0: Animator) {
                                    }

                                })
                                anim2.start()
                            }

                            override fun onAnimationCancel(animation: Animator) {

                            }

                            override fun onAnimationRepeat(animation: Animator) {

                            }
                        })
                        anim1.start()
                    }

                }

                override fun onAnimationCancel(p0: Animator) {

                }

                override fun onAnimationRepeat(p0: Animator) {

                }

            })
            anim.start()
        }

        // Requests id 2000 up front, the same id the reward button later loads.
        AdLoader.getInstance().reloadAd(2000, 0,0)
        // Captured by the click lambda, so the debounce state lives only for this view setup.
        var lastClickTime = 0L
        binding.rewardButton.setOnClickListener {
            // Ignore taps that come within 700 ms of the previous one
            if (SystemClock.elapsedRealtime() - lastClickTime > 700L) {
                // The timestamp moves only on an accepted tap; taps at 1000 ms and 1500 ms keep
                // only the first, while a tap at 1800 ms passes because 800 exceeds 700.
                lastClickTime = SystemClock.elapsedRealtime()
                requestActivityClose()
                // Passing this means the result arrives in onAdLoaded, onAdError or onAdFailed
                // above.
                AdLoader.getInstance().loadAd(2000, 0,0, this, lifecycleScope)
            }
        }
        binding.closeButton.setOnClickListener {
            // Goes through the override below to get the shrink animation before the real dismiss.
            dismissAllowingStateLoss()
        }
        // Subscribes to TaskRecord events keyed by the class name, delivered on the main
        // dispatcher only while the dialog is at least STARTED.
        ApplicationScopeViewModelProvider.get(FlowBusCore::class.java).observe<TaskRecord>(
            this, TaskRecord::class.java.name,
            Lifecycle.State.STARTED, Dispatchers.Main.immediate, false
        ) {
            if (it.taskPosition == taskPosition) {
                requestActivityUpdate()
                requestActivityRefresh()
                // After 250 ms the new taskReward replaces coinNum, so the later onDismiss posts
                // the updated value.
                lifecycleScope.launch {
                    delay(250L)
                    coinNum = it.taskReward
                    binding.coinCountText.text =
                        (coinNum / TaskManagerImpl.getTaskState().rate()).toString()
                }
            }
        }
    }

    /**
     * Loads id 1041 into adContainer with its own listeners: the container becomes visible on
     * load, a reload of 1041 is requested, and the container is hidden again on an ad error or bid
     * result.
     */
    fun loadRewardAd() {
        AdLoader.getInstance().loadAd(1041, resources.getDimension(R.dimen.ad_width).toInt(),0, object :
            AdLoadListener {
            override fun onAdLoaded(adFlyweight: AdFlyweight) {
                binding.adContainer.setVisible()
                AdLoader.getInstance().reloadAd(1041, AppContext.appContext!!.resources.getDimension(R.dimen.ad_width).toInt(), 0)
                adFlyweight.show2(requireActivity(), binding.adContainer,object : AdEventListener {
                    override fun onAdShow() {
                    }

                    override fun onAdClick() {
                    }

                    override fun onAdError(adError: ApiError) {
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
                        binding.adContainer.setGone()
                    }
                })
            }

            override fun onAdFailed() {

            }
        }, lifecycleScope)
    }

    /**
     * Recomputes on every emission of the withdraw items; emissions without an item flagged huge
     * are skipped.
     */
    private fun observeBalance() {
        lifecycleScope.launch {
            WithdrawItemDB.dao().observeAll().collect {
                val data = it.firstOrNull { it.huge } ?: return@collect
                // The target equals the item's cash divided by the rate as an Int; for example
                // cash 5000 at rate 100 gives 50.
                val maxCoin = data.cash / TaskManagerImpl.getTaskState().rate().toInt()
                binding.amountText.text = maxCoin.toString()
                val balance = WalletRepository.amountFlow.value.toFloat()
                val coin = RatioCalculator.calculate(TaskManagerImpl,balance)
                val curCoin = coinNum / TaskManagerImpl.getTaskState().rate()
                // Once the converted balance reaches the target, fixed decoded text replaces the
                // remaining-amount text.
                if (coin >= maxCoin.toFloat()) {
                    binding.progressText.text = StringDecoder.decode("", "")
                } else {
                    // The gap is rounded HALF_UP to two decimals; target 50 with a converted
                    // balance of 12.5 gives 37.50.
                    val str = StringDecoder.decode("", "") +
                            BigDecimal.valueOf(maxCoin.toDouble() - coin.toDouble()).setScale(
                                2, RoundingMode.HALF_UP
                            ) + StringDecoder.decode("", "") + maxCoin + ""
                    val span = SpannableString(str)
                    // Colours the text from index 2 up to the first occurrence of the decoded
                    // marker; the empty onClick means taps on the span do nothing.
                    span.setSpan(object : ColorSpan(Color.parseColor(StringDecoder.decode("", ""))) {
                        override fun onClick(view: View) {

                        }
                    }, 2, str.indexOf(StringDecoder.decode("", "")), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    binding.progressText.text = span
                }
                // Resets the fill and sets the max to the target, so observeProgress animates
                // against this range.
                binding.progressBar.progress = 0
                binding.progressBar.max = maxCoin
            }
        }
    }

    /**
     * On every withdraw-item emission it reads the wallet's current amount once, not as a flow,
     * and animates the bar from 0 to the converted amount's integer part over 1000 ms with
     * deceleration.
     */
    private fun observeProgress() {
        lifecycleScope.launch {
            WithdrawItemDB.dao().observeAll().collect {
                val balance = WalletRepository.amountFlow.value.toFloat()
                val coin = RatioCalculator.calculate(TaskManagerImpl,balance)
                binding.progressBar.progress = 0
                val anim = ValueAnimator.ofInt(0, coin.toInt())
                anim.duration = 1000L
                anim.interpolator = DecelerateInterpolator()
                anim.addUpdateListener {
                    binding.progressBar.progress = it.animatedValue as Int
                }
                anim.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(p0: Animator) {

                    }

                    override fun onAnimationEnd(p0: Animator) {
                        // The loading view reappears after each fill animation and is hidden again
                        // when an ad loads.
                        binding.loadingView.setVisible()
                    }

                    override fun onAnimationCancel(p0: Animator) {

                    }

                    override fun onAnimationRepeat(p0: Animator) {

                    }

                })
                anim.start()
            }
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = DialogAgainRewardBBinding.inflate(inflater, container, false)

    override fun getDialogWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getDialogHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getAnalyticsName(): String = StringDecoder.decode("", "")

    /**
     * Hides the close button first so it cannot be tapped again mid-animation, shrinks
     * rewardLayout from 1 to 0 over 300 ms, and calls the base dismiss only when the shrink ends.
     */
    override fun dismissAllowingStateLoss() {
        binding.closeButton.setInvisible()
        val anim = ValueAnimator.ofFloat(1f, 0f)
        anim.addUpdateListener {
            val scale = it.animatedValue as Float
            binding.rewardLayout.scaleX = scale
            binding.rewardLayout.scaleY = scale
        }
        anim.duration = 300L
        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                super@AgainRewardBDialog.dismissAllowingStateLoss()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
        anim.start()
    }

    /**
     * Notifies the listener, then posts the final coinNum, a wallet refresh and RefreshFlag(false)
     * with zero delay before the base handling runs.
     */
    override fun onDismiss(dialog: DialogInterface) {
        rewardListener?.onReward()
        ApplicationScopeViewModelProvider.get(FlowBusCore::class.java).post(CoinAmount::class.java.name, CoinAmount(coinNum), 0L)
        ApplicationScopeViewModelProvider.get(FlowBusCore::class.java).post(app.wallet.WalletRefreshEvent::class.java.name, app.wallet.WalletRefreshEvent(), 0L)
        ApplicationScopeViewModelProvider.get(FlowBusCore::class.java).post(RefreshFlag::class.java.name, RefreshFlag(false), 0L)
        super.onDismiss(dialog)
    }

    override fun onResume() {
        super.onResume()
        // Reapplies the status bar style on every resume, including when returning from an ad.
        StatusBarHelper.applyStatusBar(requireActivity(),true)
    }
}
