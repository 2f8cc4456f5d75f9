/*
 * Shows a full-screen reward dialog that the user cannot cancel, and uses it as the container for
 * ads. It plays an entrance animation, then a pulse and a hand-wave animation, and asks AdLoader
 * to reload. Pressing confirm loads an ad with this dialog as listener, and the loaded ad is shown
 * in adContainer. When a bid result arrives, the dialog sets the next zero time and opens
 * Reward5CompleteDialog. That dialog's dismiss callback loads another ad into this dialog's
 * container and then dismisses this dialog.
 */
package com.b.w.mobile.ui.core.wallet

import ad.cache.AdArgsValidator
import ad.cache.AdEventListener
import ad.cache.AdFlyweight as CachedAd
import ad.loader.AdLoadListener
import ad.loader.AdLoader
import ads.error.ApiError
import analytics.Tracker
import android.animation.Animator
import android.animation.AnimatorSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.timer.setTimeOut
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import animation.createDialogEntranceAnimator
import animation.createFastPulseAnimator
import animation.createHandWaveAnimator
import app.constants.TaskManagerImpl
import app.permission.TimeUtils
import app.permission.Toaster
import app.permission.setVisible
import app.progress.ui.TextLogger
import app.response.json.TimeSync
import app.text2.StringDecoder
import Deee9695Dee.ActivityCallback
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.databinding.DialogReward5RpBinding

class Reward5RpDialog : BaseDialog<DialogReward5RpBinding>(),
    AdLoadListener, AdEventListener {

    /**
     * This is read from the arguments on first access and is false when there is no arguments
     * bundle. RewardCompleteCallback uses it to decide whether this dialog's dismissListener is
     * cleared before dismissing.
     */
    val rewardArgFlag by lazy {
        arguments?.getBoolean(StringDecoder.decode("", "")) ?: false
    }

    override fun onAdFailed() {
        requestActivityRefresh()
        TextLogger.log("", "", Toaster)
    }

    override fun onAdLoaded(ad: CachedAd) {
        requestActivityRefresh()
        // Passing this dialog as the event listener routes the ad's clicks and bid results back
        // into onAdClick and onBidResult.
        ad.show(requireActivity(), binding.adContainer, this)
    }

    override fun onAdShow() {}

    override fun onAdClick() {
        requestActivityRefresh()
    }

    override fun onAdError(error: ApiError) {}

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
            "", "", uuid, "", "", adId, "", "", requestId
        )
        // 86400000 ms = one day
        val nextDay = TimeUtils.startOfDay(TimeSync.elapsedMillis()) + 86400000
        // If startOfDay returns T, the zero time stored is T + 86400000, which is the start of the
        // following day.
        TaskManagerImpl.setZeroTime(nextDay)
        // This runs after the zero time is stored, so a detached dialog still updates it but shows
        // no completion dialog.
        val activity = this.activity ?: return
        val successDialog = Reward5CompleteDialog()
        // The callback holds both dialogs so that when the completion dialog closes, it can still
        // reach this dialog's binding and dismiss it.
        successDialog.dismissListener = RewardCompleteCallback(successDialog, this)
        successDialog.show(activity.supportFragmentManager, StringDecoder.decode("", ""))
    }

    class AnimatorChainListener(
        val first: Animator,
        val second: AnimatorSet
    ) : Animator.AnimatorListener {

        /**
         * The pulse and hand-wave animators start only after the entrance animation ends, so they
         * begin once the layout has settled.
         */
        override fun onAnimationEnd(animation: Animator) {
            first.start()
            second.start()
            AdLoader.instance().reloadAd(2000)
        }

        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }

    class RewardCompleteCallback(
        val dialog: Reward5CompleteDialog,
        val rpDialog: Reward5RpDialog
    ) : ActivityCallback {

        override fun onActivity(activity: FragmentActivity) {
            // Loads with 1020 and shows the ad in this dialog's adContainer with a null event
            // listener, so that ad's bid results do not reopen the completion flow.
            AdLoader.instance().loadAd(1020, listener = object : AdLoadListener {
                override fun onAdFailed() {}

                override fun onAdLoaded(ad: CachedAd) {
                    ad.show(activity, rpDialog.binding.adContainer, null)
                }
            }, scope = activity.lifecycleScope)

            // When the argument flag is set, the dismissListener is cleared first, so dismissing
            // here does not notify it.
            if (rpDialog.rewardArgFlag) {
                rpDialog.dismissListener = null
            }
            rpDialog.dismissAllowingStateLoss()
        }
    }

    override fun getAnalyticsName(): String = StringDecoder.decode("", "")

    override fun getDimAmount(): Float = 0f

    override fun getDialogWidth(): Int = -1

    override fun getDialogHeight(): Int = -1

    /**
     * The dialog cannot be cancelled by touching outside or by pressing back, so the close button
     * is the only way out. That button stays hidden until the timeout fires.
     */
    override fun onViewReady() {
        setCancelOnTouchOutside(false)
        setCancelable(false)
        startIntroAnimation()

        binding.confirmButton.setOnClickListener {
            Tracker.trackEvent(StringDecoder.decode("", ""))
            requestActivityClose()
            AdLoader.instance().loadAd(2000, listener = this, scope = lifecycleScope)
        }

        binding.closeButton.setOnClickListener {
            dismissAllowingStateLoss()
        }

        setTimeOut(this, 3L) {
            binding.closeButton.setVisible()
        }
    }

    /**
     * Only the entrance animator is started here; the listener attached to it starts the other
     * two.
     */
    fun startIntroAnimation() {
        val animatorSet1 = createFastPulseAnimator(binding.glowIcon)

        val animator1 = createHandWaveAnimator(binding.handView, binding.waveView)

        val animatorSet2 = createDialogEntranceAnimator(binding.layerGroup)
        animatorSet2.addListener(AnimatorChainListener(animatorSet1, animator1))
        animatorSet2.start()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogReward5RpBinding {
        // Passing false leaves attaching the inflated root to the caller.
        return DialogReward5RpBinding.inflate(
            inflater,
            container,
            false
        )
    }
}
