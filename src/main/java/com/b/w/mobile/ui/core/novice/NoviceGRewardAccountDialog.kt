/*
 * Shows a full-screen reward dialog that plays a sound, displays a configured amount, and animates
 * an overlay and then a scaling layer into view. The reward button first requests an ad on slot
 * 1020 and locks itself while the request runs. rewardClaimable turns true when that ad is clicked
 * or a 3-second fallback fires, and after that the same button calls processClaim(true). The claim
 * button calls processClaim(false) at once and posts a ClaimRequestEvent on the application-scope
 * FlowBusCore. When the slot 1020 ad fails to load, fails to show, or reports a bid result, a card
 * ad on slot 1040 is loaded after 2 seconds.
 */
package com.b.w.mobile.ui.core.novice

import ad.cache.AdEventListener
import ad.cache.AdFlyweight
import ad.loader.AdLoadListener
import ad.loader.AdManager
import ads.error.ApiError
import analytics.Analytics
import android.animation.Animator
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.lifecycle.lifecycleScope
import animation.createGrowPulseAnimator
import app.ad.ClaimRequestEvent
import app.ad.FirstTaskManager
import app.ad.OpenWalletEvent
import Deee9695Dee.AppConfigManager
import app.constants.TaskManagerImpl
import app.permission.TimeUtils as Countdown
import app.permission.setInvisible
import app.permission.setVisible
import app.response.json.TimeSync
import app.sound.SoundManager
import app.text2.StringDecoder
import app.wallet.RewardSuccessEvent
import app.wallet.WalletManager
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.databinding.DialogNoviceGRewardAccountBinding
import com.b.w.mobile.ui.core.dialog.loading.NoviceAdLoadingDialog
import java.text.DecimalFormat
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NoviceGRewardAccountDialog : BaseDialog<DialogNoviceGRewardAccountBinding>() {

    /**
     * Gate shared by the button handler, the 3-second fallback and the ad click callback. Once
     * true, the reward button claims instead of requesting another ad, and nothing here sets it
     * back to false.
     */
    var rewardClaimable = false

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogNoviceGRewardAccountBinding {
        return DialogNoviceGRewardAccountBinding.inflate(inflater, container, false)
    }

    override fun getDialogWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getDialogHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getAnalyticsName(): String {
        return StringDecoder.decode("", "")
    }

    override fun onViewReady() {
        SoundManager.play(R.raw.token)
        // The amount is stored in hundredths. For example, 500 shows as "5", while 250 is passed
        // to DecimalFormat as 2.5f.
        if (AppConfigManager.limits.amount % 100 == 0) {
            binding.amountText.text = "${AppConfigManager.limits.amount / 100}"
        } else {
            binding.amountText.text = DecimalFormat(StringDecoder.decode("", "")).format(AppConfigManager.limits.amount / 100f)
        }
        // Entrance sequence: after 500 ms the overlay fades from 0.2 to full alpha over 150 ms.
        // When that ends, it waits 180 ms and the scale layer grows from 0.7 to 1 over 250 ms.
        lifecycleScope.launch {
            delay(500)
            binding.overlay.setVisible()
            ValueAnimator.ofFloat(0.2f, 1f).apply {
                duration = 150
                addUpdateListener {
                    binding.overlay.alpha = it.animatedValue as Float
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {

                    }

                    override fun onAnimationEnd(animation: Animator) {
                        lifecycleScope.launch {
                            delay(180)
                            binding.scaleLayer.setVisible()
                            ValueAnimator.ofFloat(0.7f, 1f).apply {
                                duration = 250
                                interpolator = LinearInterpolator()
                                addUpdateListener {
                                    binding.scaleLayer.scaleX = it.animatedValue as Float
                                    binding.scaleLayer.scaleY = it.animatedValue as Float
                                }
                            }.start()
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationRepeat(animation: Animator) {

                    }

                })
            }.start()
        }
        binding.claimButton.setOnClickListener { onClaimClicked(it) }
        binding.rewardButton.setOnClickListener { onRewardButtonClicked(it) }
        // Auto-press the reward button when the countdown ends, if it is still enabled
        Countdown.startCountdown(2, lifecycleScope, {}) {
            // isClickable is false while requestRewardAd is in flight, so the auto-press is
            // skipped then and no second ad request starts.
            if (binding.rewardButton.isClickable) {
                binding.rewardButton.performClick()
            }
        }
        createGrowPulseAnimator(binding.rewardButton).start()
    }

    private fun onRewardButtonClicked(view: View) {
        Analytics.trackClick(getAnalyticsName() + StringDecoder.decode("", ""))
        if (rewardClaimable) {
            processClaim(true)
        } else {
            // The button stays locked until an ad click or the 3-second fallback sets it clickable
            // again, which stops repeated presses from starting more loads.
            view.isClickable = false
            requestRewardAd()
        }
    }

    /**
     * Claims without opening the wallet. The ClaimRequestEvent is posted right away, before
     * processClaim's delayed events fire.
     */
    private fun onClaimClicked(view: View) {
        Analytics.trackClick(getAnalyticsName() + StringDecoder.decode("", ""))
        processClaim(false)
        val claimRequestEvent = ClaimRequestEvent()
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(FlowBusCore::class.java)
            .postEvent(ClaimRequestEvent::class.java.name, claimRequestEvent, 0L)
    }

    fun processClaim(isWallet: Boolean) {
        binding.adLayout.setInvisible()
        val messageId = FirstTaskManager.loadAdRecord()
        // Picks one of two report keys by the recorded ad price. A price above 3000000 takes the
        // first key, and anything else takes the second, including no record, which counts as 0.
        val subjectIds = if ((messageId?.price ?: 0) > 3000000) StringDecoder.decode("", "") else StringDecoder.decode("", "")
        TaskManagerImpl.prizeState.report(subjectIds, FirstTaskManager.profile)
        // finishTask runs to completion before the last cash time is stored, because both calls
        // run in order inside one coroutine.
        lifecycleScope.launch {
            TaskManagerImpl.finishTask(true)
            WalletManager.setLastCashTime(TimeSync.elapsedMillis())
        }
        // Runs in loadingDialog's scope rather than this dialog's, because this dialog is
        // dismissed inside the block. The success event, and the wallet event if requested, are
        // posted only after both dismissals.
        loadingDialog.lifecycleScope.launch {
            delay(1500)
            loadingDialog.dismissAllowingStateLoss()
            dismissAllowingStateLoss()
            val rewardSuccessEvent = RewardSuccessEvent()
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(FlowBusCore::class.java)
                .postEvent(RewardSuccessEvent::class.java.name, rewardSuccessEvent, 0L)
            // isWallet is true only on the reward button path, so only that path asks for the
            // wallet to open.
            if (isWallet) {
                val openWalletEvent = OpenWalletEvent()
                ApplicationScopeViewModelProvider.getApplicationScopeViewModel(FlowBusCore::class.java)
                    .postEvent(OpenWalletEvent::class.java.name, openWalletEvent, 0L)
            }
        }
        loadingDialog.show(requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
    }

    /**
     * Loads a card ad on slot 1040, sized by novice_ad_width with 0 as the third argument. On
     * success it shows the ad in adCard and reloads the slot, but only while the fragment is
     * attached to an activity. On failure nothing happens.
     */
    fun loadAdIntoCard() {
        Analytics.trackShow(getAnalyticsName() + StringDecoder.decode("", ""))
        AdManager.get().loadAd(
            1040,
            resources.getDimension(R.dimen.novice_ad_width).toInt(),
            0,
            object : AdLoadListener {

                override fun onAdLoaded(adFlyweight: AdFlyweight) {
                    binding.adCard.setVisible()
                    activity?.let {
                        adFlyweight.show(it, binding.adCard, null)
                        AdManager.get()
                            .reloadAd(1040, resources.getDimension(R.dimen.novice_ad_width).toInt())
                    }
                }

                override fun onAdFailed() {

                }
            }, lifecycleScope
        )
    }

    /**
     * Created lazily and kept as one instance, so every show and dismiss from requestRewardAd and
     * processClaim acts on the same dialog.
     */
    val loadingDialog: NoviceAdLoadingDialog by lazy {
        NoviceAdLoadingDialog()
    }

    /**
     * Two paths run at once: a timeout coroutine and the ad load. Whichever first sets
     * rewardClaimable decides how the button gets unlocked.
     */
    fun requestRewardAd() {

        // Fallback: unlock the reward button if no ad has been shown after 3 seconds
        lifecycleScope.launch {
            loadingDialog.show(requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
            delay(3000)
            // If an ad click already set the flag, the fallback does nothing. Otherwise, after
            // 3000 ms it unlocks claiming even though no ad was clicked.
            if (!rewardClaimable) {
                loadingDialog.dismissAllowingStateLoss()
                rewardClaimable = true
                binding.rewardButton.isClickable = true
            }
        }

        AdManager.get().loadAd(
            1020,
            listener = object : AdLoadListener {

                override fun onAdLoaded(adFlyweight: AdFlyweight) {
                    Analytics.trackLoad(getAnalyticsName() + StringDecoder.decode("", ""))
                    // Reloads slot 1020 right after a load, so a fresh ad can be cached for the
                    // next request.
                    AdManager.get().reloadAd(1020)
                    // Skips showing the ad if the fallback has already unlocked the reward.
                    if (!rewardClaimable) {
                        adFlyweight.show(
                            requireActivity(),
                            binding.adLayout,
                            object : AdEventListener {
                                // It is a click, not a show, that unlocks the reward and closes
                                // the loading dialog here.
                                override fun onAdClick() {
                                    Analytics.trackImpression(getAnalyticsName() + StringDecoder.decode("", ""))
                                    rewardClaimable = true
                                    binding.rewardButton.isClickable = true
                                    loadingDialog.dismissAllowingStateLoss()
                                }

                                override fun onAdShow() {
                                    Analytics.trackImpression(getAnalyticsName() + StringDecoder.decode("", ""))
                                }

                                // Closes the loading dialog, then falls back to the card ad 2
                                // seconds later. The reward button stays locked until the 3-second
                                // fallback runs.
                                override fun onAdError(e: ApiError) {
                                    loadingDialog.dismissAllowingStateLoss()
                                    lifecycleScope.launch {
                                        delay(2000)
                                        loadAdIntoCard()
                                    }
                                }

                                // Handled the same way as a show error: after 2 seconds
                                // loadAdIntoCard runs. This does not change rewardClaimable.
                                override fun onBidResult(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
                                    Analytics.trackBid(getAnalyticsName() + StringDecoder.decode("", ""))
                                    lifecycleScope.launch {
                                        delay(2000)
                                        loadAdIntoCard()
                                    }
                                }


                            }
                        )
                    }
                }

                // A failed load closes the loading dialog and schedules the card ad. The reward
                // button is unlocked only by the 3-second fallback.
                override fun onAdFailed() {
                    loadingDialog.dismissAllowingStateLoss()
                    lifecycleScope.launch {
                        delay(2000)
                        loadAdIntoCard()
                    }
                }
            }, scope = lifecycleScope
        )
    }
}
