/*
 * A full-screen reward dialog that cannot be cancelled by touch outside or back, showing progress
 * toward a fixed target of five from WalletAdRepository.getAdCount() and offering a rewarded ad.
 * create stores the task position and novice flag in the arguments, and onViewReady reads them to
 * set up the animations, a native ad, the click handlers, the progress text and two event-bus
 * observers. Tapping the watch button loads slot 2000 with this dialog as listener, so the
 * onBidResult, onAdLoaded and onAdFailed overrides form the rest of that path. A TaskRecord for
 * the same task position leads to showCoins, which dismisses this dialog and opens a novice or
 * regular reward dialog; each dismissal posts a NoviceEvent carrying the novice flag.
 */
package com.b.w.mobile.ui.core.dialog

import ad.cache.AdArgsValidator
import ad.cache.AdEventListener
import adcore.CachedAd
import ads.error.ApiError as AdError
import adlog.AdLog
import adloader.AdLoadListener
import adloader.AdLoader
import app.reward.task.AdSlotEvent
import analytics.Analytics
import animation.createDialogEntranceAnimator
import animation.createFastPulseAnimator
import animation.createHandWaveAnimator
import app.permission.AppContext
import common.Toaster
import common.setGone
import common.setVisible
import E0547eeEeee.RewardEvent
import E0547eeEeee.TaskRecord
import logging.EventLogger
import CalmeTo.NoviceState as NoviceEvent
import app.constants.TaskManagerImpl
import app.text2.StringDecoder
import toast.ToastUtils
import wallet.WalletAdRepository
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.timer.Interval
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.databinding.DialogCommonProgressRpBinding
import com.b.w.mobile.ui.core.novice.NovicePosition
import com.b.w.mobile.ui.core.novice.NoviceRewardDialog
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 奖励 Dialog
 */
class CommonProgressRPDialog : BaseRPDialog<DialogCommonProgressRpBinding>(), AdLoadListener,
    AdEventListener {
    
    /**
     * Set to true in onViewReady and never reset in this class; internal, so other code in the
     * module can read it.
     */
    internal var shown: Boolean = false

    /**
     * Read once from the arguments, with a fallback when there are no arguments or no such key;
     * compared with each TaskRecord's taskPosition and passed to reportTaskPosition with the bid
     * data.
     */
    private val taskPosition: String by lazy {
        arguments?.getString(StringDecoder.decode("", ""))
            ?: StringDecoder.decode("", "")
    }
    /**
     * False when there are no arguments; it picks the analytics name and the kind of reward
     * dialog, and it travels in the event posted on dismiss.
     */
    private val novice: Boolean by lazy {
        arguments?.getBoolean(StringDecoder.decode("", "")) ?: false
    }

    fun isNovice(): Boolean = novice
    /**
     * Private and read only in the TaskRecord observer: when it is set and its ad is ready, the
     * reward waits for that ad to load; while it is null, coins are shown at once.
     */
    private var pendingSlotId: Int? = null

    // 倒计时配置
    private val countdownInterval by lazy {
        // Created lazily on first use; started from the repeatOnLifecycle block and paused or
        // resumed by setFocusState.
        Interval(4, 1, TimeUnit.SECONDS).apply {
            subscribe { }
                .finish { }
        }
    }

    private var firstResume: Boolean = true

    /**
     * Used as the prefix of every tracking key in this dialog, so novice and regular instances are
     * reported under different names.
     */
    override fun getAnalyticsName(): String = StringDecoder.decode(if (novice) "" else "", "")

    /**
     * No dimming plus MATCH_PARENT width and height make the dialog window cover the whole screen
     * without darkening what lies behind it.
     */
    override fun getDimAmount(): Float {
        return 0.0f
    }

    override fun getDialogWidth(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    override fun getDialogHeight(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogCommonProgressRpBinding {
        return DialogCommonProgressRpBinding.inflate(inflater, container, false)
    }

    override fun onViewReady() {
        shown = true
        dialog?.window?.setType(99)
        // Slot 2000 is preloaded here, ahead of the loadAd(2000) that the watch button issues.
        AdLoader.getInstance().preloadAd(2000)
        AdLoader.getInstance().preloadAd(1020)
        // With both kinds of cancel turned off, the ways out shown here are the close button and
        // showCoins.
        setCancelOnTouchOutside(false)
        setCancelable(false)

        val watchAdButtonAnimator = createFastPulseAnimator(binding.watchAdButton)

        // 左右手并行的动画集合
        val handsAnimator = createHandWaveAnimator(
            binding.handLeftView,
            binding.handRightView
        )

        val entranceAnimator = createDialogEntranceAnimator(binding.entranceLayer)

        // 入场动画结束后启动按钮与手势动画
        entranceAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                watchAdButtonAnimator.start()
                handsAnimator.start()
            }
        })

        entranceAnimator.start()

        // 3.5秒
        lifecycleScope.launch {
            // Launched in lifecycleScope, so the delay is cancelled if the dialog is destroyed
            // first and the button is not touched afterwards.
            delay(3500)
            binding.closeButton.setVisible()
        }

        // 广告
        AdLoader.getInstance().loadNativeAd(
            1041,
            resources.getDimension(R.dimen.FFbb6b831bb).toInt(),
            0,
            object : AdLoadListener {
                // The native ad for slot 1041 is shown in adFrame only while the dialog is
                // attached to an activity; on failure the frame stays empty.
                override fun onAdLoaded(adFlyweight: CachedAd) {
                    activity?.let {
                        adFlyweight.show(
                            it,
                            binding.adFrame,
                            null
                        )
                    }
                }

                override fun onAdFailed() {
                    // Empty
                }

            },
            lifecycleScope
        )

        // Making the button unclickable first blocks a second tap from starting a duplicate load;
        // nothing here makes it clickable again, so each dialog sends one request.
        binding.watchAdButton.setOnClickListener {
            // 禁止点击
            it.isClickable = false
            // 请求关闭容器
            requestActivityClose()
            // 埋点
            Analytics.trackClose(getAnalyticsName() + StringDecoder.decode("", ""))
            Analytics.trackWatch(getAnalyticsName() + StringDecoder.decode("", ""))
            // 加载广告
            AdLoader.getInstance()
                .loadAd(2000, listener = this, scope = lifecycleScope)
        }

        // Hides the button before dismissing, so a quick second tap is not handled as another
        // close.
        binding.closeButton.setOnClickListener {
            Analytics.trackClose(getAnalyticsName() + StringDecoder.decode("", ""))
            binding.closeButton.setGone()
            dismissAllowingStateLoss()
        }

        // 当前金币数量
        val coinCount = WalletAdRepository.getAdCount()
        val targetCount = 5
        // Integer percentage with no clamp: 3 coins gives 300 / 5 = 60, and 7 coins gives 140,
        // which is left to the progress bar.
        val progress = (coinCount * 100 / targetCount)
        binding.progressBar.progress = progress
        binding.coinCountText.text = getString(
            R.string.Ae7eeeA820e,
            coinCount,
            targetCount
        )

        // At or above the target the hint is fixed text; otherwise the remaining count, clamped at
        // zero, is formatted in, so 3 coins gives 2.
        if (coinCount >= targetCount) {
            binding.hintText.text = StringDecoder.decode("", "")
        } else {
            val spannableString =
                SpannableString(
                    getString(R.string.Af4Aff911ff, maxOf(0, targetCount - coinCount))
                )
            // 设置颜色
            val firstColor = Color.parseColor(StringDecoder.decode("", ""))
            // The span's onClick does nothing; it is used only to recolour the text and remove the
            // underline.
            val firstClick = object : ClickableSpan() {
                override fun onClick(widget: View) {}

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = firstColor
                    ds.isUnderlineText = false
                }
            }
            // The first colour runs from index 2 up to the first occurrence of the marker, so the
            // formatted string must contain that marker after index 2 or setSpan rejects the
            // range.
            spannableString.setSpan(
                firstClick,
                2,
                spannableString.indexOf(StringDecoder.decode("", "")),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // 设置颜色
            val secondColor = Color.parseColor(StringDecoder.decode("", ""))
            val secondClick = object : ClickableSpan() {
                override fun onClick(widget: View) {}

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = secondColor
                    ds.isUnderlineText = false
                }
            }
            // The second colour starts three characters past the same marker and runs to the end
            // of the string.
            spannableString.setSpan(
                secondClick,
                spannableString.indexOf(StringDecoder.decode("", "")) + 3,
                spannableString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.hintText.text = spannableString
        }

        // 监听金币发放事件
        val immediate = Dispatchers.Main.immediate
        val state = Lifecycle.State.STARTED
        val provider = ApplicationScopeViewModelProvider
        // Bound to this dialog's lifecycle and delivered on Main.immediate while the dialog is at
        // least STARTED; each RewardEvent recomputes progress with the same integer formula.
        provider.getViewModel(FlowBusCore::class.java).observeEvent(
            this,
            RewardEvent::class.java.name,
            state,
            immediate,
            false
        ) { _: RewardEvent ->
            lifecycleScope.launch {
                val finalCoinCount = WalletAdRepository.getAdCount()
                val finalProgress = (finalCoinCount * 100 / targetCount)
                binding.progressBar.progress = finalProgress
            }
        }

        // 监听任务完成事件
        val immediate1 = Dispatchers.Main.immediate
        // Every TaskRecord refreshes the progress, but only one whose taskPosition matches this
        // dialog's leads to a reward.
        provider.getViewModel(FlowBusCore::class.java).observeEvent(
            this,
            TaskRecord::class.java.name,
            state,
            immediate1,
            false
        ) { event: TaskRecord ->
            lifecycleScope.launch {
                val finalCoinCount = WalletAdRepository.getAdCount()
                val finalProgress = (finalCoinCount * 100 / targetCount)
                binding.progressBar.progress = finalProgress
            }

            // 当前任务完成后发放金币
            if (event.taskPosition == taskPosition) {
                // The reward is shown whether that ad loads or fails, so a load failure never
                // withholds the coins.
                if (pendingSlotId != null && AdLoader.getInstance()
                        .isAdReadySized(pendingSlotId!!, 0, 0)
                ) {
                    AdLoader.getInstance().loadAd(
                        pendingSlotId!!,
                        listener = object : AdLoadListener {
                            override fun onAdLoaded(adFlyweight: CachedAd) {
                                showCoins(event.taskReward)
                            }

                            override fun onAdFailed() {
                                showCoins(event.taskReward)
                            }
                        },
                        scope = lifecycleScope
                    )
                } else {
                    showCoins(coinNum = event.taskReward)
                }
            }
        }

        // repeatOnLifecycle runs the block each time the lifecycle reaches CREATED and cancels it
        // when the lifecycle drops below that state.
        lifecycleScope.launch {
            // 当 Lifecycle 的状态变为 CREATED 时执行块中的代码
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                countdownInterval.start()
            }
        }
    }

    /**
     * launchWhenResumed waits until the dialog is resumed; the dialog is then dismissed, and a
     * reward dialog opens only if the host is an AppCompatActivity, so other hosts get the
     * dismissal with no reward shown.
     */
    internal fun showCoins(coinNum: Int) {
        lifecycleScope.launchWhenResumed {
            // 关闭dialog
            dismissAllowingStateLoss()
            val activity = activity
            if (activity is AppCompatActivity) {
                // 显示弹窗
                if (novice) {
                    NoviceRewardDialog.show(activity, coinNum, NovicePosition.NPS)
                } else {
                    showRewardDialog(this@CommonProgressRPDialog, coinNum)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (firstResume) {
            firstResume = false
        }
    }

    /**
     * Pauses the countdown when focus is lost and resumes it when focus returns, logging each
     * change.
     */
    internal fun setFocusState(inFocus: Boolean) {
        if (inFocus) {
            AdLog.log(StringDecoder.decode("", ""))
            countdownInterval.resume()
        } else {
            AdLog.log(StringDecoder.decode("", ""))
            countdownInterval.pause()
        }
    }

    /**
     * A click on the rewarded ad reloads native slot 1041 with a different dimension resource from
     * the first load; AppContext.context!! throws if the context is null.
     */
    override fun onAdClick() {
        Analytics.trackClick(getAnalyticsName() + StringDecoder.decode("", ""))
        AdLoader.getInstance().reloadAd(
            1041,
            AppContext.context!!.resources.getDimension(R.dimen.E7260aaaEaa).toInt(),
            0
        )
    }

    override fun onAdShow() {
        // Empty
    }

    /**
     * The identifiers are checked first; then the bid is tracked and its raw fields are reported
     * under this dialog's taskPosition.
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
        AdArgsValidator.validate(
            "",
            "",
            uuid,
            "",
            "",
            adId,
            "",
            "",
            requestId
        )

        Analytics.trackBid(getAnalyticsName() + StringDecoder.decode("", ""))

        AdLog.log(StringDecoder.decode("", ""))

        // 上传原始的参数信息
        TaskManagerImpl.reportTaskPosition(
            taskPosition,
            AdSlotEvent(uuid, slotId, platformId, adId, price, adActivityTime)
        )
    }

    /**
     * This dialog is passed as the event listener here, unlike the native ad shown with null, so
     * its AdEventListener overrides receive this ad's events.
     */
    override fun onAdLoaded(adFlyweight: CachedAd) {
        Analytics.trackLoad(getAnalyticsName() + StringDecoder.decode("", ""))
        requestActivityRefresh()
        activity?.let {
            adFlyweight.show(it, binding.adContainer, this@CommonProgressRPDialog)
        }
    }

    override fun onAdError(adError: AdError) {
        EventLogger.log("", "", Toaster)
    }

    /**
     * The watch button stays unclickable after a failure, so this toast ends the attempt for this
     * instance.
     */
    override fun onAdFailed() {
        ToastUtils.showToast(StringDecoder.decode("", ""))
        requestActivityRefresh()
    }

    companion object {
        /**
         * The argument keys written here must match the ones read by the taskPosition and novice
         * properties.
         */
        fun create(taskPosition: String, novice: Boolean = false): CommonProgressRPDialog {
            val fragment = CommonProgressRPDialog()
            val args = Bundle()
            args.putString(StringDecoder.decode("", ""), taskPosition)
            args.putBoolean(StringDecoder.decode("", ""), novice)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The event is posted after super.onDismiss on each dismissal, whether it came from the close
     * button or from showCoins.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val event = NoviceEvent(novice)
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
            .postEvent(NoviceEvent::class.java.name, event, 0L)
    }
}
