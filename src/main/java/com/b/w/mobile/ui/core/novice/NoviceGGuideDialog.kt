/*
 * A full-screen, dimmed novice guide dialog plays a sound, pops its content in with a scale
 * animation, and after seven seconds clicks its own reward button. A user tap or that automatic
 * click on the reward button opens a follow-up reward dialog and closes this one. The open-app
 * button instead starts an intent and closes the dialog. The reward button's clickable flag acts
 * as a shared guard: every exit path clears it, so the countdown's automatic click does not run
 * after a tap or reward. An ad is requested three seconds in and shown inline.
 */
package com.b.w.mobile.ui.core.novice

import ad.cache.AdFlyweight
import ad.loader.AdLoadListener
import ad.loader.AdLoader
import analytics.Analytics as EventTracker
import animation.createGrowPulseAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import androidx.lifecycle.lifecycleScope
import app.ad.FirstTaskManager
import app.permission.TimeUtils as CountdownTimer
import app.permission.setVisible
import app.text2.StringDecoder
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.databinding.DialogNoviceGGuideBinding
import com.b.w.mobile.ui.core.showRewardAccountDialog
import sound.SoundManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NoviceGGuideDialog : BaseNoviceRewardDialog<DialogNoviceGGuideBinding>() {

    /**
     * Lazy, so the follow-up dialog is built only when the reward path actually runs.
     */
    private val rewardDialog by lazy { NoviceGRewardDialog() }

    override fun getDialogWidth() = WindowManager.LayoutParams.MATCH_PARENT

    override fun getDialogHeight() = WindowManager.LayoutParams.MATCH_PARENT

    override fun getDimAmount() = 0.8f

    override fun onViewReady() {
        SoundManager.play(R.raw.novice_guide_sound)
        binding.openAppButton.setOnClickListener {
            onOpenAppClick(it)
        }
        // Content appears 200 ms after the view is ready. It then scales 0.75 to 1.1 and back to 1
        // over 450 ms, a linear overshoot pop.
        lifecycleScope.launch {
            delay(200)
            binding.contentLayer.setVisible()
            lifecycleScope.launch {
                ValueAnimator.ofFloat(0.75f, 1.1f, 1f).apply {
                    duration = 450
                    interpolator = LinearInterpolator()
                    addUpdateListener {
                        binding.contentLayer.scaleX = it.animatedValue as Float
                        binding.contentLayer.scaleY = it.animatedValue as Float
                    }
                }.start()
            }
        }
        createGrowPulseAnimator(binding.rewardButton).start()
        // 倒计时结束后自动点击领取按钮
        CountdownTimer.startCountdown(
            total = 7,
            scope = lifecycleScope,
            onTick = { remain ->
                binding.countdownText.text = "$remain${StringDecoder.decode("", "")}"
            },
            onFinish = {
                val view = binding.rewardButton
                if (view.isClickable) {
                    // Goes through onRewardClick exactly like a user tap. The clickable check
                    // skips it if a tap, open-app or reward already disabled the button.
                    view.performClick()
                }
                EventTracker.logEvent(getAnalyticsName() + StringDecoder.decode("", ""))
            }
        )
        // The ad request waits 3 s and belongs to lifecycleScope, so it is dropped if the dialog
        // is destroyed first.
        lifecycleScope.launch {
            delay(3000)
            loadAd()
        }
        binding.rewardButton.setOnClickListener { onRewardClick(it) }
    }

    override fun onRewardReady() {
        // Clearing the flag keeps the pending countdown from also taking the reward-click path.
        binding.rewardButton.isClickable = false
        activity?.run {
            showRewardAccountDialog(this)
            // The account dialog is shown and the flag reset only while an activity is attached.
            FirstTaskManager.initialized = false
        }
        lifecycleScope.launch {
            delay(300)
            dismissAllowingStateLoss()
        }
    }

    private fun onOpenAppClick(view: View) {
        // Disables the reward button so a still-running countdown cannot auto-click it.
        binding.rewardButton.isClickable = false
        EventTracker.logEvent(getAnalyticsName() + StringDecoder.decode("", ""))
        context?.startActivity(Intent(context?.packageName + StringDecoder.decode("", "")).apply {
            putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            addCategory(StringDecoder.decode("", ""))
        })
        dismissAllowingStateLoss()
    }

    private fun onRewardClick(view: View) {
        EventTracker.logEvent(getAnalyticsName() + StringDecoder.decode("", ""))
        // Disabled before showing the next dialog, so repeated taps cannot show it twice.
        view.isClickable = false
        rewardDialog.show(requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
        this.dismissAllowingStateLoss()
    }

    private fun loadAd() {
        EventTracker.trackRequest(getAnalyticsName() + StringDecoder.decode("", ""))
        AdLoader.getInstance().loadAd(
            slotId = 1042,
            adWidth = resources.getDimension(R.dimen.ad_media_aspect_ratio).toInt(),
            adHeight = 0,
            listener = object : AdLoadListener {
                // After showing, the same slot is reloaded so a fresh ad is queued.
                override fun onAdLoaded(adFlyweight: AdFlyweight) {
                    binding.adContainer.setVisible()
                    adFlyweight.show2(requireActivity(), binding.adContainer, null)
                    AdLoader.getInstance().reloadAd(
                        slotId = 1042,
                        adWidth = resources.getDimension(R.dimen.ad_media_aspect_ratio).toInt()
                    )
                }

                // On failure the container is left as it was.
                override fun onAdFailed() {
                    // 广告加载失败，无处理
                }
            },
            scope = lifecycleScope
        )
    }

    /**
     * Prefix for every event name this dialog logs.
     */
    override fun getAnalyticsName(): String {
        return StringDecoder.decode("", "")
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogNoviceGGuideBinding {
        // Not attached here; the dialog framework adds the root view itself.
        return DialogNoviceGGuideBinding.inflate(inflater, container, false)
    }
}
