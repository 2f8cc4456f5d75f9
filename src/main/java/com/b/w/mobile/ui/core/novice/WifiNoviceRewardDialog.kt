/*
 * Shows a full-screen, non-cancelable novice reward dialog that animates the reward amount and
 * then leads the user into an ad. onViewReady fills in a placeholder amount, plays a sound and
 * runs a chain of animations: background glow, star scale-in, then the real amount, the confirm
 * button, a pulsing highlight and a six-second countdown. Confirm closes the dialog directly.
 * Close, or the end of the countdown, calls showAdDialog, which fetches and shows ads in
 * binding.fl and records the bid data in FirstTaskManager.profile. onRewardReady later reads that
 * profile to report the task and hand off to the reward account dialog. ivClose.isClickable acts
 * as shared state that keeps the ad flow from starting twice and lets it restart after a failure.
 */
package com.b.w.mobile.ui.core.novice

import app.ad.FirstTaskManager
import adcore.AdFlyweight
import ad.cache.AdArgsValidator
import adcore.AdShowListener
import adcore.AdError
import adloader.AdLoadCallback
import adloader.AdManager
import app.detect.AppFlags
import android.animation.Animator
import android.animation.ValueAnimator
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.lifecycle.lifecycleScope
import appcore.ActivityTracker
import Deee9695Dee.AppConfigManager
import app.constants.TaskManagerImpl
import app.reward.task.AdSlotEvent
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.adLoadingDialog
import com.b.w.mobile.ui.core.showRewardAccountDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.databinding.DialogWifiNoviceRewardBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import sound.SoundPlayer
import app.text2.StringDecoder
import app.guard.AdManager2 as TaskCenter
import toast.ToastHelper
import analytics.Analytics as EventTracker
import app.userinfo.UserManager
import util.AppGlobals
import app.permission.TimeUtils as CountdownTimer
import util.ScreenUtils
import util.ViewUtils

/**
 * Fills the base novice dialog with its layout, the amount animation and the ad flow; the getters
 * below make it a top-anchored, full-width, full-height window with a strong 0.9 dim.
 */
class WifiNoviceRewardDialog : BaseNoviceRewardDialog<DialogWifiNoviceRewardBinding>() {

    override fun getAnalyticsName(): String = StringDecoder.decode("", "")

    override fun getDimAmount(): Float = 0.9f
    override fun getGravity(): Int = Gravity.TOP

    override fun getDialogHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT
    override fun getDialogWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    /**
     * Created lazily on the first ad request and then reused, so a retry after a failed load shows
     * the same loading dialog instance again.
     */
    private val loadingDialog: BaseDialog<*> by lazy { adLoadingDialog() }

    /**
     * Null until the pulse starts about one second after the star animation ends, so the cancel
     * calls in the click handlers are no-ops before that point.
     */
    private var pulseAnimator: Animator? = null

    /**
     * Sets up the dialog in three phases: placeholder text, then the chained animations (500 ms
     * delay, 150 ms fade, 180 ms delay, 450 ms scale), then a resumed-only phase with the pulse
     * and countdown.
     */
    override fun onViewReady() {
        setCancelOnTouchOutside(false)
        isCancelable = false
        binding.tvConfirm.setOnClickListener {
            this.onConfirmClicked(it)
        }
        // The configured amount is treated as hundredths; the placeholder only mirrors the digit
        // count of amount / 100. For example, 12800 gives 128, a length of 3, and zeroString(3).
        val noviceReward = AppConfigManager.limits.amount
        if (noviceReward % 100 == 0) {
            binding.tvRewardAmount.setText(
                FirstTaskManager.zeroString((noviceReward / 100).toString().length), false
            )
        } else {
            // A fractional amount is split with a decoded separator; the lengths of the first two
            // pieces size the placeholder on each side of a literal dot, so the split must yield
            // at least two pieces.
            val div = (noviceReward / 100f).toString().split(StringDecoder.decode("", ""))
            val amountView = binding.tvRewardAmount
            val helper = FirstTaskManager
            amountView.setText(
                helper.zeroString(div[0].length) + "." + helper.zeroString(
                    div[1].length
                ), false
            )
        }
        // An amount of exactly 12800 gets the distinct max reward sound; every other amount gets
        // the normal one.
        if (noviceReward == 12800) {
            SoundPlayer.play(R.raw.reward_sound_max)
        } else {
            SoundPlayer.play(R.raw.reward_sound)
        }
        // Runs on the fragment's lifecycle scope, so the whole animation chain stops if the dialog
        // is destroyed before it finishes.
        lifecycleScope.launch {
            delay(500L)
            ViewUtils.visible(binding.bgLight)
            // Fades the glow from 0.2 to 1.0 alpha over 150 ms; only its end callback moves the
            // chain on to the star.
            val alphaAnimator = ValueAnimator.ofFloat(0.2f, 1.0f)
            alphaAnimator.duration = 150L
            alphaAnimator.addUpdateListener {
                binding.bgLight.alpha = alphaAnimator.animatedValue as Float
            }
            alphaAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    lifecycleScope.launch {
                        delay(180L)
                        ViewUtils.visible(binding.ivStarLight)
                        // Scales the star up to 1.1 and settles it at 1.0 over 450 ms with a
                        // linear interpolator, for a short overshoot.
                        val scaleAnimator = ValueAnimator.ofFloat(0.75f, 1.1f, 1.0f)
                        scaleAnimator.duration = 450L
                        scaleAnimator.interpolator = LinearInterpolator()
                        scaleAnimator.addUpdateListener {
                            binding.ivStarLight.scaleX = scaleAnimator.animatedValue as Float
                            binding.ivStarLight.scaleY = scaleAnimator.animatedValue as Float
                        }
                        scaleAnimator.addListener(object : Animator.AnimatorListener {
                            override fun onAnimationEnd(animation: Animator) {
                                // The confirm button only appears once the star animation ends, so
                                // the dialog cannot be confirmed before then.
                                ViewUtils.visible(binding.tvConfirm)
                                // The placeholder is replaced with the real value here: the
                                // integer quotient by the configured rate when the amount is a
                                // whole multiple of 100, otherwise the float quotient, which keeps
                                // its fraction.
                                if (noviceReward % 100 == 0) {
                                    binding.tvRewardAmount.setText(
                                        (noviceReward / AppConfigManager.limits.rate).toString()
                                    )
                                } else {
                                    binding.tvRewardAmount.setText(
                                        (noviceReward.toFloat() / AppConfigManager.limits.rate)
                                            .toString()
                                    )
                                }
                                // launchWhenResumed holds back the pulse and countdown while the
                                // dialog is not resumed, so the timer does not run in the
                                // background.
                                lifecycleScope.launchWhenResumed {
                                    delay(1000L)
                                    val animator = createPulseAnimator(binding.ivHighlight)
                                    pulseAnimator = animator
                                    animator.start()
                                    ViewUtils.visible(binding.rlTip)
                                    binding.rlTip.playAnimation()
                                    ViewUtils.visible(binding.tvCountdown)
                                    // The countdown starts at 6; a tick of 0 hides the label
                                    // instead of showing a zero.
                                    CountdownTimer.startCountdown(6, lifecycleScope, onTick = { second ->
                                        if (second == 0) {
                                            ViewUtils.gone(binding.tvCountdown)
                                        } else {
                                            binding.tvCountdown.text =
                                                second.toString() + StringDecoder.decode("", "")
                                        }
                                    }, onFinish = {
                                        // When the countdown ends, the button is clicked on the user's behalf
                                        val button = binding.ivClose
                                        if (button.isClickable) {
                                            button.performClick()
                                        }
                                    })
                                }
                            }

                            override fun onAnimationCancel(animation: Animator) {}
                            override fun onAnimationRepeat(animation: Animator) {}
                            override fun onAnimationStart(animation: Animator) {}
                        })
                        scaleAnimator.start()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
            })
            alphaAnimator.start()
        }
        // ivClose opens the ad flow rather than simply dismissing, and the countdown's onFinish
        // reuses this same listener.
        binding.ivClose.setOnClickListener {
            this.onCloseClicked(it)
        }
        setCancelOnTouchOutside(false)
        isCancelable = false
    }

    /**
     * Closes the dialog without an ad. Turning off ivClose first stops a countdown that is still
     * running from triggering the ad flow after the dismiss.
     */
    private fun onConfirmClicked(view: View) {
        EventTracker.trackClick(getAnalyticsName() + StringDecoder.decode("", ""))
        binding.ivClose.isClickable = false
        // The pulse repeats forever, so it has to be cancelled explicitly on both exit paths.
        pulseAnimator?.cancel()
        closeListener?.trigger()
        UserManager.instance.fetchUserInfo(lifecycleScope)
        dismissAllowingStateLoss()
    }

    /**
     * Disables the clicked view so repeated taps or the countdown cannot start a second request;
     * the failure paths in showAdDialog turn it back on.
     */
    private fun onCloseClicked(view: View) {
        view.isClickable = false
        pulseAnimator?.cancel()
        ViewUtils.gone(binding.rlTip)
        showAdDialog()
    }

    /**
     * Picks one of two decoded event names by the stored ad record price: above 3,000,000 gives
     * the first, and a missing record counts as 0 and gives the second. It then reports the task
     * with the profile saved in onBidResult.
     */
    override fun onRewardReady() {
        val userInfo = FirstTaskManager.loadAdRecord()
        val event = if ((userInfo?.price ?: 0) > 3000000)
            StringDecoder.decode("", "")
        else
            StringDecoder.decode("", "")
        TaskManagerImpl.getPrizeState().reportTaskPosition(event, FirstTaskManager.profile)
        // Refreshes user info and finishes the task without blocking the UI thread, while the
        // reward account dialog opens right away.
        lifecycleScope.launch {
            UserManager.instance.fetchUserInfo(this)
            TaskManagerImpl.finishTask(true)
        }
        showRewardAccountDialog(requireActivity())
        // The 300 ms delay lets the reward account dialog appear before this one is dismissed.
        lifecycleScope.launch {
            delay(300L)
            dismissAllowingStateLoss()
        }
    }

    /**
     * Builds, without starting, a scale animator from 1.0 to 1.1 that reverses every 500 ms and
     * repeats forever; it applies the same scale to every view passed in.
     */
    private fun createPulseAnimator(vararg views: View): Animator {
        val scaleAnimator = ValueAnimator.ofFloat(1f, 1.1f)
        scaleAnimator.addUpdateListener {
            val scale = it.animatedValue as Float
            views.forEach { img ->
                img.scaleX = scale
                img.scaleY = scale
            }
        }
        scaleAnimator.repeatMode = ValueAnimator.REVERSE
        scaleAnimator.repeatCount = ValueAnimator.INFINITE
        scaleAnimator.duration = 500L
        return scaleAnimator
    }

    /**
     * Loads id 1040 at the screen width minus a margin dimension, with 0 passed as the third
     * argument, and shows it in binding.ll once loaded; a failed load leaves binding.ll unchanged.
     */
    fun loadAd() {
        AdManager.getInstance()
            .loadAd(
                1040,
                (ScreenUtils.getScreenWidth(requireActivity()) - resources.getDimension(R.dimen.unlock_item_advertising_margin_other_top))
                    .toInt(),
                0,
                object : AdLoadCallback {
                    override fun onAdLoaded(adFlyweight: AdFlyweight) {
                        ViewUtils.visible(binding.ll)
                        activity?.let {
                            adFlyweight.show(
                                it,
                                binding.ll,
                                null
                            )
                        }
                    }

                    override fun onAdFailed() {
                    }
                }, lifecycleScope
            )
    }

    /**
     * Shows the loading dialog and fetches id 2001. The returned ad is shown in binding.fl in the
     * current top activity, not necessarily this fragment's activity; each path out of the
     * listener either dismisses the loading dialog or leaves it open.
     */
    private fun showAdDialog() {
        val dialog = loadingDialog
        dialog.show(requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
        lifecycleScope.launch {
            delay(300L)
            // After 300 ms the ad container is made invisible rather than gone, so it keeps its
            // layout space while the ad is prepared.
            ViewUtils.invisible(binding.fl)
        }
        EventTracker.trackRequest(StringDecoder.decode("", ""))
        AdManager.getInstance()
            .fetchAd(
                2001,
                callback = object : AdLoadCallback {
                    override fun onAdLoaded(adFlyweight: AdFlyweight) {
                        EventTracker.trackLoaded(StringDecoder.decode("", ""))
                        // Preloads id 1022 as soon as 2001 loads, before the same id is fetched
                        // later in the click path.
                        AdManager.getInstance().preloadAd(1022)
                        lifecycleScope.launch {
                            // Waits one second after loading before showing, while the loading
                            // dialog stays on screen.
                            delay(1000L)
                            val activity = ActivityTracker.getInstance().topActivity
                            if (activity != null) {
                                adFlyweight.show(
                                    activity,
                                    binding.fl,
                                    object : AdShowListener {
                                        override fun onAdShow() {
                                            EventTracker.trackAdClick(StringDecoder.decode("", ""))
                                        }

                                        // Dismisses the loading dialog and calls markRewardShown.
                                        // It then preloads 1040 at a fixed height plus 1020, waits
                                        // 5 seconds, refreshes the task center, and fetches and
                                        // shows 1022 in the same container unless the ad block
                                        // flag is set.
                                        override fun onAdClick() {
                                            loadingDialog.dismissAllowingStateLoss()
                                            markRewardShown()
                                            EventTracker.trackClose(StringDecoder.decode("", ""))
                                            lifecycleScope.launch {
                                                val adManager = AdManager.getInstance()
                                                adManager.preloadAd(
                                                    1040,
                                                    activity.resources.getDimension(R.dimen.novice_ad_preload_height)
                                                        .toInt()
                                                )
                                                AdManager.getInstance().preloadAd(1020)
                                                delay(5000L)
                                                TaskCenter.getInstance().refresh()
                                                if (!AppFlags.isAdBlocked()) {
                                                    EventTracker.trackRequest(StringDecoder.decode("", ""))
                                                    AdManager.getInstance().fetchAd(
                                                        1022,
                                                        callback = object : AdLoadCallback {
                                                            override fun onAdLoaded(adFlyweight: AdFlyweight) {
                                                                EventTracker.trackLoaded(StringDecoder.decode("", ""))
                                                                // The top activity is read again after the fetch,
                                                                // because it may have changed during the 5-second
                                                                // wait; when there is none, the ad is not shown.
                                                                val topActivity = ActivityTracker.getInstance().topActivity
                                                                if (topActivity != null) {
                                                                    adFlyweight.show(
                                                                        topActivity,
                                                                        binding.fl,
                                                                        object : AdShowListener {
                                                                            override fun onAdShow() {
                                                                                EventTracker.trackClose(
                                                                                    StringDecoder.decode("", "")
                                                                                )
                                                                            }

                                                                            override fun onAdClick() {
                                                                                EventTracker.trackClose(
                                                                                    StringDecoder.decode("", "")
                                                                                )
                                                                            }

                                                                            override fun onAdError(adError: AdError) {
                                                                            }

                                                                            override fun onBidResult(
                                                                                uuid: String, slotId: Int, platformId: Int,
                                                                                adId: String, price: Long,
                                                                                adActivityTime: Long, requestId: String
                                                                            ) {
                                                                                // Passes uuid, adId and requestId to the validator
                                                                                // in fixed argument positions, with the other
                                                                                // positions left empty.
                                                                                AdArgsValidator.validate(
                                                                                    "", "", uuid, "", "", adId, "", "",
                                                                                    requestId
                                                                                )
                                                                                EventTracker.trackAdShow(
                                                                                    StringDecoder.decode("", "")
                                                                                )
                                                                                AdManager.getInstance().preloadAd(1020)
                                                                            }
                                                                        }
                                                                    )
                                                                }
                                                            }

                                                            override fun onAdFailed() {}
                                                        },
                                                        scope = lifecycleScope
                                                    )
                                                }
                                            }
                                        }

                                        // On a show error, the user gets a toast and ivClose
                                        // becomes clickable again so the ad flow can be retried.
                                        override fun onAdError(adError: AdError) {
                                            loadingDialog.dismissAllowingStateLoss()
                                            ToastHelper.show("", "", AppGlobals.context)
                                            binding.ivClose.isClickable = true
                                        }

                                        override fun onBidResult(
                                            uuid: String, slotId: Int, platformId: Int, adId: String,
                                            price: Long, adActivityTime: Long, requestId: String
                                        ) {
                                            AdArgsValidator.validate("", "", uuid, "", "", adId, "", "", requestId)
                                            EventTracker.trackAdShow(StringDecoder.decode("", ""))
                                            // Saves the bid details as the profile that
                                            // onRewardReady reports later, so this callback has to
                                            // run before onRewardReady for the report to carry
                                            // this ad's data.
                                            FirstTaskManager.profile =
                                                AdSlotEvent(uuid, slotId, platformId, adId, price, adActivityTime)
                                        }
                                    }
                                )
                            }
                        }
                    }

                    // Handles a failed 2001 fetch the same way as a show error: it dismisses the
                    // loading dialog, shows a toast and re-enables ivClose.
                    override fun onAdFailed() {
                        loadingDialog.dismissAllowingStateLoss()
                        ToastHelper.show("", "", AppGlobals.context)
                        binding.ivClose.isClickable = true
                    }
                },
                scope = lifecycleScope
            )
    }

    /**
     * Inflates with attachToRoot set to false, because the dialog framework adds the root view
     * itself.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogWifiNoviceRewardBinding {
        val tipKeepDialog = DialogWifiNoviceRewardBinding.inflate(
            inflater,
            container,
            false
        )
        return tipKeepDialog
    }
}
