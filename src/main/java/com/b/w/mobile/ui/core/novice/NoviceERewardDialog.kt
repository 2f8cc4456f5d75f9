/*
 * Shows a full-screen, non-cancelable novice reward dialog that displays the current progress,
 * fades its content in and then offers a claim button. A claim tap reports the task position,
 * starts config preloading and opens NoviceSplashActivity for a result, then loads the slot-1023
 * full-screen ad into contentLayout. If that ad fails to load or show, showRewardDialog takes over
 * once: it finishes a non-BaseActivity on top, shows a loading dialog, hides the content and loads
 * the slot-2002 reward video into adContainer. A matching splash result opens the credited screen
 * and dismisses the dialog. The flags adFinished, dialogShown and rewardClaimed are shared between
 * the ad listeners and the public helper members.
 */
package com.b.w.mobile.ui.core.novice

import app.common.ActivityTracker
import Deee9695Dee.AppConfigManager
import app.constants.TaskManagerImpl
import app.sound.SoundManager
import app.text2.StringDecoder

import ad.cache.AdFlyweight
import ad.loader.AdLoadListener
import ad.loader.AdLoader
import analytics.Analytics
import app.ad.FirstTaskManager
import app.permission.Toaster
import app.permission.setGone
import app.permission.setInvisible
import app.permission.setVisible
import app.progress.ui.EventLogger

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.animation.addListener
import androidx.lifecycle.lifecycleScope

import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.adLoadingDialog
import com.b.w.mobile.ui.core.showRewardAccountDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.databinding.DialogENoviceRewardBinding
import com.b.w.mobile.ui.core.dialog.loading.NoviceAdLoadingDialog

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ad.cache.AdArgsValidator
import ad.cache.AdEventListener
import app.reward.task.AdSlotEvent
import ads.error.ApiError
import adloader.AdManager
import toast.ToastHelper

/**
 * 新用户奖励弹窗E
 */
class NoviceERewardDialog : BaseNoviceRewardDialog<DialogENoviceRewardBinding>() {

    /**
     * Lazily created and dismissed, with state loss allowed, once the slot-1023 load answers
     * either way; createLoadingDialog hands out this same instance.
     */
    private val loadingDialog by lazy { NoviceAdLoadingDialog() }
    private val adDialog by lazy { adLoadingDialog() }
    /**
     * Set true by either slot-1023 callback, cleared by resetRewardState and read through
     * isRewardReady.
     */
    private var adFinished = false
    /**
     * Holds the close icon's pulse so the claim tap can cancel it; null until the fade-in has
     * ended.
     */
    private var pulseAnimator: Animator? = null

    companion object {
        /**
         * Used both as the request code when the splash screen is started and as the result code
         * onActivityResult expects back.
         */
        private const val REQUEST_CODE = 1012
    }

    /**
     * Zero dim with top gravity and match-parent size lets the dialog cover the whole screen
     * without darkening what lies behind it.
     */
    override fun getDimAmount(): Float = 0f
    override fun getGravity(): Int = Gravity.TOP
    override fun getDialogWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT
    override fun getDialogHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun onViewReady() {
        setCancelOnTouchOutside(false)
        isCancelable = false

        // 显示当前进度
        val progress = AppConfigManager.getLimits().progress
        // Multiples of 100 take integer division, so no trailing ".0" is shown; with a divisor of
        // 100, for example, 6600 shows "66" while 6660 takes the float path and shows "66.6".
        if (progress % 100 == 0) {
            binding.scoreView.setText((progress / AppConfigManager.getLimits().divisor).toString(), false)
        } else {
            binding.scoreView.setText((progress.toFloat() / AppConfigManager.getLimits().divisor).toString(), false)
        }

        // 进度为6660时播放音效
        if (progress == 6660) {
            SoundManager.play(R.raw.voice_king)
        }

        //延迟0.5s再透明度动画展示Dialog内容区域
        lifecycleScope.launch {
            delay(500L)
                setVisible(binding.fadeView)
                // Alpha rises from 0.2 to 1 over 150 ms; when it ends the close icon starts
                // pulsing while still hidden, the ad button appears, and the close icon shows 2 s
                // later, about 2650 ms after onViewReady.
                val animator = ValueAnimator.ofFloat(0.2f, 1f)
                animator.duration = 150L
                animator.addUpdateListener {
                    binding.fadeView.alpha = animator.animatedValue as Float
                }
            animator.addListener(onStart = { }, onEnd = {
                pulseAnimator = createPulseAnimator(binding.closeIcon).apply { start() }
                setVisible(binding.adButton)
                //展示关闭按钮延迟两秒显示
                lifecycleScope.launch {
                    delay(2000L)
                    setVisible(binding.closeIcon)
                }
            }, onCancel = {}, onRepeat = {})
            animator.start()
        }

        // 点击领取按钮后停止按钮动画并加载广告
        binding.claimButton.setOnClickListener { v ->
            v.isClickable = false
            // The tapped view was made unclickable just above, so one tap starts one flow; each
            // failure path sets claimButton clickable again.
            pulseAnimator?.cancel()
            setGone(binding.adButton)
            lifecycleScope.launch {
                //上报奖励
                onRewardReady()
                // onRewardReady runs first, so the splash screen is already being launched when
                // the slot-1023 load starts.
                loadAd()
            }
        }

        // 禁止返回键关闭
        setCancelOnTouchOutside(false)
        isCancelable = false
    }

    override fun onRewardReady() {
        val highPriceTask = FirstTaskManager.loadAdRecord()
        // A missing record or price counts as 0 and takes the second key; a price of 3000001 takes
        // the first.
        val key = if ((highPriceTask?.price ?: 0) > 3000000) StringDecoder.decode("", "") else StringDecoder.decode("", "")
        TaskManagerImpl.prizeState.reportTaskPosition(key, FirstTaskManager.profile)
        lifecycleScope.launch {
            // Preloading runs in its own coroutine, so the splash launch below does not wait for
            // it.
            AppConfigManager.fetchConfigAndPreload()
        }
        val intent = Intent(requireActivity(), NoviceSplashActivity::class.java)
        startActivityForResult(intent,REQUEST_CODE)
    }

    /**
     * 结束当前非BaseActivity
     */
    private fun finishNonBaseActivity() {
        val currentActivity = ActivityTracker.getInstance().currentActivity
        // Only the tracked current activity is finished, and only when it is not a BaseActivity;
        // null does nothing.
        if (currentActivity !is BaseActivity && currentActivity != null) currentActivity.finish()
    }

    /**
     * 创建一个中心缩放倍数在1到1.1之间往复的无限循环动画
     */
    private fun createPulseAnimator(vararg buttonViews: View): Animator {
        // Scale goes 1 to 1.1 in 500 ms and back, so one full pulse takes 1 s and repeats until
        // cancelled; every passed view gets the same value.
        return ValueAnimator.ofFloat(1f, 1.1f).apply {
            addUpdateListener { animation ->
                // 同步更新所有按钮的缩放值
                val value = animation.animatedValue as Float
                buttonViews.forEach {
                    it.scaleX = value
                    it.scaleY = value
                }
            }
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 500L
        }
    }

    private fun loadAd() {
        Analytics.trackEvent(getAnalyticsName() + StringDecoder.decode("", ""))
        // Bound to lifecycleScope, so the load's callbacks are tied to the dialog's lifecycle.
        AdLoader.getInstance().loadAd(1023, listener = object : AdLoadListener {
            override fun onAdLoaded(adFlyweight: AdFlyweight) {
                adFinished = true
                loadingDialog.dismissAllowingStateLoss()
                Analytics.trackShow(getAnalyticsName() + StringDecoder.decode("", ""))
                val activity = ActivityTracker.getInstance().currentActivity
                // The ad is shown only if an activity is tracked and the reward video has not
                // already taken over; otherwise the loaded ad goes unused.
                if (activity != null && !dialogShown) {
                    val container = binding.contentLayout
                    adFlyweight.show2(activity, container, AdShowCallback(this@NoviceERewardDialog))
                }

            }

            override fun onAdFailed() {
                adFinished = true
                loadingDialog.dismissAllowingStateLoss()
                // Claim becomes clickable again, and the reward video replaces the missing
                // full-screen ad unless it is already showing.
                binding.claimButton.isClickable = true
                if (!dialogShown) {
                    showRewardDialog()
                }
            }
        }, scope = lifecycleScope)
    }

    /**
     * Set only by showRewardDialog; both slot-1023 failure paths check it, so the fallback starts
     * at most once.
     */
    private var dialogShown = false

    // The full-screen ad's (slot 1023) listener: its events are counted; if it can't show, the reward video takes
    // its place, as when it doesn't load. The splash screen's result goes on to the credited screen either way.
    class AdShowCallback(private val dialog: NoviceERewardDialog) : AdEventListener {
        override fun onAdShow() {
            Analytics.trackShow(dialog.getAnalyticsName() + "_full_screen_show")
        }

        override fun onAdClick() {
            Analytics.trackClick(dialog.getAnalyticsName() + "_full_screen_click")
        }

        override fun onAdError(adError: ApiError) {
            if (!dialog.dialogShown) {
                dialog.showRewardDialog()
            }
        }

        /**
         * Unlike the reward video's listener, this one neither stores the bid in
         * FirstTaskManager.profile nor requests slot 1020.
         */
        override fun onBidResult(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
            AdArgsValidator.validate("", "", uuid, "", "", adId, "", "", requestId)
            Analytics.trackBid(dialog.getAnalyticsName() + "_full_screen_close")
        }
    }

    private fun showRewardDialog() {
        // The flag is set before the load starts, so a later slot-1023 error cannot start a second
        // fallback.
        finishNonBaseActivity()
        dialogShown = true
        adDialog.show(
            requireActivity().supportFragmentManager,
            StringDecoder.decode("", "")
        )
        lifecycleScope.launch {
            // Content is hidden 300 ms after the loading dialog is shown.
            delay(300L)
            setInvisible(binding.contentLayout)
        }

        Analytics.trackEvent(getAnalyticsName() + StringDecoder.decode("", ""))
        AdLoader.getInstance().loadAd(2002, listener = object :
            AdLoadListener {
            override fun onAdLoaded(adFlyweight: AdFlyweight) {
                Analytics.trackShow(getAnalyticsName() + StringDecoder.decode("", ""))
                // Slots 1024 and 1012 are reloaded as soon as the video loads; the video itself is
                // shown after the delay in showAdAfterDelay.
                AdLoader.getInstance().reloadAd(1024)
                AdLoader.getInstance().reloadAd(1012)
                lifecycleScope.launch {
                    showAdAfterDelay(adFlyweight)
                }
            }

            override fun onAdFailed() {
                // dialogShown stays true here, so the slot-1023 fallback never runs again; the
                // splash screen is relaunched with REQUEST_CODE, so crediting can still happen.
                adDialog.dismissAllowingStateLoss()
                EventLogger.log("", "", Toaster)
                binding.claimButton.isClickable = true
                AdLoader.getInstance().reloadAd(1020)
                val intent = Intent(requireActivity(), NoviceSplashActivity::class.java)
                startActivityForResult(intent, REQUEST_CODE)
            }
        }, scope = lifecycleScope)
    }

    /**
     * Prefix for every analytics event this dialog sends, including those from AdShowCallback.
     */
    override fun getAnalyticsName(): String = StringDecoder.decode("", "")

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogENoviceRewardBinding =
        DialogENoviceRewardBinding.inflate(
            inflater,
            container,
            false
        )

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
            // Crediting needs the splash screen to return 1012 as its result code; any other
            // result, such as RESULT_CANCELED (0), leaves the dialog open.
            if (requestCode == REQUEST_CODE && resultCode == REQUEST_CODE) {
                showRewardAccountDialog(requireActivity())
                rewardClaimed = true
                lifecycleScope.launch {
                    delay(300L)
                    // The 300 ms delay lets the credited screen open before this dialog goes away.
                    dismissAllowingStateLoss()
                }
            }
    }

    // The members the variant-E helpers (DialogAdEventListener, LaunchOnEndListener, LoadingDialogCoroutine) call.

    /** Whether the reward video's dialog has taken the dialog's place. */
    fun isShowingAd(): Boolean = dialogShown

    /**
     * Allows state loss, so it can be called after the host has saved its state.
     */
    fun dismissDialog() = dismissAllowingStateLoss()

    /** Whether the reward was credited (the splash screen came back and the credited screen opened). */
    var rewardClaimed = false

    fun createBounce(view: View): Animator = createPulseAnimator(view)

    /** Starts a new load: the full-screen ad has not answered and no reward is credited yet. */
    fun resetRewardState() {
        // Both flags are cleared; dialogShown is left as it is, so a fallback that has already
        // started still blocks a second one.
        adFinished = false
        rewardClaimed = false
    }

    /**
     * True when the fragment is no longer attached or is being removed.
     */
    val isDismissed: Boolean get() = !isAdded || isRemoving

    fun createLoadingDialog(): NoviceAdLoadingDialog = loadingDialog

    /** Whether the full-screen ad's load has answered (loaded or failed). */
    val isRewardReady: Boolean get() = adFinished

    fun showReward() = showRewardDialog()

    private suspend fun showAdAfterDelay(ad: AdFlyweight) {
        // The video waits 1 s after loading before it is shown in adContainer.
        delay(1000)
        ad.show2(requireActivity(), binding.adContainer, object : AdEventListener {
            override fun onAdShow() {
                Analytics.trackShow(getAnalyticsName() + StringDecoder.decode("", ""))
            }

            override fun onAdClick() {
                adDialog.dismissAllowingStateLoss()
                // A click counts as watched: the loading dialog closes, the reward is marked and
                // ReloadAdCoroutine runs in the dialog's scope.
                markRewardShown()
                Analytics.trackClick(getAnalyticsName() + StringDecoder.decode("", ""))
                lifecycleScope.launch { ReloadAdCoroutine(this@NoviceERewardDialog).run() }
            }

            override fun onAdError(adError: ApiError) {
                // On a show error the loading dialog closes, a toast is shown and claim becomes
                // clickable again; there is no retry.
                adDialog.dismissAllowingStateLoss()
                ToastHelper.showToast("", "", ToastHelper)
                binding.claimButton.isClickable = true
            }

            override fun onBidResult(
                uuid: String, slotId: Int, platformId: Int,
                adId: String, price: Long, adActivityTime: Long,
                requestId: String,
            ) {
                AdArgsValidator.validate("", "", uuid, "", "", adId, "", "", requestId)

                Analytics.trackBid(getAnalyticsName() + StringDecoder.decode("", ""))

                // The bid is stored as FirstTaskManager.profile, which onRewardReady passes to
                // reportTaskPosition on the next claim; slot 1020 is then requested.
                FirstTaskManager.profile = AdSlotEvent(
                    uuid, slotId, platformId, adId, price, adActivityTime,
                )

                AdManager.getInstance().requestAd(1020)
            }
        })
    }
}
