/*
 * A full-screen dialog that tracks how many reward ads the user has watched toward a withdrawal
 * and, once that count reaches the total of five, hands the chosen wallet item to the callback.
 * onViewReady parses the item from the arguments and seeds the view model's count, progress and
 * total flows. Two collectors, active only while resumed, redraw the counter and progress bar from
 * those flows. Progress is re-read from WalletRepository whenever a TaskRecord event arrives on
 * the application-scoped flow bus, while an hourly countdown anchored on the repository's last
 * cash time runs alongside. The watch button either completes the withdrawal or loads and shows an
 * ad, whose bid result posts a WalletRefreshEvent.
 */
package com.b.w.mobile.ui.core.wallet

import ad.cache.AdArgsValidator
import ad.cache.AdEventListener
import adcache.CachedAd
import ad.loader.AdLoadListener
import ad.loader.AdLoader
import ads.error.ApiError
import CalmeTo.FlowBusHelper
import app.constants.TaskManagerImpl
import app.permission.TimeUtils as CountdownTimer
import app.permission.ToastHelper as ToastDisplay
import app.permission.setGone
import app.permission.setVisible
import app.progress.ui.EventLogger
import app.response.json.TimeSync
import E0547eeEeee.TaskRecord
import app.reward.task.AdSlotEvent
import screen.ScreenUtils
import app.text2.StringDecoder
import app.wallet.WalletItemData
import app.wallet.WalletRefreshEvent
import app.wallet.WalletRepository
import app.wallet.itemFromJson
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.databinding.DialogNewWithdrawAdProgressBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NewWithdrawAdProgressDialog : BaseDialog<DialogNewWithdrawAdProgressBinding>() {

    /**
     * Set in onViewReady and passed to the callback when the watch button is tapped with progress
     * complete; it stays null if the argument is missing or cannot be parsed into an item.
     */
    var withdrawInfo: WalletItemData?= null

    private val viewModel : WithdrawAdProgressViewModel by viewModels()

    override fun onResume() {
        super.onResume()
        requestActivityRefresh()
    }

    override fun getDialogWidth() = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getDialogHeight() = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getDimAmount() = 0.85f

    override fun getAnalyticsName() = StringDecoder.decodeString("","")

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogNewWithdrawAdProgressBinding {
        return DialogNewWithdrawAdProgressBinding.inflate(inflater, container,false)
    }

    override fun onViewReady() {
        withdrawInfo = itemFromJson(arguments?.getString(StringDecoder.decodeString("","")))
        // Falls back to 0 when no item was parsed.
        viewModel.countFlow.value = withdrawInfo?.coin ?:0
        viewModel.progressFlow.value = WalletRepository.getAdCount()
        // The total is fixed at five here, the same number the countdown writes when it resets the
        // bar.
        viewModel.totalFlow.value = 5
        binding.closeButton.setOnClickListener {
            onCloseClick(it)
        }
        binding.watchButton.setOnClickListener {
            onWatchClick(it)
        }
        lifecycleScope.launchWhenResumed {
            // repeatOnLifecycle cancels this collector when the dialog leaves RESUMED and restarts
            // it on return, so the view catches up from the flow's current value.
            repeatOnLifecycle(Lifecycle.State.RESUMED){
                viewModel.progressFlow.collect { progress ->
                    binding.progressCount.text = progress.toString()

                    // Integer percentage of the total; for example, progress 3 of total 5 gives 3
                    // * 100 / 5 = 60, and the float math avoids the 3 / 5 = 0 truncation of
                    // integer division.
                    val newProgress = ((progress.toFloat() * 100f) / viewModel.totalFlow.value.toFloat()).toInt()
                    binding.progressBar.progress = newProgress
                    // Once progress reaches or passes the total, the done text changes and the
                    // done icon is hidden; this collector never reverses that.
                    if(progress>=viewModel.totalFlow.value)
                    {
                        binding.doneText.text=StringDecoder.decodeString("","")
                        binding.doneIcon.setGone()
                    }
                }
            }
        }

        lifecycleScope.launchWhenResumed {
            repeatOnLifecycle(Lifecycle.State.RESUMED){
                viewModel.totalFlow.collect { total ->
                    binding.totalText.text = "/$total"
                    // Uses the same formula as the progress collector, so a change to either flow
                    // leaves the bar consistent.
                    val newProgress = ((viewModel.progressFlow.value.toFloat() * 100f) / total.toFloat()).toInt()
                    binding.progressBar.progress = newProgress
                }
            }
        }

        val core = ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
        val eventName = TaskRecord::class.java.name
        // Handles TaskRecord events while the dialog is at least STARTED, on the main dispatcher
        // without re-dispatch; progress is re-read from the repository rather than incremented.
        core.observeEvent(
            this,
            eventName,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) { _: TaskRecord ->
            viewModel.progressFlow.value = WalletRepository.getAdCount()
            if(viewModel.progressFlow.value>=viewModel.totalFlow.value) {
                ToastDisplay.showToast(StringDecoder.decodeString("",""))
            }else {
                // The remaining count sits between two decoded strings; for example, total 5 and
                // progress 2 inserts 3.
                ToastDisplay.showToast(StringDecoder.decodeString("", "") + (viewModel.totalFlow.value - viewModel.progressFlow.value) + StringDecoder.decodeString("", ""))
            }
        }
        scheduleCountdown()
        binding.animationView.setVisible()
        binding.animationView.playAnimation()
    }

    /**
     * Counts down the seconds left in a one-hour window that starts at the stored last cash time;
     * when the window expires, the ad count is lowered, a new window begins and this method
     * schedules itself again.
     */
    private fun scheduleCountdown() {
        lifecycleScope.launch {
            // Restart the hourly window once the last one has run out
            val lastTime = WalletRepository.getLastCashTime()
            // Example: stored time 1,000,000 ms and now 5,000,000 ms gives 4,600,000 < 5,000,000,
            // so the window restarts at 5,000,000.
            if (lastTime+ 1 * 60 * 60 * 1000< TimeSync.elapsedMillis()) {
                WalletRepository.setLastCashTime(TimeSync.elapsedMillis())
            }
            val initialTimeTarget = WalletRepository.getLastCashTime() + 1 * 60 * 60 * 1000
            // Integer division truncates; for example, target 4,600,000 and now 1,090,500 leaves
            // 3,509,500 ms, which is 3509 seconds.
            val initialTimeTargetSeconds = ((initialTimeTarget - TimeSync.elapsedMillis()) / 1000).toInt()
            CountdownTimer.startCountdown(
                initialTimeTargetSeconds,
                lifecycleScope,
                { remainSecond ->
                    binding.countdownText.text = TimeSync.formatDuration(remainSecond)+ StringDecoder.decodeString("","")
                },
                onFinish = {
                    lifecycleScope.launch {
                        // The remaining seconds were rounded down, so the countdown can end up to
                        // a second before the target; waiting one second lets the check below see
                        // the clock at or past it.
                        delay(1000)
                        if((WalletRepository.getLastCashTime()+1*60*60*1000)<=TimeSync.elapsedMillis()){
                            // The count is lowered and the bar reset only while fewer than five
                            // ads are counted. progressFlow is not updated here, so the collectors
                            // show the old value until the next TaskRecord event.
                            if(WalletRepository.getAdCount()<5){
                                WalletRepository.decrementAdCount()
                                binding.progressBar.progress = 0
                                binding.progressCount.text = WalletRepository.getAdCount().toString()
                                binding.totalText.text = "/${5}"
                            }
                            // Starts the next window now and recurses, so the chain continues for
                            // as long as lifecycleScope is alive.
                            WalletRepository.setLastCashTime(TimeSync.elapsedMillis())
                            scheduleCountdown()
                        }
                    }
                }
            )
        }
    }

    private fun onCloseClick(view: View) {
        dismissAllowingStateLoss()
    }

    private fun onWatchClick(view: View) {
        // With progress complete, the dialog is dismissed before the callback receives the parsed
        // item, which may be null.
        if(viewModel.progressFlow.value>=viewModel.totalFlow.value){
            dismissAllowingStateLoss()
            callback?.onWalletItemSelected(withdrawInfo)
        }else{
            EventLogger.trackClose(StringDecoder.decodeString("",""))
            requestActivityClose()
            // The load is bound to lifecycleScope, and the listener below reports the outcome.
            AdLoader.getInstance().loadAd(
                2000,
                listener = object : AdLoadListener {
                    override fun onAdLoaded(adFlyweight: CachedAd) {
                        val currentActivity = getActivity()
                        // The ad is shown only while the fragment still has an activity; otherwise
                        // the loaded ad is dropped silently.
                        if (currentActivity != null) {
                            requestActivityRefresh()
                            adFlyweight.showAd(
                                currentActivity,
                                binding.adContainer,
                                object : AdEventListener {
                                    override fun onAdShow() {}

                                    override fun onAdClick() {
                                        // Passes the screen width and the float ad width in pixels
                                        // to the reload.
                                        AdLoader.getInstance().reloadAd(
                                            1040,
                                            ScreenUtils.screenWidth(currentActivity),
                                            resources.getDimension(R.dimen.ad_float_width).toInt()
                                        )
                                    }

                                    override fun onAdError(adError: ApiError) {
                                        requestActivityRefresh()
                                        ToastDisplay.showToast(StringDecoder.decodeString("",""))
                                    }

                                    // This is the only path that reports the ad slot and posts
                                    // WalletRefreshEvent; the progress shown here changes only
                                    // when a TaskRecord event arrives.
                                    override fun onBidResult(
                                        uuid: String,
                                        slotId: Int,
                                        platformId: Int,
                                        adId: String,
                                        price: Long,
                                        adActivityTime: Long,
                                        requestId: String
                                    ) {
                                        AdArgsValidator.validate("", "", uuid, "", "", adId, "", "", requestId)
                                        showHint(StringDecoder.decodeString("",""))
                                        TaskManagerImpl.reportTaskPosition(
                                            StringDecoder.decodeString("",""),
                                            AdSlotEvent(
                                                uuid,
                                                slotId,
                                                platformId,
                                                adId,
                                                price,
                                                adActivityTime
                                            )
                                        )
                                        val event = WalletRefreshEvent()
                                        val core = ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
                                        val eventName = WalletRefreshEvent::class.java.name
                                        // Posted on the same application-scoped FlowBusCore that
                                        // the TaskRecord observer uses, under the event class name
                                        // as key.
                                        FlowBusHelper.postEvent("", "", eventName, core, eventName, event, 0L)
                                    }
                                })
                        }
                    }

                    // On failure, the activity refresh requested earlier is restored and a toast
                    // is shown; progress is unchanged.
                    override fun onAdFailed() {
                        requestActivityRefresh()
                        ToastDisplay.showToast(StringDecoder.decodeString("",""))
                    }
                },
                scope = lifecycleScope
            )
        }
    }

}
