/*
 * Shows a full-screen dialog that counts watched ads toward a wallet item and lets the user either
 * watch another ad or claim the item once the count reaches the total. onViewReady parses the item
 * from the arguments and seeds the view model's count, progress and total flows. Two collectors
 * redraw the counter and progress bar from those flows. A TaskRecord bus event re-reads the ad
 * count from WalletRepository and shows feedback. The watch button either hands the item to the
 * callback or loads an ad whose bid result posts a WalletRefreshEvent on the same bus.
 */
package com.b.w.mobile.ui.core.wallet

import prizewheel.PrizeWheelViewModel
import E0547eeEeee.TaskRecord
import toast.ToastUtils
import ad.cache.AdEventListener
import adcache.CachedAd
import app.reward.task.AdSlotEvent
import adloader.AdLoadListener
import adloader.AdManager
import ads.error.ApiError
import analytics.Analytics
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.constants.TaskManagerImpl
import logger.EventLogger
import screen.ScreenUtils
import app.text2.StringDecoder
import app.wallet.WalletItemData
import wallet.WalletRefreshEvent
import wallet.WalletRepository
import wallet.itemFromJson
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.databinding.DialogWithdrawAdProgress2Binding
import CalmeTo.FlowBusHelper
import kotlinx.coroutines.Dispatchers

class WithdrawAdProgressDialog : BaseDialog<DialogWithdrawAdProgress2Binding>() {

    /**
     * Fragment-scoped, so the progress and total values are held in the view model and read back
     * through .value by the click handler and both collectors.
     */
    private val viewModel by viewModels<WithdrawAdProgressViewModel>()

    /**
     * Created on first access; the progress collector plays raw resources through it, onPause
     * pauses it and onDestroy releases it.
     */
    private val adManager by lazy { PrizeWheelViewModel() }

    /**
     * Stays null until onViewReady. On claim it is passed to the callback unchanged, including
     * when it is still null.
     */
    private var adInfo: WalletItemData? = null

    override fun getAnalyticsName(): String = StringDecoder.decode("", "")

    override fun getDialogWidth() = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getDialogHeight() = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getDimAmount() = 0.85f

    override fun onViewReady() {
        // Parsed first because the count flow below is seeded from the item's coin value.
        adInfo = itemFromJson(arguments?.getString(StringDecoder.decode("", "")))

        // Falls back to 0 when the argument produced no item.
        viewModel.countFlow.value = adInfo?.coin ?: 0
        viewModel.progressFlow.value = WalletRepository.getAdCount()
        // The total is fixed here, so with getAdCount() returning 3 the bar shows 3 * 100 / 5 =
        // 60.
        viewModel.totalFlow.value = 5
        val sb = SpannableString(getString(R.string.C951bCbbbb9))
        // Colours only the last two characters of the hint, so the string resource must be at
        // least two characters long for these span bounds to be valid.
        sb.setSpan(
            ForegroundColorSpan(Color.parseColor(StringDecoder.decode("", "")) ),
            sb.length-2, sb.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        binding.hintText.text = sb

        binding.closeButton.setOnClickListener(::onCloseClicked)
        binding.watchButton.setOnClickListener(::onWatchClicked)


        // 进度
        lifecycleScope.launchWhenResumed {
            // The collection is cancelled when the dialog leaves RESUMED and starts again on each
            // return to RESUMED.
            repeatOnLifecycle(Lifecycle.State.RESUMED){
                viewModel.progressFlow.collect {
                    binding.currentText.text = it.toString()
                    // Progress is scaled to a 0–100 bar before truncation; for example 4 of 5
                    // gives 80.
                    binding.progressBar.progress =( it * 100f / viewModel.totalFlow.value.toFloat()).toInt()

                    // At or past the total, one resource plays and the button is relabelled.
                    // Otherwise, one of two resources is picked at random with equal chance.
                    if (it >= viewModel.totalFlow.value){
                        adManager.play(R.raw.AtAttt7197t, 0)
                        binding.watchButton.text = StringDecoder.decode("", "")
                    }else{
                        when ((1..2).random()) {
                            1 -> {
                                adManager.play(R.raw.Au265A9uuuu, 0)
                            }
                            2 -> {
                                adManager.play(R.raw.AuuuA0u805u, 0)
                            }
                        }
                    }
                }
            }
        }
        lifecycleScope.launchWhenResumed {
            repeatOnLifecycle(Lifecycle.State.RESUMED){
                // Recomputes the bar from the current progress, so a change to either flow keeps
                // the bar consistent.
                viewModel.totalFlow.collect {
                    binding.totalText.text ="/"+ it.toString()
                    binding.progressBar.progress =( viewModel.progressFlow.value.toFloat() * 100 / it.toFloat()).toInt()
                }
            }
        }

        // Delivered on the main dispatcher only while the dialog is at least STARTED, keyed by the
        // TaskRecord class name.
        ApplicationScopeViewModelProvider
            .get(FlowBusCore::class.java)
            .observeEvent<TaskRecord>(this, TaskRecord::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false) {
                viewModel.progressFlow.value = WalletRepository.getAdCount()
                if (viewModel.progressFlow.value>= viewModel.totalFlow.value){
                    EventLogger.log("", "", target = ToastHelper)
                }else{
                    // Remaining ads needed; with total 5 and progress 3 the toast shows 2 between
                    // the two decoded pieces.
                    val count = viewModel.totalFlow.value - viewModel.progressFlow.value
                    val str = StringDecoder.decode("", "")+count+StringDecoder.decode("", "")
                    ToastUtils.show(str)
                }
            }
    }

    private fun onWatchClicked(v: View) {
        // The claim path dismisses the dialog before notifying the callback, so the callback runs
        // after the dismissal request.
        if (viewModel.progressFlow.value >=viewModel.totalFlow.value ){
            dismissAllowingStateLoss()
            callback?.onWalletItemSelected(this.adInfo)
        }else{
            Analytics.track(StringDecoder.decode("", ""))
            requestActivityClose()
            val ad = 2000
            AdManager.getInstance().loadAd(
                ad,
                listener = object : AdLoadListener {
                    override fun onAdLoaded(adFlyweight: CachedAd) {
                        // If the dialog is no longer attached when the load completes, the ad is
                        // not shown.
                        val activity = activity ?: return
                        requestActivityRefresh()
                        // show ad
                        adFlyweight.show2(
                            activity, binding.layout, object : AdEventListener {
                                override fun onAdShow() {
                                }

                                override fun onAdClick() {
                                    // After a click, reloads ad type 1040, passing the screen
                                    // width and a dimension resource truncated to whole pixels.
                                    val type = 1040
                                    val screenWidth = ScreenUtils.getScreenWidth(activity).toInt()
                                    val dpToPx = resources.getDimension(R.dimen.DeD792eeee7).toInt()
                                    AdManager.getInstance()
                                        .reloadAd(type, screenWidth, dpToPx)
                                }

                                override fun onAdError(adError: ApiError) {
                                    requestActivityRefresh()
                                    EventLogger.log("", "", target = ToastHelper)
                                }

                                // On a bid result, shows a hint and reports an AdSlotEvent built
                                // from the bid fields, leaving out requestId. It then posts a
                                // WalletRefreshEvent keyed by its class name.
                                override fun onBidResult(
                                    uuid: String,
                                    slotId: Int,
                                    platformId: Int,
                                    adId: String,
                                    price: Long,
                                    adActivityTime: Long,
                                    requestId: String
                                ) {
                                    val title =
                                        StringDecoder.decode("", "")
                                    showHint(title)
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

                                    val event = WalletRefreshEvent()
                                    val core = ApplicationScopeViewModelProvider.get(FlowBusCore::class.java)
                                    val name = WalletRefreshEvent::class.java.name
                                    FlowBusHelper.postEvent("", "", name, core, name, event, 0L)
                                }
                            })
                    }

                    // A failed load refreshes the activity and logs through ToastHelper; no retry
                    // is made.
                    override fun onAdFailed() {
                        requestActivityRefresh()

                        EventLogger.log("", "", target = ToastHelper)
                    }
                },
                scope = lifecycleScope
            )
        }
    }

    private fun onCloseClicked(v: View) {
        dismissAllowingStateLoss()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the lazily created player. Referencing it here creates it if nothing has used
        // it yet.
        adManager.release()
    }

    override fun onPause() {
        super.onPause()
        adManager.pause()
    }

    override fun onResume() {
        super.onResume()
        // Each resume requests an activity refresh, including the resume that follows an ad being
        // shown.
        requestActivityRefresh()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogWithdrawAdProgress2Binding =
        DialogWithdrawAdProgress2Binding.inflate(inflater, container, false)
}
