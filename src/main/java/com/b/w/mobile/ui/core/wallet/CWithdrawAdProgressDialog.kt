/*
 * Shows a full-screen dialog that tracks how many ads the user has watched toward a target of 5,
 * and lets them watch more until that target is met. The count comes from
 * WalletManager.getAdCount() into the view model's progressFlow. Two lifecycle-bound collectors
 * turn it into text, a progress bar and per-step sounds, while TaskRecord events on the
 * application-scope bus re-read it. Pressing confirm below the target shows a loading dialog and
 * loads an ad into the content layout; that ad's bid result reports the task and posts a
 * WalletRefreshEvent. Clicking the ad attaches a 30-second ring overlay to the current activity,
 * and a later reward verification fills the ring and starts one more ad request.
 */
package com.b.w.mobile.ui.core.wallet

import E0547eeEeee.TaskRecord
import CalmeTo.FlowBusHelper
import sound.SoundManager
import screen.ScreenUtils
import toast.ToastUtils
import app.wallet.WalletItemData
import wallet.WalletManager
import wallet.WalletRefreshEvent
import wallet.itemFromJson
import app.text2.StringDecoder
import android.animation.ValueAnimator
import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import ad.cache.AdEventListener
import ad.cache.AdArgsValidator
import ad.cache.AdInstance
import ad.cache.RewardVerifier
import ad.cache.RewardVerifyCallback
import ad.loader.AdLoadListener
import ad.loader.AdManager
import ads.error.ApiError
import analytics.Analytics
import app.ads2.showDialog
import app.constants.TaskManagerImpl
import app.detect.AppFlags
import app.guard.AdManager2
import com.b.w.mobile.ui.core.wallet.ToastHelper
import app.permission.setGone
import app.permission.setVisible
import app.progress.ui.TextLogger
import app.reward.task.AdSlotEvent
import animation.createFastPulseAnimator
import tracker.ActivityTracker
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.adLoadingDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.databinding.DialogCWithdrawAdProgressBinding
import com.b.w.mobile.ui.core.databinding.LayoutNoviceGTipsBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CWithdrawAdProgressDialog : BaseDialog<DialogCWithdrawAdProgressBinding>() {

    /**
     * Calls requestActivityRefresh on every resume, the same call made before showing an ad and on
     * each ad failure path.
     */
    override fun onResume() {
        super.onResume()
        requestActivityRefresh()
    }

    /**
     * The view model is scoped to this fragment with viewModels(), so the progress, target and
     * count flows outlive configuration changes.
     */
    private val viewModel: WithdrawAdProgressViewModel by viewModels()
    /**
     * Created once on first use, so the instance handed to showDialog is the same one dismissed
     * when the ad loads or fails.
     */
    private val parentDialog: BaseDialog<*> by lazy { adLoadingDialog() }
    /**
     * Read from the fragment arguments in onViewReady and handed to callback when confirm is
     * pressed at full progress.
     */
    var adItem: WalletItemData? = null
    override fun getAnalyticsName(): String = StringDecoder.decode("", "")
    /**
     * Stays null until the first ad click attaches the overlay, and reward verification only acts
     * once it is set.
     */
    private var tipsBinding: LayoutNoviceGTipsBinding? = null

    /**
     * Shared 0 to 100 integer animator; its duration and update listener are set only in
     * attachTipsView, and reward verification cancels it.
     */
    private val progressAnimator: ValueAnimator by lazy {
        ValueAnimator.ofInt(0, 100)
    }

    override fun onViewReady() {
        createFastPulseAnimator(binding.confirmButton).start()
        adItem = itemFromJson(arguments?.getString(StringDecoder.decode("", "")))
        // Falls back to 0 when no item could be read from the arguments.
        viewModel.countFlow.value = adItem?.remain ?: 0
        viewModel.progressFlow.value = WalletManager.getAdCount()
        // Target count; the bar percentage and every completion check compare against this value.
        viewModel.totalFlow.value = 5

        binding.closeButton.setOnClickListener(::onCloseClicked)
        binding.confirmButton.setOnClickListener(::onConfirmClicked)

        // Both collectors only run while the dialog is resumed.
        lifecycleScope.launchWhenResumed {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.progressFlow.collect {
                    binding.progressText.text = it.toString()
                    // Percentage of the target, e.g. 3 of 5 gives 300 / 5 = 60.
                    binding.progressBar.progress =
                        ((it * 100f) / viewModel.totalFlow.value.toFloat()).toInt()
                    // Each count from 1 to 4 plays its own sound; 0 and counts of 5 or more play
                    // none.
                    when (it) {
                        1 -> {
                            SoundManager.play(R.raw.Af4Aff911ff)
                        }

                        2 -> {
                            SoundManager.play(R.raw.Af862Afff9f)
                        }

                        3 -> {
                            SoundManager.play(R.raw.Af9130fffAf)
                        }

                        4 -> {
                            SoundManager.play(R.raw.AffAf4f84f)
                        }
                    }
                    // Reaching or passing the target swaps the hint text and hides doneView, and
                    // from then on confirm closes the dialog instead of loading an ad.
                    if (it >= viewModel.totalFlow.value) {
                        binding.hintText.text =
                            StringDecoder.decode("", "")
                        binding.doneView.setGone()
                    }
                }
            }
        }

        lifecycleScope.launchWhenResumed {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.totalFlow.collect {
                    binding.totalText.text = "/$it"
                    // Recomputed here so a change of target keeps the bar in step, e.g. progress 2
                    // with a target of 4 gives 200 / 4 = 50.
                    binding.progressBar.progress =
                        ((viewModel.progressFlow.value.toFloat() * 100f) / it).toInt()
                }
            }
        }

        // Refresh the watched-ad count whenever a task record event arrives
        val core = ApplicationScopeViewModelProvider.getApplicationScopeViewModel(FlowBusCore::class.java)
        // Observed from STARTED on Main.immediate; the event payload is ignored and the count is
        // re-read from WalletManager instead.
        core.observeEvent(
            this,
            TaskRecord::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) { _: TaskRecord ->
            viewModel.progressFlow.value = WalletManager.getAdCount()
            // At or above the target only a log message is issued; below it a toast names how many
            // ads remain.
            if (viewModel.progressFlow.value >= viewModel.totalFlow.value) {
                TextLogger.log("", "", ToastHelper)
            } else {
                // The remaining count is target minus progress, e.g. target 5 and progress 3 shows
                // 2.
                ToastUtils.show(StringDecoder.decode("", "") + (viewModel.totalFlow.value - viewModel.progressFlow.value) + StringDecoder.decode("", ""))
            }
        }

        // The tips view animation starts as soon as the view is ready, independent of any ad.
        binding.tipsView.setVisible()
        binding.tipsView.playAnimation()
        loadBannerAd()
    }

    private fun loadBannerAd() {
        // Loads into adContainer with a height from a dimension resource. A failed load leaves the
        // container empty, and a load that returns after the fragment has detached is dropped
        // because activity is null.
        AdManager.getInstance().requestAd(1040, resources.getDimension(R.dimen.FFbb6b831bb)
            .toInt(), 0, object : AdLoadListener {
            override fun onAdLoaded(adFlyweight: AdInstance) {
                activity?.let {
                    adFlyweight.show2(it, binding.adContainer, null)
                }
            }

            override fun onAdFailed() {

            }

        }, lifecycleScope)
    }

    private fun onCloseClicked(view: View) {
        // Closes without invoking the callback, whatever the progress.
        dismissAllowingStateLoss()
    }

    private fun onConfirmClicked(view: View) {
        // At the target, dismiss first and then pass adItem to the callback; below it, start
        // another ad watch.
        if (viewModel.progressFlow.value >= viewModel.totalFlow.value) {
            dismissAllowingStateLoss()
            callback?.onWalletItemSelected(adItem)
        } else {
            Analytics.trackClick(StringDecoder.decode("", ""))
            val fragmentManager = requireActivity().supportFragmentManager
            // parentDialog is passed in here so that both load outcomes below can dismiss the same
            // instance.
            showDialog(
                "",
                "",
                fragmentManager,
                "",
                "",
                parentDialog,
                fragmentManager
            )
            // The request is tied to lifecycleScope, and the loading dialog is dismissed on both
            // the loaded and the failed path.
            AdManager.getInstance()
                .loadAd(2000, listener = object : AdLoadListener {
                    override fun onAdLoaded(adFlyweight: AdInstance) {
                        parentDialog.dismissAllowingStateLoss()
                        // Only ads implementing RewardVerifier get the verification callback;
                        // others are shown without it.
                        if (adFlyweight is RewardVerifier) {
                            adFlyweight.setRewardVerifyCallback(object : RewardVerifyCallback {
                                override fun onRewardVerified() {
                                    // Verification only acts after an ad click has attached the
                                    // overlay: it stops the countdown, fills the ring to 100 and
                                    // starts loadRewardAd. Without the overlay it does nothing.
                                    tipsBinding?.let {
                                        progressAnimator.cancel()
                                        it.roundProgress.setProgress(100)
                                        loadRewardAd()
                                    }
                                }
                            })
                        }

                        // The ad is shown only while the fragment still has an activity, and it
                        // goes inside this dialog's contentLayout.
                        activity?.let {
                            requestActivityRefresh()
                            adFlyweight.show2(it, binding.contentLayout, object : AdEventListener {
                                override fun onAdShow() {

                                }

                                // A click reissues the 1040 request with the screen width and a
                                // dimension resource, tracks a show, then attaches the overlay to
                                // whichever activity ActivityTracker reports as current.
                                override fun onAdClick() {
                                    AdManager.getInstance().reloadAd(
                                        1040,
                                        ScreenUtils.screenWidth(it),
                                        resources.getDimension(
                                            R.dimen.DeD792eeee7
                                        ).toInt()
                                    )
                                    Analytics.trackShow(
                                        getAnalyticsName() + StringDecoder.decode("", "")
                                    )
                                    ActivityTracker.current.activity?.let { activity ->
                                        attachTipsView(activity)
                                    }
                                }

                                // Show errors refresh the activity and log a message; the loading
                                // dialog was already dismissed when the ad loaded.
                                override fun onAdError(adError: ApiError) {
                                    requestActivityRefresh()
                                    TextLogger.log("", "", ToastHelper)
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
                                    // Each bid result is validated, shows a hint, and reports an
                                    // AdSlotEvent built from the bid fields.
                                    AdArgsValidator.validate("", "", uuid, "", "", adId, "", "", requestId)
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
                                    // A WalletRefreshEvent is then posted on the application-scope
                                    // bus; progressFlow is not changed here and is updated by the
                                    // TaskRecord observer.
                                    val event = WalletRefreshEvent()
                                    val core = ApplicationScopeViewModelProvider.getApplicationScopeViewModel(FlowBusCore::class.java)
                                    val name = WalletRefreshEvent::class.java.name
                                    FlowBusHelper.post("", "", name, core, name, event, 0L)
                                }
                            })
                        }
                    }

                    // A failed load refreshes the activity, logs a message and dismisses the
                    // loading dialog, leaving confirm usable again.
                    override fun onAdFailed() {
                        requestActivityRefresh()
                        TextLogger.log(
                            "",
                            "",
                            ToastHelper
                        )
                        parentDialog.dismissAllowingStateLoss()
                    }
                }, scope = lifecycleScope)
        }
    }

    /**
     * Dims the content behind the dialog to 85%.
     */
    override fun getDimAmount(): Float = 0.85f

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogCWithdrawAdProgressBinding {
        // attachToParent is false because the dialog host adds the root view itself.
        return DialogCWithdrawAdProgressBinding.inflate(inflater, container, false)
    }

    /**
     * Runs in lifecycleScope, so the whole sequence is cancelled with the dialog's lifecycle.
     */
    private fun loadRewardAd() {
        lifecycleScope.launch {
            AdManager2.guard().check()
            // The guard check runs first; on a rooted device no request is made and nothing is
            // tracked.
            if (!AppFlags.isRooted()) {
                Analytics.trackRequest(
                    getAnalyticsName() + StringDecoder.decode("", "")
                )
                AdManager.getInstance().loadAd(1020, listener = object : AdLoadListener {
                        override fun onAdLoaded(adFlyweight: AdInstance) {
                            Analytics.trackLoad(
                                getAnalyticsName() + StringDecoder.decode("", "")
                            )
                            // Shown on the activity ActivityTracker reports as current, into this
                            // dialog's contentLayout. Load failures and show errors are ignored,
                            // and each analytics event name is getAnalyticsName() plus a suffix.
                            ActivityTracker.current.activity?.let {
                                adFlyweight.show2(it, binding.contentLayout, object : AdEventListener {
                                        override fun onAdShow() {
                                            Analytics.trackShow(
                                                getAnalyticsName() + StringDecoder.decode("", "")
                                            )
                                        }

                                        override fun onAdClick() {
                                            Analytics.trackShow(
                                                getAnalyticsName() + StringDecoder.decode("", "")
                                            )
                                        }

                                        override fun onAdError(adError: ApiError) {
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
                                            AdArgsValidator.validate("", "", uuid, "", "", adId, "", "", requestId)
                                            Analytics.trackBid(
                                                getAnalyticsName() + StringDecoder.decode("", "")
                                            )
                                        }
                                    })
                            }
                        }

                        override fun onAdFailed() {

                        }

                    }, scope = lifecycleScope)
            }
        }
    }

    /**
     * Together with getDialogHeight this makes the dialog fill the window.
     */
    override fun getDialogWidth() = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getDialogHeight() = ViewGroup.LayoutParams.MATCH_PARENT

    /**
     * Adds the overlay directly to the activity's decor view, and only when that view is a
     * FrameLayout; otherwise nothing is attached and tipsBinding keeps its previous value.
     */
    private fun attachTipsView(activity: Activity) {
        val window = activity.window
        val rootView = window.decorView
        if (rootView is FrameLayout) {
            // Any error while inflating or adding is swallowed, so tipsBinding can already be set
            // even if the view was never added.
            try {
                tipsBinding = LayoutNoviceGTipsBinding.inflate(LayoutInflater.from(activity))
                // The overlay is square, sized from one dimension resource, pinned left with a top
                // margin from another.
                tipsBinding!!.root.layoutParams =
                    FrameLayout.LayoutParams(
                        activity.resources.getDimension(R.dimen.C951bCbbbb9).toInt(),
                        activity.resources.getDimension(R.dimen.C951bCbbbb9).toInt()
                    ).apply {
                        gravity = Gravity.LEFT
                        topMargin = activity.resources.getDimension(R.dimen.K2159aaaaKa).toInt()
                    }
                rootView.addView(tipsBinding!!.root)
                // Runs from 0 to 100 over 30 seconds, and onProgressUpdate copies each value into
                // the ring.
                progressAnimator.duration = 30 * 1000L
                progressAnimator.addUpdateListener(::onProgressUpdate)
                progressAnimator.start()
            } catch (ignore: Throwable) {

            }
        }
    }

    private fun onProgressUpdate(animator: ValueAnimator) {
        // The cast to Int holds because the animator was built with ofInt.
        val value = animator.animatedValue as Int
        tipsBinding?.roundProgress?.setProgress(value)
    }
}
