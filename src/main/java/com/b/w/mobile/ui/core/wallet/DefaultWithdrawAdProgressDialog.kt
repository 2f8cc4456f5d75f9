/*
 * Shows a full-screen dialog that tracks how many ads have been watched toward a fixed goal of
 * five, reading the count from AdCountStore. onViewReady seeds the view model's flows from the
 * dialog arguments and the store, and two lifecycle-bound collectors redraw the counter and
 * progress bar whenever either flow changes. The claim button either hands the wallet item to
 * callback once the goal is met, or shows an ad whose bid result posts an AdProgressEvent on the
 * app-wide FlowBusCore; a later TaskRecord event rereads the count. An hourly countdown that
 * restarts itself lowers the stored count, and a sized ad loads two seconds after the view is
 * ready.
 */
package com.b.w.mobile.ui.core.wallet

import ad.cache.AdArgsValidator
import ad.cache.AdEventListener
import ad.cache.AdFlyweight
import ad.loader.AdLoadListener
import ad.loader.AdManager
import ads.error.ApiError
import analytics.Analytics
import app.constants.TaskManagerImpl
import app.permission.TimeUtils as Countdown
import app.permission.setGone
import app.permission.setVisible
import app.response.json.TimeSync
import app.reward.task.AdSlotEvent
import app.text2.StringDecoder
import app.wallet.AdCountStore
import app.wallet.AdProgressEvent
import app.wallet.WalletItemData
import app.wallet.itemFromJson
import screen.ScreenUtils
import CalmeTo.FlowBusHelper

import E0547eeEeee.TaskRecord
import util.ToastUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.databinding.DialogDefaultWithdrawAdProgressBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Needs its arguments to hold the wallet item as a JSON string, and relies on BaseDialog for
 * callback, requestActivityClose and requestActivityRefresh.
 */
class DefaultWithdrawAdProgressDialog : BaseDialog<DialogDefaultWithdrawAdProgressBinding>() {

    /**
     * Scoped to this dialog, so its flows start fresh each time the dialog is created and are
     * reseeded in onViewReady.
     */
    private val viewModel by viewModels<WithdrawAdProgressViewModel>()

    /**
     * Stays null until onViewReady parses the arguments; it is passed to callback as is, so a
     * failed parse hands on null.
     */
    private var adSlot: WalletItemData? = null

    override fun getAnalyticsName(): String = StringDecoder.decode("", "")

    /**
     * Width and height are both MATCH_PARENT, so the dialog covers the whole window behind the
     * dim.
     */
    override fun getDialogWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getDialogHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getDimAmount(): Float = 0.85f

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        DialogDefaultWithdrawAdProgressBinding.inflate(inflater, container, false)

    override fun onViewReady() {
        // Must run first, because the coin count and the claim result below both read adSlot.
        adSlot = itemFromJson(arguments?.getString(StringDecoder.decode("", "")))

        // Falls back to zero when adSlot is null.
        viewModel.countFlow.value = adSlot?.coin ?: 0
        viewModel.progressFlow.value = AdCountStore.getAdCount()
        // The goal is fixed at five here, matching the literal 5 and "/5" used by the hourly
        // reset.
        viewModel.totalFlow.value = 5

        binding.closeButton.setOnClickListener {
            dismissAllowingStateLoss()
        }

        binding.claimButton.setOnClickListener {
            // Compares live flow values at click time, so a count raised by a TaskRecord event
            // unlocks the claim without reopening the dialog.
            if (viewModel.progressFlow.value >= viewModel.totalFlow.value) {
                dismissAllowingStateLoss()
                // Dismisses before invoking the callback, so the caller sees the dialog already
                // closing.
                callback?.onWalletItemSelected(adSlot)
            } else {
                Analytics.trackClick(StringDecoder.decode("", ""))
                requestActivityClose()
                AdManager.getInstance()
                    .loadAd(
                        2000,
                        listener = object : AdLoadListener {
                            override fun onAdLoaded(adFlyweight: AdFlyweight) {
                                // If the fragment has been detached by the time the ad arrives,
                                // the ad is dropped without being shown.
                                val activity = activity ?: return
                                requestActivityRefresh()
                                // The ad is shown inside rootLayout, over the dialog's own
                                // content, rather than in adContainer.
                                adFlyweight.show2(
                                    activity,
                                    binding.rootLayout,
                                    object : AdEventListener {
                                        override fun onAdClick() {
                                            // A click on this ad triggers a reload sized to the
                                            // screen width and a dimension resource.
                                            AdManager.getInstance()
                                                .reloadAd(
                                                    1040,
                                                    ScreenUtils.screenWidth(activity),
                                                    resources.getDimension(R.dimen.DeD792eeee7).toInt()
                                                )
                                        }

                                        override fun onAdShow() {

                                        }

                                        // A show error gets the same refresh and toast as a load
                                        // failure in onAdFailed.
                                        override fun onAdError(error: ApiError) {
                                            requestActivityRefresh()
                                            ToastHelper.show("", "", ToastHelper)
                                        }

                                        // Progress is advanced here, on the bid result, not on
                                        // onAdShow, which does nothing.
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
                                            showHint(StringDecoder.decode("", ""))
                                            TaskManagerImpl.reportTaskPosition(
                                                StringDecoder.decode("", ""),
                                                AdSlotEvent(
                                                    uuid,
                                                    slotId,
                                                    platformId,
                                                    adId,
                                                    price,
                                                    adActivityTime
                                                )
                                            )
                                            // The event is posted under its class name on the
                                            // shared FlowBusCore; this dialog listens for
                                            // TaskRecord events, not AdProgressEvent, so the count
                                            // is only reread when a TaskRecord arrives.
                                            val event = AdProgressEvent()
                                            val core = ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
                                            val name = AdProgressEvent::class.java.name
                                            FlowBusHelper.post("", "", name, core, name, event, 0L)
                                        }
                                    }
                                )
                            }

                            override fun onAdFailed() {
                                requestActivityRefresh()
                                ToastHelper.show("", "", ToastHelper)
                            }

                        },
                        scope = lifecycleScope
                    )
            }
        }

        // 收集进度
        lifecycleScope.launchWhenResumed {
            // Collection runs only while the dialog is resumed and restarts on each resume, so the
            // views are not touched while it is in the background.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.progressFlow.collect {
                    binding.countText.text = it.toString()
                    // Worked example: progress 3 with total 5 gives 3 * 100 / 5 = 60 percent.
                    binding.progressBar.progress = (it * 100f / viewModel.totalFlow.value.toFloat()).toInt()

                    if (it >= viewModel.totalFlow.value) {
                        binding.statusText.text = StringDecoder.decode("", "")
                        // Once the goal is met the status text changes and completeView is hidden;
                        // nothing shown here makes it visible again.
                        binding.completeView.setGone()
                    }
                }
            }
        }
        lifecycleScope.launchWhenResumed {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Recomputes the bar from the current progress, so a change to either flow keeps
                // the bar in step.
                viewModel.totalFlow.collect {
                    binding.totalText.text = "/$it"
                    binding.progressBar.progress =
                        (viewModel.progressFlow.value.toFloat() * 100f / it).toInt()
                }
            }
        }

        // Observed from STARTED on the main dispatcher, so a TaskRecord arriving while the dialog
        // is visible updates the count at once.
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java).observeEvent(
            this,
            TaskRecord::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) { _: TaskRecord ->
            viewModel.progressFlow.value = AdCountStore.getAdCount()
            if (viewModel.progressFlow.value >= viewModel.totalFlow.value) {
                ToastHelper.show("", "", ToastHelper)
            } else {
                // Worked example: total 5 and progress 3 put 2 between the two decoded strings.
                val message = StringDecoder.decode("", "") +
                    (viewModel.totalFlow.value - viewModel.progressFlow.value) +
                    StringDecoder.decode("", "")
                ToastUtils.show(message)
            }
        }

        // 启动每小时一次的倒计时
        startHourCountdown()

        // The loading animation starts before the two-second delay below.
        binding.loadingView.setVisible()
        binding.loadingView.playAnimation()
        // 延迟 2000ms 再加载广告
        lifecycleScope.launch {
            kotlinx.coroutines.delay(2000)
            loadRewardAfterDelay()
        }
    }

    /**
     * 启动每小时一次的倒计时
     */
    private fun startHourCountdown() {
        lifecycleScope.launch {
            // If more than an hour has passed since the last cash time, the window restarts at
            // now, so the countdown below begins at 3600 seconds.
            if (AdCountStore.getLastCashTime() + (60 * 60 * 1000) < TimeSync.elapsedMillis()) {
                AdCountStore.setLastCashTime(TimeSync.elapsedMillis())
            }

            // Worked example: last cash time 1,000,000 ms and now 2,800,000 ms leave 1,800,000 ms,
            // which is 1800 seconds.
            val countdownSeconds = ((AdCountStore.getLastCashTime() + (60 * 60 * 1000) - TimeSync.elapsedMillis()) / 1000).toInt()
            Countdown.startCountdown(countdownSeconds, lifecycleScope,
                onTick = {
                    binding.countdownText.text = "${
                        TimeSync.formatDuration(it)
                    }${StringDecoder.decode("", "")}"
                },
                onFinish = {
                    lifecycleScope.launch {
                        // Waits one second after the countdown ends before checking the time
                        // again, then uses <= so an exactly elapsed hour counts.
                        delay(1000)

                        if (AdCountStore.getLastCashTime() + (60 * 60 * 1000) <= TimeSync.elapsedMillis()) {
                            // 广告次数小于5时更新广告次数并重置进度
                            if (AdCountStore.getAdCount() < 5) {
                                // Lowers the stored count by one and redraws the views directly
                                // rather than through progressFlow, so the flows keep their old
                                // progress value.
                                AdCountStore.decrementAdCount()
                                binding.progressBar.progress = 0
                                binding.countText.text = AdCountStore.getAdCount().toString()
                                binding.totalText.text = "/5"
                            }

                            // 更新最后一次兑换时间并重新开始倒计时
                            AdCountStore.setLastCashTime(TimeSync.elapsedMillis())
                            // Each call launches a new coroutine in lifecycleScope, so the chain
                            // ends only when the dialog's lifecycle is destroyed.
                            startHourCountdown()
                        }
                    }
                },
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including when returning from a full-screen ad started by the
        // claim button.
        requestActivityRefresh()
    }

    /**
     * Runs only after the two-second delay in onViewReady; it loads an ad whose size comes from
     * two dimension resources.
     */
    private fun loadRewardAfterDelay() {
        AdManager.getInstance()
            .loadSizedAd(
                1040,
                resources.getDimension(R.dimen.E653hEhhhh6).toInt(),
                resources.getDimension(R.dimen.Clll6609llC).toInt(),
                object : AdLoadListener {
                    override fun onAdLoaded(adFlyweight: AdFlyweight) {
                        // The container is shown only once an ad has loaded, and is hidden again
                        // on a show error or a bid result.
                        binding.adContainer.setVisible()
                        // 预加载下一个广告
                        AdManager.getInstance().preloadAdSized(1040,
                            resources.getDimension(R.dimen.EnnE4nn302n).toInt(),
                            resources.getDimension(R.dimen.Dttt5447tDt).toInt()
                        )
                        // requireActivity throws if the fragment has been detached when the ad
                        // arrives, unlike the claim path, which returns early.
                        adFlyweight.show2(
                            requireActivity(),
                            binding.adContainer,
                            object : AdEventListener {
                                override fun onAdShow() {
                                }

                                override fun onAdClick() {
                                }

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
                                    // The container is hidden as soon as a bid result arrives.
                                    binding.adContainer.setGone()
                                }
                            }
                        )
                    }

                    // A load failure leaves adContainer in whatever state it already had.
                    override fun onAdFailed() {
                    }
                },
                lifecycleScope
            )
    }

}
