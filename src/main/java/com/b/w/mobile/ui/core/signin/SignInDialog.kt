/*
 * A dialog for daily sign-in that shows a four-column grid of days, a day count, a sign button and
 * a banner ad. onViewReady builds the grid, sets up the button from signInEnabled, shows the count
 * from DailyTaskState and registers a bus listener for TaskRecord messages. A tap runs trySign,
 * then showRewardAd, and once the ad reports a bid or fails to load, incrementSignDay raises the
 * stored count. The button's clickable flag is cleared before the ad request and set again only on
 * an ad error.
 */
package com.b.w.mobile.ui.core.signin

import ad.cache.AdArgsValidator
import ad.cache.AdEventListener
import adcache.AdFlyweight
import ads.error.ApiError
import adloader.AdLoadListener
import adloader.AdManager
import app.constants.TaskManagerImpl as RateHolder
import app.text2.StringDecoder
import app.reward.task.AdSlotEvent
import app.reward.DailyTaskState
import E0547eeEeee.TaskRecord
import toast.ToastUtils
import app.permission.AppUtils
import util.setGone
import util.setVisible
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.databinding.DialogSignBinding
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Daily sign-in dialog: a grid of sign-in days, a sign button behind a reward ad,
 * the current day count and a banner ad.
 */
class SignInDialog : BaseDialog<DialogSignBinding>() {

    override fun getAnalyticsName(): String {
        return StringDecoder.decode("", "")
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogSignBinding {
        return DialogSignBinding.inflate(inflater, container, false)
    }

    /**
     * Lazy because requireContext only works once the fragment is attached, so the first access
     * must come from onViewReady or later.
     */
    private val adapter by lazy { SignInAdapter(requireContext()) }
    private val layoutManager by lazy { GridLayoutManager(requireContext(), 4) }
    /**
     * Read once, on first access in onViewReady, so changes to DailyTaskState while the dialog is
     * open do not change the button or trySign.
     */
    private val signInEnabled by lazy { DailyTaskState.isAvailable() }

    override fun onViewReady() {
        dialog?.window?.setType(98)

        // Every item takes one of the four spans, so days fill rows of four; seven days give two
        // rows of four and three.
        val spanSizeLookup =
            object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int = 1
            }
        layoutManager.setSpanSizeLookup(spanSizeLookup)

        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = layoutManager

        binding.closeView.setOnClickListener { dismiss() }

        // When true the button gets one image and no listener; otherwise it gets the other image
        // and a listener that calls trySign.
        if (signInEnabled) {
            binding.signButton.setImageResource(R.drawable.I833eeIee0e)
            binding.signButton.setOnClickListener(null)
        } else {
            binding.signButton.setImageResource(R.drawable.Eoo9Eoo114o)
            binding.signButton.setOnClickListener { view ->
                if (view.isClickable) {
                    trySign()
                }
            }
        }

        // The adapter and the label both take the stored count; incrementSignDay repeats these
        // steps after each sign.
        val count = DailyTaskState.count
        adapter.setCurrentDay(count)
        binding.dayCountText.text = StringDecoder.decode("", "") + count + StringDecoder.decode("", "")

        // Only messages whose taskPosition matches the decoded key act; they show a toast, wait
        // 2000 ms, dismiss the dialog and open the bonus dialog with taskReward.
        val listener: (taskMessage: TaskRecord) -> Unit = { taskCompletedMessage ->
            if (taskCompletedMessage.taskPosition == StringDecoder.decode("", "")) {
                ToastUtils.show(StringDecoder.decode("", ""))
                lifecycleScope.launch {
                    delay(2000)
                    dismissAllowingStateLoss()
                    showRewardDialog(taskCompletedMessage.taskReward)
                }
            }
        }
        // Messages are keyed by the TaskRecord class name and delivered on the main dispatcher
        // while this dialog's lifecycle is at least STARTED.
        ApplicationScopeViewModelProvider
            .getViewModel(FlowBusCore::class.java)
            .register(
                this,
                TaskRecord::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main.immediate,
                false,
                listener,
            )

        loadBannerAd()
    }

    private fun showRewardDialog(reward: Int) {
        val dialog = SignBonusDialog.newInstanceWithReward(reward)
        dialog.show(parentFragmentManager, StringDecoder.decode("", ""))
    }

    private fun trySign() {
        if (signInEnabled) {
            ToastUtils.show(StringDecoder.decode("", ""))
        } else {
            binding.signButton.isClickable = false
            showRewardAd {
                incrementSignDay()
            }
        }
    }

    /**
     * Ad callbacks can arrive after the dialog is closed, so they call this before running the
     * reward action or showing an ad in its views.
     */
    private fun isDialogAlive(): Boolean {
        if (AppUtils.isActivityGone(activity)) {
            return false
        }
        return !isRemoving && !isDetached
    }

    /**
     * Slot 1041 is requested with the width from a dimension resource and a height of 0.
     */
    private fun loadBannerAd() {
        val width = resources.getDimension(R.dimen.FFbb6b831bb).toInt()
        AdManager.getInstance()
            .loadAd(
                1041,
                width,
                0,
                object : AdLoadListener {
                    override fun onAdLoaded(adInfo: AdFlyweight) {
                        // Checked again in the callback because loading is asynchronous and the
                        // dialog may be gone by now.
                        if (AppUtils.isActivityGone(requireActivity())) return
                        if (isDetached || isRemoving) return
                        binding.adContainer.setVisible()
                        adInfo.show(
                            requireActivity(),
                            binding.adContainer,
                            object : AdEventListener {
                                override fun onAdShow() {
                                }

                                override fun onAdClick() {
                                }

                                // On error the banner container is hidden so it takes no space.
                                override fun onAdError(error: ApiError) {
                                    binding.adContainer.setGone()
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
                                    // After validating the bid fields, the banner container is
                                    // hidden as well.
                                    AdArgsValidator.validate("", "", uuid, "", "", adId, "", "", requestId)
                                    binding.adContainer.setGone()
                                }
                            },
                        )
                    }

                    // A failed banner load leaves the container as the layout set it.
                    override fun onAdFailed() {
                    }
                },
                lifecycleScope,
            )
    }

    private fun showRewardAd(onRewardAction: () -> Unit) {
        // Runs before the ad request.
        requestActivityClose()
        val adEventListener =
            object : AdEventListener {
                override fun onAdShow() {
                }

                override fun onAdClick() {
                }

                override fun onAdError(error: ApiError) {
                    binding.signButton.isClickable = true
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
                    AdArgsValidator.validate("", "", uuid, "", "", adId, "", "", requestId)
                    // The report is sent before the alive check, so it happens even if the dialog
                    // has closed meanwhile.
                    RateHolder.reportTaskPosition(
                        StringDecoder.decode("", ""),
                        AdSlotEvent(uuid, slotId, platformId, adId, price, adActivityTime),
                    )
                    // The reward action, which updates views, runs only while the dialog is still
                    // usable.
                    if (!isDialogAlive()) return
                    onRewardAction.invoke()
                }
            }
        // Width and height are left to the loader's defaults.
        AdManager
            .getInstance()
            .loadAd(
                2000,
                listener = object : AdLoadListener {
                    override fun onAdLoaded(adInfo: AdFlyweight) {
                        // The refresh is scheduled 300 ms later on lifecycleScope, so it is
                        // cancelled if the lifecycle is destroyed first.
                        lifecycleScope.launch {
                            delay(300)
                            requestActivityRefresh()
                        }
                        if (!isDialogAlive()) return
                        adInfo.show(requireActivity(), binding.rewardAdContainer, adEventListener)
                    }

                    // A failed load still runs the reward action, so the day is counted without an
                    // ad shown.
                    override fun onAdFailed() {
                        lifecycleScope.launch {
                            delay(300)
                            requestActivityRefresh()
                        }
                        if (!isDialogAlive()) return
                        onRewardAction.invoke()
                    }
                },
                scope = lifecycleScope,
            )
    }

    /**
     * Read, increment and write are separate steps; for a stored count of 3, DailyTaskState gets
     * 4, today is marked, and the adapter and label show day 4.
     */
    private fun incrementSignDay() {
        var count = DailyTaskState.count
        count++
        DailyTaskState.count = count
        DailyTaskState.markTodayRecorded()
        adapter.setCurrentDay(count)
        binding.dayCountText.text = StringDecoder.decode("", "") + count + StringDecoder.decode("", "")
    }

    companion object {
        /**
         * JvmStatic lets Java callers use SignInDialog.newInstance() without going through
         * Companion.
         */
        @JvmStatic
        fun newInstance() = SignInDialog()
    }
}
