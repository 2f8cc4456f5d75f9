/*
 * An undimmed dialog that cannot be cancelled loads and shows an ad as soon as its view is ready,
 * and turns matching task-completion events into a follow-up reward dialog. onViewReady reads the
 * task position from the arguments, starts an ad load with this dialog as listener, and subscribes
 * to TaskRecord events on an application-scoped bus. Ad load, show and error callbacks refresh the
 * host activity and dismiss, while a bid result reports the ad slot under the current task
 * position. rewardCoins opens the reward dialog, hands it the reward and dismiss listeners, then
 * closes this one.
 */
package com.b.w.mobile.ui.core.dialog

import ad.cache.AdEventListener
import adcache.AdItem
import adcache.AdLog
import ads.error.ApiError
import app.reward.task.AdSlotEvent
import adloader.AdLoadListener
import adloader.AdManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.b.w.mobile.ui.core.againRewardDialog
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.databinding.DialogCommonNoRpBinding
import helper.ToastHelper
import kotlinx.coroutines.Dispatchers
import app.ads2.RPDialogLauncher
import logging.EventLogger
import app.constants.RewardCallback
import app.constants.TaskManagerImpl
import E0547eeEeee.TaskRecord
import app.text2.StringDecoder

class CommonNoRPDialog : BaseRPDialog<DialogCommonNoRpBinding>(), AdLoadListener, AdEventListener, RewardCallback {

    companion object {
        /**
         * The task position is stored in the arguments Bundle so it survives fragment recreation;
         * onViewReady reads it back with the same key.
         */
        fun newInstance(taskPosition: String): CommonNoRPDialog {
            return CommonNoRPDialog().apply {
                arguments = Bundle().apply {
                    putString(StringDecoder.decode("", ""), taskPosition)
                }
            }
        }
    }

    /**
     * When non-null, this is the size passed to isAdReadySized and loadAd before a reward is
     * granted; while it is null, rewards go straight to rewardCoins.
     */
    private var pendingCoinNum: Int? = null
    /**
     * Overwritten in onViewReady; TaskRecord events with any other taskPosition are ignored.
     */
    private var taskPosition = StringDecoder.decode("", "")

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogCommonNoRpBinding {
        return DialogCommonNoRpBinding.inflate(inflater, container, false)
    }

    /**
     * A dim amount of 0 leaves the activity behind the dialog undarkened.
     */
    override fun getDimAmount(): Float = 0f
    override fun isTrackingEnabled(): Boolean = false
    override fun getAnalyticsName(): String = StringDecoder.decode("", "")
    override fun getDialogWidth(): Int = 1
    override fun getDialogHeight(): Int = 1

    override fun onViewReady() {
        taskPosition = arguments?.getString(StringDecoder.decode("", "")) ?: StringDecoder.decode("", "")

        // Neither outside touches nor back can close the dialog, so it closes only through the ad
        // and reward paths below.
        setCancelOnTouchOutside(false)
        setCancelable(false)

        requestActivityClose()
        // The result returns to this dialog's onAdLoaded or onAdFailed, and the load runs in the
        // dialog's lifecycleScope.
        AdManager.getInstance().loadAd(2000, listener = this, scope = lifecycleScope)

        // Reacts to completion events of this dialog's task position.
        val onReceived: (TaskRecord) -> Unit = onReceived@{ record ->
            if (record.taskPosition == taskPosition) {
                // A ready ad is shown before the reward; otherwise the reward is granted right away.
                if (pendingCoinNum != null) {
                    val adManager = AdManager.getInstance()
                    // A second load is made only when an ad of that size is ready. The return
                    // below skips the immediate reward, so the reward waits for that ad's bid
                    // result. Its onAdFailed is empty, so a failed load grants nothing.
                    if (adManager.isAdReadySized(pendingCoinNum!!, 0, 0)) {
                        AdManager.getInstance().loadAd(
                            pendingCoinNum!!,
                            listener = object : AdLoadListener {
                                override fun onAdLoaded(adItem: AdItem) {
                                    // Showing is deferred until the fragment is resumed, so
                                    // requireActivity and binding are only touched then.
                                    lifecycleScope.launchWhenResumed {
                                        adItem.show2(requireActivity(), binding.adContainer, object : AdEventListener {
                                            override fun onAdShow() {}

                                            override fun onAdClick() {}

                                            override fun onAdError(adError: ApiError) {}

                                            override fun onBidResult(
                                                uuid: String,
                                                slotId: Int,
                                                platformId: Int,
                                                adId: String,
                                                price: Long,
                                                adActivityTime: Long,
                                                requestId: String,
                                            ) {
                                                // In this path the reward is granted from
                                                // onBidResult rather than from onAdShow.
                                                AdLog.log("", "", uuid, "", "", adId, "", "", requestId)
                                                rewardCoins(record.taskReward)
                                            }
                                        })
                                    }
                                }

                                override fun onAdFailed() {}
                            },
                            scope = lifecycleScope,
                        )
                        return@onReceived
                    }
                }
                rewardCoins(record.taskReward)
            }
        }
        val dispatcher = Dispatchers.Main.immediate
        val minState = Lifecycle.State.STARTED
        // The observer is registered with this dialog as owner, a STARTED minimum state and
        // Main.immediate, so events are handled on the main thread while the dialog is at least
        // started.
        val core = ApplicationScopeViewModelProvider.get(FlowBusCore::class.java)
        val eventName = TaskRecord::class.java.name
        core.observeEvent(this, eventName, minState, dispatcher, false, onReceived)
    }

    /**
     * The first ad is shown into adContainer, with this dialog receiving its show, error and bid
     * events.
     */
    override fun onAdLoaded(adItem: AdItem) {
        requestActivityRefresh()
        adItem.show2(requireActivity(), binding.adContainer, this)
    }

    /**
     * With no ad loaded, the dialog refreshes the activity and dismisses itself, allowing state
     * loss so the dismissal still works after onSaveInstanceState.
     */
    override fun onAdFailed() {
        requestActivityRefresh()
        dismissAllowingStateLoss()
    }

    override fun onAdShow() {}

    override fun onAdClick() {}

    override fun onAdError(adError: ApiError) {
        EventLogger.log("", "", ToastHelper)
        requestActivityRefresh()
        dismissAllowingStateLoss()
    }

    /**
     * This RewardCallback error path calls requestActivityUpdate rather than
     * requestActivityRefresh before dismissing.
     */
    override fun onError(code: Int, message: String) {
        ToastHelper.showToast(StringDecoder.decode("", ""))
        requestActivityUpdate()
        dismissAllowingStateLoss()
    }

    /**
     * toInt keeps only the low 32 bits, so a reward above Int.MAX_VALUE changes value.
     */
    override fun onReward(rewardCoinNumber: Long) {
        rewardCoins(rewardCoinNumber.toInt())
    }

    override fun onBidResult(
        uuid: String,
        slotId: Int,
        platformId: Int,
        adId: String,
        price: Long,
        adActivityTime: Long,
        requestId: String,
    ) {
        showHint(StringDecoder.decode("", ""))
        // The bid details, except requestId, go to the task manager together with this dialog's
        // task position.
        TaskManagerImpl.reportTaskPosition(taskPosition, AdSlotEvent(uuid, slotId, platformId, adId, price, adActivityTime))
    }

    private fun rewardCoins(coinNum: Int) {
        // The dialog is opened only after the fragment is resumed, because requireActivity fails
        // if the fragment is detached.
        lifecycleScope.launchWhenResumed {
            val dialog = againRewardDialog(coinNum)
            dialog.bindRewardListener(rewardListener)
            dialog.setOnDismissListener(dismissListener)
            // The listener is cleared once it has been handed to the new dialog, so this dialog no
            // longer holds it when it dismisses just below.
            dismissListener = null
            val manager = requireActivity().supportFragmentManager
            RPDialogLauncher.launch("", "", manager, "", "", dialog, manager)
            requestActivityRefresh()
            requestActivityUpdate()
            dismissAllowingStateLoss()
        }
    }
}
