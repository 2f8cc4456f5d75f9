package com.b.w.mobile.ui.core.novice

import ad.cache.AdInstance
import ad.cache.CachedAd
import ad.loader.AdLoadListener
import ad.loader.AdLoader
import analytics.Analytics
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.ad.FirstTaskManager
import app.constants.TaskManagerImpl
import app.detect.AppFlags
import app.guard.AdManager2
import app.permission.TimeUtils
import app.permission.setGone
import app.permission.setInvisible
import app.permission.setVisible
import app.text2.StringDecoder
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.currentVariant
import com.b.w.mobile.ui.core.showRewardAccountDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.databinding.DialogDNoviceRewardBinding
import Deee9695Dee.AppConfigManager
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import sound.SoundManager
import ad.cache.AdArgsValidator
import ad.cache.AdEventListener
import ad.cache.AdItem
import ads.error.ApiError
import app.reward.task.AdSlotEvent
import app.permission.ToastHelper
import app.progress.ui.EventLogger
import com.b.w.mobile.ui.core.adLoadingDialog

class NoviceDRewardDialog : BaseNoviceRewardDialog<DialogDNoviceRewardBinding>() {

    private val dialogLazy = lazy { DialogFactory() }
    override fun getAnalyticsName(): String = currentVariant() + StringDecoder.decode("", "")
    override fun getDimAmount(): Float = 0.9f
    override fun getGravity(): Int = Gravity.TOP
    override fun getDialogWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT
    override fun getDialogHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun onViewReady() {
        setCancelOnTouchOutside(false)
        isCancelable = false
        val cents = AppConfigManager.limits.amountCents
        if (cents % 100 == 0) {
            binding.numberView.setText(FirstTaskManager.zeroString((cents / 100).toString().length), false)
        } else {
            val split = (cents / 100f).toString().split(StringDecoder.decode("", ""))
            binding.numberView.setText(
                FirstTaskManager.zeroString(split[0].length) + "." + FirstTaskManager.zeroString(split[1].length),
                false
            )
        }
        if (cents == 12800) {
            SoundManager.play(R.raw.reward_top_sound)
        } else {
            SoundManager.play(R.raw.reward_sound)
        }
        lifecycleScope.launch {
            delay(500)
            binding.rewardView.setVisible()
            val animator = ValueAnimator.ofFloat(0.2f, 1f)
            animator.duration = 150
            animator.addUpdateListener { binding.rewardView.alpha = animator.animatedValue as Float }
            animator.addListener(RewardAnimationListener(this@NoviceDRewardDialog, cents))
            animator.start()
        }
        binding.btnClaim.setOnClickListener { onCloseClicked(it) }
        setCancelOnTouchOutside(false)
        isCancelable = false
    }

    override fun onRewardReady() {
        val recordPrice = FirstTaskManager.loadAdRecord()?.price ?: 0
        val positionKey = if (recordPrice > 3000000) StringDecoder.decode("", "") else StringDecoder.decode("", "")
        val taskReporter = TaskManagerImpl.getPrizeState()
        taskReporter.reportTaskPosition(positionKey, FirstTaskManager.profile)
        lifecycleScope.launch {
            TaskManagerImpl.finishTask(true)
        }
        activity?.let {
            showRewardAccountDialog(it)
        }
        lifecycleScope.launch {
            delay(300)
            this@NoviceDRewardDialog.dismissAllowingStateLoss()
        }
    }

    private fun onCloseClicked(view: View) {
        view.isClickable = false
        createScaleAnimator(binding.ivBtnIcon).cancel()
        binding.closeBtn.setGone()
        showResultDialog()
    }

    private val resultDialog: BaseDialog<*>
        get() {
            return dialogLazy.value
        }

    private fun showResultDialog() {
        resultDialog.show(requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
        lifecycleScope.launch {
            delay(300)
            // a reward video that failed within the delay gave the claim back: the dialog stays
            if (!binding.btnClaim.isClickable) binding.rootLayout.setInvisible()
        }
        if (currentVariant() == StringDecoder.decode("", "")) {
            Analytics.trackEvent(StringDecoder.decode("", ""))
            lifecycleScope.launch {
                val record = async { fetchSecondaryAd() }
                val ad = async { fetchPrimaryAd() }
                val recordAd = record.await()
                val price = (recordAd as? CachedAd)?.price ?: -1
                val shownAd = ad.await()
                val adShow = (shownAd as? CachedAd)?.price ?: -1
                val limit = (AppConfigManager.config?.stdEcpm ?: 300) * 10000
                val guard = AdManager2.getGuard()
                guard.check()
                if (!AppFlags.isEmulator()) {
                    val guard2 = AdManager2.getGuard()
                    guard2.check()
                    if (!AppFlags.isRooted()) {
                        AdLoader.getInstance().reloadAd(1021)
                    }
                }
                if (price < limit && adShow < limit) {
                    claimReward(2005, 1026)
                } else {
                    // Show whichever of the two loaded ads bids higher
                    val cachedAd = if (price > adShow) {
                        FirstTaskManager.pendingCount = 2005
                        recordAd
                    } else {
                        FirstTaskManager.pendingCount = 1026
                        shownAd
                    }
                    val activity = activity ?: return@launch
                    Analytics.trackShow(StringDecoder.decode("", ""))
                    cachedAd?.show2(activity, binding.rootLayout, RewardAdListener(this@NoviceDRewardDialog))
                }
            }
        } else if (currentVariant() == StringDecoder.decode("", "")) {
            claimReward(2006)
        } else {
            claimReward()
        }
    }

    private suspend fun fetchPrimaryAd(): AdInstance? = suspendCoroutine { continuation ->
        AdLoader.getInstance().loadAd(1026, listener = object : AdLoadListener {
            override fun onAdLoaded(adFlyweight: AdInstance) = continuation.resume(adFlyweight)
            override fun onAdFailed() = continuation.resume(null)
        })
    }

    private suspend fun fetchSecondaryAd(): AdInstance? = suspendCoroutine { continuation ->
        AdLoader.getInstance()
            .loadAd(2005, listener = object : AdLoadListener {
                override fun onAdLoaded(adFlyweight: AdInstance) = continuation.resume(adFlyweight)
                override fun onAdFailed() = continuation.resume(null)
            })
    }

    private fun createScaleAnimator(vararg buttonViews: View): Animator {
        val animator = ValueAnimator.ofFloat(1.0f, 1.1f)
        animator.addUpdateListener { applyScale(buttonViews, it) }
        animator.repeatMode = ValueAnimator.REVERSE
        animator.repeatCount = ValueAnimator.INFINITE
        animator.setDuration(500)
        return animator
    }

    private fun applyScale(views: Array<out View>, animator: ValueAnimator) {
        val value = animator.animatedValue as Float
        for (view in views) {
            view.scaleX = value
            view.scaleY = value
        }
    }

    private fun claimReward(
        rewardSlot: Int = 2001,
        internalSlot: Int = 1022
    ) {
        Analytics.trackEvent(currentVariant() + StringDecoder.decode("", ""))
        AdLoader.getInstance()
            .loadAd(rewardSlot, listener = NoviceDRewardAdListener(internalSlot, this), scope = lifecycleScope)
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogDNoviceRewardBinding {
        return DialogDNoviceRewardBinding.inflate(inflater, container, false)
    }

    fun getBindingOf(): DialogDNoviceRewardBinding = binding

    fun getDialogOf(): BaseDialog<*> = resultDialog

    companion object {
        fun getBindingOf(dialog: NoviceDRewardDialog): DialogDNoviceRewardBinding = dialog.binding

        fun getDialogOf(dialog: NoviceDRewardDialog): BaseDialog<*> = dialog.resultDialog
    }

    // Once the reward card is in: the amount rolls from its placeholder to the novice reward, the layer scales in
    // and the countdown runs; at its end the claim button is clicked for the user.
    class RewardAnimationListener(
        private val dialog: NoviceDRewardDialog,
        private val cents: Int
    ) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            val amount = if (cents % 100 == 0) (cents / 100).toString() else (cents / 100f).toString()
            dialog.binding.numberView.setText(amount, true)
            dialog.binding.scaleLayer.setVisible()
            val animator = ValueAnimator.ofFloat(0.7f, 1f)
            animator.duration = 250
            animator.addUpdateListener(ScaleUpdateListener(dialog, animator))
            animator.start()
            dialog.binding.countdownText.setVisible()
            TimeUtils.startCountdown(7, dialog.lifecycleScope, CountdownUpdater(dialog), onFinish = ClickIfClickable(dialog))
        }
    }

    private suspend fun LoadRewardCoroutine(): AdItem? = fetchPrimaryAd()

    private suspend fun LoadAdConfigCoroutine(): AdItem? = fetchSecondaryAd()

    object DialogFactory : () -> BaseDialog<*> {
        override fun invoke(): BaseDialog<*> = adLoadingDialog()
    }

    class ClickIfClickable(private val dialog: NoviceDRewardDialog) : () -> Unit {
        override fun invoke() {
            val view = dialog.binding.btnClaim
            if (view.isClickable) {
                view.performClick()
            }
        }
    }

    // Hides the countdown text once it reaches zero, otherwise shows the remaining seconds.
    class CountdownUpdater(private val dialog: NoviceDRewardDialog) : (Int) -> Unit {
        override fun invoke(seconds: Int) {
            if (seconds == 0) {
                dialog.binding.countdownText.setGone()
            } else {
                dialog.binding.countdownText.text = seconds.toString().plus("")
            }
        }
    }

    class RewardAdListener(private val dialog: NoviceDRewardDialog) : AdEventListener {

        override fun onAdShow() {
            Analytics.trackShow("")
        }

        override fun onAdClick() {
            dialog.resultDialog.dismissAllowingStateLoss()
            dialog.markRewardShown()
            Analytics.trackClick("")
            dialog.lifecycleScope.launch {
                AdLoader.getInstance().preload(1040, dialog.resources.getDimension(R.dimen.FFbb6b831bb).toInt())
            }
        }

        override fun onAdError(adError: ApiError) {
            dialog.resultDialog.dismissAllowingStateLoss()
            EventLogger.log("", "", ToastHelper)
            dialog.binding.btnClaim.isClickable = true
        }

        override fun onBidResult(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
            AdArgsValidator.validate("", "", uuid, "", "", adId, "", "", requestId)
            Analytics.trackBid("")
            FirstTaskManager.profile = AdSlotEvent(uuid, slotId, platformId, adId, price, adActivityTime)
        }
    }

    class ScaleUpdateListener(
        private val dialog: NoviceDRewardDialog,
        private val animator: ValueAnimator
    ) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            dialog.binding.scaleLayer.scaleX = animator.animatedValue as Float
            dialog.binding.scaleLayer.scaleY = animator.animatedValue as Float
        }
    }
}
