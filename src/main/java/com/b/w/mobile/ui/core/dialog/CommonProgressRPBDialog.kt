/*
 * Shows a full-screen reward dialog that can't be cancelled and ties it to ads and to events on
 * the application-wide FlowBusCore. The dialog is built through create(), which stores the task
 * position and novice flag that the lazy fields read back. onViewReady wires the buttons and the
 * bus: a TaskRecord event starts the shared timer, and a record for this dialog's task position
 * awards coins, sometimes after showing an ad for taskId. The confirm button stays blocked until
 * the timer finishes; finishing also loads a banner. The cancel button loads an ad whose callbacks
 * arrive at the AdLoadListener and AdEventListener overrides here.
 */
package com.b.w.mobile.ui.core.dialog

import ad.cache.AdArgsValidator
import ad.cache.AdEventListener
import adcache.CachedAd
import ads.error.ApiError
import adloader.AdLoadListener
import adloader.AdLoader
import app.reward.task.AdSlotEvent
import analytics.Analytics
import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.animation.doOnEnd
import androidx.core.timer.Interval
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.databinding.DialogCommonProgressRpBBinding
import com.b.w.mobile.ui.core.wallet.WithdrawItemDB
import app.permission.AppContext
import common.Toaster
import common.setGone
import common.setVisible
import app.detect.AppFlags
import app.guard.AdManager2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.progress.ui.TextLogger
import report.EventLogger
import rewardevent.RewardFinishEvent
import app.text2.StringDecoder
import E0547eeEeee.RewardEvent
import E0547eeEeee.TaskRecord
import app.constants.TaskManagerImpl
import java.util.concurrent.TimeUnit

/**
 * 任务奖励弹窗
 *
 * @property taskId 任务ID
 * @property taskPosition 任务位
 * @property novice 是否新手
 */
class CommonProgressRPBDialog : BaseRPDialog<DialogCommonProgressRpBBinding>(), AdLoadListener, AdEventListener {

    /**
     * Set to true in onViewReady and read by the repeatOnLifecycle block, which passes it to
     * onFocusChanged to resume or pause the timer.
     */
    internal var shown = false

    /**
     * Read on first use and then cached. It falls back to a decoded default when there are no
     * arguments or the key is missing. The key must match the one create() writes.
     */
    private val taskPosition by lazy {
        arguments?.getString(StringDecoder.decode("", "")) ?: StringDecoder.decode("", "")
    }
    private val novice by lazy {
        // The elvis applies only when arguments is null, since getBoolean itself returns false for
        // a missing key.
        arguments?.getBoolean(StringDecoder.decode("", "")) ?: false
    }

    fun isNovice(): Boolean {
        return novice
    }

    /**
     * Every analytics event name in this class is one of these two bases plus a decoded suffix, so
     * novice and regular dialogs are reported apart.
     */
    override fun getAnalyticsName(): String = run {
            val novice = isNovice()
            if (novice) StringDecoder.decode("", "") else StringDecoder.decode("", "")
        }

    /**
     * Stays null unless set from outside. While null, a matching TaskRecord awards coins without
     * trying to show an ad first.
     */
    var taskId: Int? = null

    companion object {
        /**
         * 奖励弹窗实例
         */
        fun create(taskPosition: String, novice: Boolean = false): CommonProgressRPBDialog {
            // The arguments are set before the fragment is attached, so the lazy taskPosition and
            // novice fields find them when first read.
            return CommonProgressRPBDialog().apply {
                arguments = Bundle().apply {
                    putString(StringDecoder.decode("", ""), taskPosition)
                    putBoolean(StringDecoder.decode("", ""), novice)
                }
            }
        }
    }

    override fun getDialogWidth(): Int = WindowManager.LayoutParams.MATCH_PARENT
    override fun getDialogHeight(): Int = WindowManager.LayoutParams.MATCH_PARENT
    override fun getDimAmount(): Float = 0.9f

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogCommonProgressRpBBinding
        = DialogCommonProgressRpBBinding.inflate(inflater, container, false)

    /**
     * Reached after the cancel button's loadAd(2000, this). The ad is shown in binding.layout only
     * while an activity is attached, and this dialog goes along as the third argument, the
     * AdEventListener it implements.
     */
    override fun onAdLoaded(adFlyweight: CachedAd) {
        requestActivityRefresh()
        Analytics.trackLoaded(getAnalyticsName() + StringDecoder.decode("", ""))

        activity?.let {
            adFlyweight.show(it, binding.layout, this@CommonProgressRPBDialog)
        }
        // Runs whether or not the ad could be shown.
        AdLoader.getInstance().releaseAd(1020)
    }

    override fun onAdError(adError: ApiError) {
        EventLogger.log("", "", Toaster)
    }

    override fun onAdFailed() {
        Toaster.show(StringDecoder.decode("", ""))
        requestActivityRefresh()
    }

    override fun onAdShow() {
    }

    override fun onAdClick() {
        Analytics.trackShow(getAnalyticsName() + StringDecoder.decode("", ""))

        // AppContext.appContext is force-unwrapped, so a null context throws here.
        AdLoader.getInstance().reloadAd(
            1041,
            AppContext.appContext!!.resources.getDimension(R.dimen.ad_banner_width).toInt(),
            0
        )

        // The coroutine lives in lifecycleScope, so if the dialog is destroyed within the 5000 ms
        // wait, the follow-up load never runs.
        lifecycleScope.launch {
            delay(5000)

            AdManager2.guardState().check()
            // The follow-up ad with 1020 is requested only when AppFlags reports disabled, after
            // the guard state check. It is shown with no event listener, so its clicks don't
            // re-enter onAdClick.
            if (!AppFlags.isEnabled()) {
                Analytics.trackClose(getAnalyticsName() + StringDecoder.decode("", ""))
                AdLoader.getInstance().loadAd(1020, listener = object : AdLoadListener {
                    override fun onAdLoaded(adFlyweight: CachedAd) {
                        activity?.let {
                            adFlyweight.show(it, binding.layout, null)
                        }
                    }

                    override fun onAdFailed() {
                    }
                }, scope = lifecycleScope)
            }
        }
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
        AdArgsValidator.validate("", "", uuid, "", "", adId, "", "", requestId)
        Analytics.trackBid(getAnalyticsName() + StringDecoder.decode("", ""))
        showHint(StringDecoder.decode("", ""))

        // Reports the bid under this dialog's task position, copying all bid fields except
        // requestId into the AdSlotEvent.
        TaskManagerImpl.reportTaskPosition(
            taskPosition,
            AdSlotEvent(uuid, slotId, platformId, adId, price, adActivityTime)
        )
    }

    /**
     * Built on first access from onFocusChanged, the TaskRecord observer or onDestroyView. The
     * subscribe block keeps the confirm button unclickable; the finish block makes it clickable
     * again and loads the banner through loadRewardAd.
     */
    private val timer by lazy {
        Interval(4, 1, TimeUnit.SECONDS)
            .subscribe {
                binding.confirmButton.isClickable = false
            }.finish {
                binding.confirmButton.isClickable = true
                loadRewardAd()
            }
    }
    private var firstResume = true

    // the timer is started by a finished task and runs past the dialog's dismissal: it stops with the view
    override fun onDestroyView() {
        // Touching timer here builds it if nothing used it earlier.
        timer.pause()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        if (firstResume) {
            firstResume = false
        }
    }

    /**
     * 创建缩放动画
     * @param buttonViews 目标视图
     * @return 动画对象
     */
    private fun createScaleAnimator(vararg buttonViews: View): Animator {
        // Scales the given views between 1 and 1.1. With REVERSE and INFINITE it pulses back and
        // forth, 500 ms each way, until someone cancels it.
        return ValueAnimator.ofFloat(1f, 1.1f).apply {
            addUpdateListener { animator ->
                val scale = animator.animatedValue as Float
                buttonViews.forEach { view ->
                    view.scaleX = scale
                    view.scaleY = scale
                }
            }
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 500
        }
    }

    /**
     * 奖励金币
     * @param coinNum 金币数量
     */
    internal fun rewardCoins(coinNum: Int) {
        // launchWhenResumed holds the block until the dialog is resumed. A reward granted while
        // paused appears only after the next resume plus 500 ms.
        lifecycleScope.launchWhenResumed {
            delay(500)
            ShowCoinDialog.showCoinDialog(coinNum, this@CommonProgressRPBDialog)
        }
    }

    /**
     * 焦点变化回调监听
     * @param focused 是否获取焦点
     */
    internal fun onFocusChanged(focused: Boolean) {
        // Gaining focus resumes the countdown and losing it pauses it, so time only counts while
        // the dialog has focus.
        if (focused) {
            TextLogger.log(StringDecoder.decode("", ""))
            timer.resume()
        } else {
            TextLogger.log(StringDecoder.decode("", ""))
            // 暂停倒计时
            timer.pause()
        }
    }

    fun loadRewardAd() {
        // Fragment.resources needs an attached context and throws otherwise, so this must run
        // while the dialog is attached. The banner goes into adContainer, not layout.
        AdLoader.getInstance().loadBannerAd(
            1041,
            resources.getDimension(R.dimen.ad_banner_width).toInt(),
            0,
            object: AdLoadListener {
                override fun onAdLoaded(adFlyweight: CachedAd) {
                    val context = activity
                    if (context != null) {
                        adFlyweight.show(context, binding.adContainer, null)
                    }
                }

                override fun onAdFailed() {
                }

            },
            lifecycleScope
        )
    }

    // 观察商品列表
    internal fun observeWithdrawItems() {
        // The collector runs until lifecycleScope is cancelled, and each call starts a further
        // collector.
        lifecycleScope.launch {
            WithdrawItemDB.dao().observeAll().collect {
            }
        }
    }

    override fun onViewReady() {
        shown = true
        // Set here, after the dialog exists, because dialog is null before onCreateDialog.
        dialog?.window?.setType(WindowManager.LayoutParams.LAST_APPLICATION_WINDOW)

        observeWithdrawItems()
        // The mask fades from 0.1 to full alpha over 300 ms once resumed. Only after that does the
        // cancel button start pulsing.
        lifecycleScope.launchWhenResumed {
            binding.maskView.setVisible()

            val animator = ValueAnimator.ofFloat(0.1f, 1f)
            animator.duration = 300
            animator.addUpdateListener {
                binding.maskView.apply {
                    alpha = it.animatedValue as Float
                }
            }

            animator.doOnEnd {
                createScaleAnimator(binding.cancelButton).start()
            }

            animator.start()
        }

        // Called with 2000, the same value the cancel button later loads with.
        AdLoader.getInstance().releaseAd(2000)

        // 不可取消
        setCancelOnTouchOutside(false)
        // Together with the line above, this ignores outside taps and back presses, so only the
        // two buttons close the dialog.
        setCancelable(false)

        binding.cancelButton.setOnClickListener {
            // Turning clickable off on the first tap keeps repeated taps from issuing more loads
            // of 2000.
            it.setClickable(false)

            requestActivityClose()
            Analytics.trackClick(getAnalyticsName() + StringDecoder.decode("", ""))
            Analytics.trackClose(getAnalyticsName() + StringDecoder.decode("", ""))

            // With this as listener, the result comes back to onAdLoaded or onAdFailed of this
            // class.
            AdLoader.getInstance().loadAd(2000, listener = this, scope = lifecycleScope)
        }
        binding.confirmButton.setOnClickListener {
            Analytics.trackClick(getAnalyticsName() + StringDecoder.decode("", ""))
            binding.confirmButton.setGone()

            // Carries the novice flag so observers of RewardFinishEvent can tell which kind of
            // dialog finished. Posting happens before dismissal, and dismissAllowingStateLoss also
            // works after state has been saved.
            val event = RewardFinishEvent(isNovice())
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(FlowBusCore::class.java)
                .postEvent(RewardFinishEvent::class.java.name, event, 0L)

            dismissAllowingStateLoss()
        }
        // Both observers use this dialog as lifecycle owner and receive events only while it is at
        // least STARTED, on the main thread.
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(FlowBusCore::class.java)
            .observeEvent(
                this,
                RewardEvent::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main.immediate,
                false
            ) { _: RewardEvent ->
                lifecycleScope.launch {
                    observeWithdrawItems()
                }
            }
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(FlowBusCore::class.java)
            .observeEvent(
                this,
                TaskRecord::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main.immediate,
                false
            ) { record: TaskRecord ->
                lifecycleScope.launch {
                    /**
                     * Every TaskRecord starts the timer, including records for other task
                     * positions.
                     */
                    timer.start()
                }

                // 任务位匹配时发放奖励
                if (record.taskPosition == taskPosition) {
                    // The ad is tried only when taskId is set and isAdReadySized(taskId, 0, 0) is
                    // true. Whether it loads or fails, rewardCoins runs once. For example, a
                    // record for this position with taskId null goes straight to
                    // rewardCoins(record.taskReward).
                    if (taskId != null && AdLoader.getInstance().isAdReadySized(taskId!!, 0, 0)) {
                        AdLoader.getInstance().loadAd(taskId!!, listener = object: AdLoadListener {
                            override fun onAdFailed() {
                                rewardCoins(record.taskReward)
                            }

                            override fun onAdLoaded(adFlyweight: CachedAd) {
                                activity?.let {
                                    adFlyweight.show(it, binding.layout, null)
                                }
                                rewardCoins(record.taskReward)
                            }

                        }, scope = lifecycleScope)
                    } else {
                        rewardCoins(record.taskReward)
                    }
                }
            }
        lifecycleScope.launch {
            // The block runs on each entry into CREATED. Because shown is already true, each run
            // resumes the timer.
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                onFocusChanged(shown)
            }
        }
    }
}
