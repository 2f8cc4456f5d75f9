/*
 * Shows a full-screen wallet dialog with withdraw options, the balance and ad progress, and
 * decides what the withdraw button does: login, an ad, a lucky draw or a withdrawal. onViewReady
 * wires everything up. It feeds WalletManager.amountFlow and the withdraw-item DAO into the
 * adapter through collector classes, subscribes to FlowBusCore events for auth responses and task
 * records, and schedules an opening ad. When the checks pass, startWithdraw runs. For a logged-in
 * user it shows a wait dialog, and dismissing that dialog loads slot 2000 with AdLoaderCallback,
 * which asks WalletRepository for the withdrawal once a bid result arrives. The button handler,
 * the picker callback and AdLoaderCallback all read adapter.selectedPosition, so it is the shared
 * state that picks the item.
 */
package com.b.w.mobile.ui.core.wallet

import adcache.CachedAd
import ad.loader.AdLoadListener
import ad.loader.AdLoader
import analytics.Analytics
import app.ad.FirstTaskManager
import Deee9695Dee.ActivityCallback
import app.constants.TaskManagerImpl
import app.permission.ToastUtils
import app.permission.setGone
import app.permission.setVisible
import app.permission.windowFocusFlow
import app.sound.SoundManager
import E0547eeEeee.TaskRecord
import app.userinfo.UserInfoHolder.FunctionPage
import app.userinfo.UserInfoHolder.UserManager
import app.wallet.WalletDismissEvent
import app.wallet.WalletItemData
import app.wallet.WalletItemListener
import app.wallet.WalletManager
import app.wallet.WalletWidgetProvider
import app.wallet.WithdrawItem
import app.wallet.WithdrawListener
import app.wallet.itemToJson
import app.wechat.login.AuthResponse
import app.wechat.login.WechatLogin
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.channel.ChannelConfig
import app.ads2.showDialog
import com.b.w.mobile.ui.core.currentVariant
import com.b.w.mobile.ui.core.withdrawAdProgressDialog
import com.b.w.mobile.ui.core.withdrawSuccessDialog
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.SpacingItemDecoration
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.databinding.FragmentWalletNewBinding
import com.b.w.mobile.ui.core.dialog.loading.NoviceAdLoadingDialog
import com.b.w.mobile.ui.core.dialog.luckydraw.LuckyDrawDialog
import com.b.w.mobile.ui.core.web.WebActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ad.AdFlyweight
import ad.AdListenerWrapper
import ads.error.ApiError
import analytics.Analytics as AnalyticsListener


import CalmeTo.FlowBusHelper
import app.progress.ui.TextLogger
import app.text2.StringDecoder
import com.b.w.mobile.ui.core.wallet.ToastHelper
import app.permission.roundFloat
import wallet.WalletEvent
import wallet.WalletRepository
import app.wallet.WithdrawErrorCode
import app.wallet.WithdrawResultListener

class NewWalletFragment : BaseDialog<FragmentWalletNewBinding>(), WithdrawListener,
    FunctionPage {

    companion object {
        private const val NOVICE = ""

        /**
         * Stores the novice flag in the fragment arguments under NOVICE, so the value survives
         * when the system recreates the fragment.
         */
        fun newInstance(novice: Boolean = false): NewWalletFragment {
            return NewWalletFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(NOVICE, novice)
                }
            }
        }
    }

    /**
     * Set in onViewReady. It stays null before then, so requestPinWidget's support check fails and
     * nothing is pinned.
     */
    private var appWidgetManager: AppWidgetManager? = null

    /**
     * Lazy because requireContext throws until the fragment is attached. The fragment is passed as
     * the WithdrawListener, so onWithdrawSelected is called back when a row is picked.
     */
    val adapter by lazy { WalletNewListAdapter(requireContext(), this) }
    /**
     * A single lazy instance. It is shown before the delayed opening ads and dismissed by the
     * onAdFailed of both showRewardAd and showInterstitialAd.
     */
    val noviceAdDialog: NoviceAdLoadingDialog by lazy { NoviceAdLoadingDialog() }

    private var isRegistered = false

    /**
     * Together with the height and a zero dim, this makes the dialog cover the whole screen
     * without darkening what is behind it.
     */
    override fun getDialogWidth(): Int = WindowManager.LayoutParams.MATCH_PARENT
    override fun getDialogHeight(): Int = WindowManager.LayoutParams.MATCH_PARENT
    override fun getDimAmount(): Float = 0.0f
    override fun getAnalyticsName(): String
        = ""

    override fun onViewReady() {
        lifecycleScope.launch {
            // The safe calls mean that if adContainer is absent, no window-focus events reach
            // StatusBarCollector.
            binding.adContainer?.windowFocusFlow()?.collect(StatusBarCollector(this@NewWalletFragment))
        }
        appWidgetManager = AppWidgetManager.getInstance(requireActivity())
        dialog?.window?.setType(WindowManager.LayoutParams.TYPE_BASE_APPLICATION)
        // Warms slot 2000, which the withdraw button fallback and startWithdraw load later.
        AdLoader.getInstance().reloadAd(2000)
        binding.closeButton.setOnClickListener { dismissAllowingStateLoss() }
        binding.helpButton.setOnClickListener {
            WebActivity.launch(
                requireContext(),
                ""
            )
        }
        binding.recordButton.setOnClickListener {
            val intent = Intent(requireActivity(), WithdrawRecordActivity::class.java)
            startActivity(intent)
        }
        // The progress group is shown only for the matching channel. The bar uses 7 as its
        // maximum, so 3 logins fill 3 of 7. The text shows the raw count, so 9 logins show "9"
        // while the bar is clamped at full.
        if (ChannelConfig.getChannel() == "") {
            binding.progressGroup.setVisible()
            binding.progressBar.max = 7
            binding.progressBar.progress = UserManager.getLoginCount()
            binding.adCountText.text = UserManager.getLoginCount().toString()
            binding.refreshButton.setOnClickListener {
                // Runs on the process-wide scope with Dispatchers.IO, so the launch is not tied to
                // this dialog's lifecycle.
                ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
                    ShowWithdrawDialog(this@NewWalletFragment).show()
                }
            }
        } else {
            binding.progressGroup.setGone()
        }
        // Auth responses are handled while the fragment is at least CREATED. A
        // NewWalletFragmentLoginCallback is passed only when the variant matches; otherwise the
        // callback argument is null.
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java).observeEvent(
            this,
            AuthResponse::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false,
        ) { auth: AuthResponse ->
            if (currentVariant() == "") {
                WechatLogin.handleAuthResponse(
                    requireActivity() as BaseActivity,
                    auth,
                    NewWalletFragmentLoginCallback(this)
                )
            } else {
                WechatLogin.handleAuthResponse(
                    requireActivity() as BaseActivity,
                    auth,
                    null
                )
            }
        }

        // launchWhenCreated pauses collection while the lifecycle is below CREATED and cancels it
        // on destroy.
        lifecycleScope.launchWhenCreated {
            WalletManager.amountFlow.collect(AmountFlowCollector(this@NewWalletFragment))
        }

        // Sets the initial balance before the first flow emission by dividing the raw amount by
        // the task rate. For example, an amount of 500 with a rate of 100 shows "5.0".
        binding.coinNumText.text =
            (WalletManager.amountFlow.value.toFloat() / TaskManagerImpl.getTaskState().rate()).toString()

        lifecycleScope.launchWhenCreated {
            // Each emission of withdraw rows from the database goes to
            // NewWalletFragmentWithdrawListCollector, which updates this fragment.
            WithdrawItemDB.dao().observeAll().collect(NewWalletFragmentWithdrawListCollector(this@NewWalletFragment))
        }

        binding.recyclerView.adapter = adapter
        val spaceSize = resources.getDimension(R.dimen.spacing_size).toInt()
        binding.recyclerView.addItemDecoration(
            SpacingItemDecoration(
                2,
                spaceSize,
                spaceSize,
                false,
            ),
        )

        // If the banner is enabled, the first press only shows the empower dialog and then
        // disables the banner, so later presses reach the withdraw logic. A selectedPosition
        // outside items makes the press do nothing.
        binding.withdrawButton.setOnClickListener {
            if (WalletManager.isBannerEnabled()) {
                SoundManager.playSound(R.raw.show_click_sound)
                val wechatEmpowerDialog = WechatEmpowerDialog()
                wechatEmpowerDialog.setOnClickEmpowerListener(WechatEmpowerDialogListener(wechatEmpowerDialog))
                wechatEmpowerDialog.show(requireActivity().supportFragmentManager, "")
                WalletManager.disableBanner()
            } else {
                if (adapter.selectedPosition < adapter.items.size) {
                    val selectedItem = adapter.items[adapter.selectedPosition]
                    // Novice and fakeNovice items need getAdCount of at least 5 before a
                    // withdrawal or lucky draw. With 4 or fewer, the item picker opens instead.
                    if (selectedItem.fakeNovice || selectedItem.novice) {
                        val count = WalletManager.getAdCount()
                        if (count >= 5) {
                            // All three checks must hold: adCountFlow is at least the config coin,
                            // remain is above 0, and additional is enabled. With no config, remain
                            // falls back to 0 and the lucky draw is shown. For example, coin 3,
                            // adCountFlow 4, remain 1 and enabled lead to startWithdraw.
                            if (WalletManager.adCountFlow.value >= (WalletManager.getFirstWalletConfig()?.coin
                                    ?: 0) && (WalletManager.getFirstWalletConfig()
                                    ?.remain ?: 0) > 0 && WalletManager.getFirstWalletConfig()?.additional?.enabled == true
                            ) {
                                startWithdraw()
                            } else {
                                LuckyDrawDialog.show(
                                    childFragmentManager,
                                    adapter.items[adapter.selectedPosition]
                                )
                            }
                        } else {
                            showWalletItemPicker()
                        }
                    } else {
                        // A regular item needs a balance that covers its cash and a non-null flag.
                        // Otherwise the activity is asked to close and slot 2000 is loaded with
                        // AdViewCallback.
                        if (WalletManager.amountFlow.value >= selectedItem.cash && selectedItem.flag != null) {
                            startWithdraw()
                        } else {
                            requestActivityClose()
                            AdLoader.getInstance().loadAd(
                                slotId = 2000,
                                listener = AdViewCallback(this@NewWalletFragment),
                                scope = lifecycleScope)
                        }
                    }
                }
            }
        }

        // The first time isAdEnabled holds, the ad path depends on the variant, and disableAd then
        // ensures this path runs once. On later opens an interstitial with grantReward true
        // appears after 1 second.
        lifecycleScope.launch {
            if (WalletManager.isAdEnabled()) {
                if (currentVariant() == "") {
                    delay(2000L)
                    showInterstitialAd(false)
                } else if (currentVariant() == "") {
                    noviceAdDialog.show(requireActivity().supportFragmentManager, "")
                    delay(1000L)
                    showRewardAd(true)
                } else {
                    noviceAdDialog.show(requireActivity().supportFragmentManager, "")
                    delay(1000L)
                    showInterstitialAd(true)
                }
                WalletManager.disableAd()
            } else {
                delay(1000L)
                showInterstitialAd(true)
            }
        }

        // Task records are handled only while the fragment is at least STARTED. Each record gets
        // its own coroutine so that handleTaskCompleted can suspend without blocking the bus.
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java).observeEvent(
            this,
            TaskRecord::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false,
        ) { taskRecord: TaskRecord ->
            lifecycleScope.launch {
                handleTaskCompleted(taskRecord)
            }
        }
    }

    /**
     * Asks the launcher to pin WalletWidgetProvider. WalletManager.addAd runs as soon as the
     * request is sent, before the user answers the system prompt.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun requestPinWidget() {
        val widget = ComponentName(requireActivity(), WalletWidgetProvider::class.java)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && appWidgetManager?.isRequestPinAppWidgetSupported == true) {
            AppWidgetManager.getInstance(requireActivity())
                .requestPinAppWidget(widget, null, null)
            WalletManager.addAd()
        }
    }

    /**
     * launchWhenResumed holds the ShowRpDialog until the fragment is resumed, so the dialog is not
     * shown while the fragment is in the background.
     */
    fun refreshCoinNum(coinNum: Int) {
        lifecycleScope.launchWhenResumed {
            ShowRpDialog(coinNum, this@NewWalletFragment).show()
        }
    }

    override fun onOpen() {
        requestActivityUpdate()
    }

    /**
     * Same refresh as onOpen, followed by a log call.
     */
    override fun onClose() {
        requestActivityUpdate()
        ToastUtils.log("", "")
    }

    override fun onEnable() {
    }

    override fun onDisable() {
    }

    /**
     * Uses the same affordability rule as the withdraw button. For example, an amount of 100
     * against cash 50 with a flag hides adArea. notifyDataSetChanged redraws every row so the
     * selection state updates.
     */
    override fun onWithdrawSelected(withdrawItemData: WithdrawItem) {
        if (WalletManager.amountFlow.value >= withdrawItemData.cash && withdrawItemData.flag != null) {
            binding.adArea.setGone()
        } else {
            binding.adArea.setVisible()
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * The slot comes from FirstTaskManager.pendingCount, or 1020 when that is null. On load, slot
     * 1020 is reloaded for the next request before the ad is shown with WalletAdRewardListener
     * carrying grantReward. On failure, the novice loading dialog is closed so it does not stay on
     * screen.
     */
    private fun showRewardAd(grantReward: Boolean) {
        AdLoader.getInstance().loadAd(
            slotId = (FirstTaskManager.pendingCount
                ?: 1020).toInt(),
            scope = lifecycleScope,
            listener = object : AdLoadListener {
                override fun onAdLoaded(ad: CachedAd) {
                    AdLoader.getInstance()
                        .reloadAd(1020)
                    ad.show2(
                        requireActivity(),
                        binding.adContainer,
                        WalletAdRewardListener(
                            this@NewWalletFragment,
                            grantReward
                        )
                    )
                }

                override fun onAdFailed() {
                    noviceAdDialog.dismissAllowingStateLoss()
                }
            })
    }

    /**
     * The sound plays only while the popup flag is set, and disablePopup clears it. The first
     * wallet config is passed as JSON. If there is no config, the null result's toString yields
     * the text "null".
     */
    fun showWalletItemPicker() {
        if (WalletManager.isPopupEnabled()) {
            SoundManager.playSound(R.raw.forward_tap_ripple)
            WalletManager.disablePopup()
        }
        val walletItemDialog = withdrawAdProgressDialog()
        walletItemDialog.arguments =
            Bundle().apply {
                putString(
                    "",
                    WalletManager.getFirstWalletConfig()?.let { itemToJson(it) }.toString()
                )
            }
        walletItemDialog.callback = (object : WalletItemListener {
            override fun onWalletItemSelected(walletItemData: WalletItemData?) {
                // Repeats the three-condition check from the withdraw button. Here the lucky draw
                // is hosted on the picker's own child fragment manager, so it stacks above the
                // picker.
                if (WalletManager.adCountFlow.value >= (WalletManager.getFirstWalletConfig()?.coin
                        ?: 0) && (WalletManager.getFirstWalletConfig()?.remain
                        ?: 0) > 0 && WalletManager.getFirstWalletConfig()?.additional?.enabled == true
                ) {
                    startWithdraw()
                } else {
                    LuckyDrawDialog.show(
                        walletItemDialog.childFragmentManager,
                        adapter.items[adapter.selectedPosition]
                    )
                }
            }
        })

        // When the picker closes and the ad count is still below 5, an interstitial is shown with
        // grantReward false.
        walletItemDialog.setOnDismissListener(object : ActivityCallback {
            override fun onActivity(activity: FragmentActivity) {
                if (WalletManager.getAdCount() < 5) {
                    showInterstitialAd(false)
                }
            }
        })
        walletItemDialog.show(requireActivity().supportFragmentManager, "")
    }

    /**
     * Always loads slot 1020. The ad is shown only if the fragment is still attached to an
     * activity when loading finishes.
     */
    private fun showInterstitialAd(grantReward: Boolean) {
        AdLoader.getInstance().loadAd(
            slotId = 1020,
            scope = lifecycleScope,
            listener = object : AdLoadListener {
                override fun onAdLoaded(ad: CachedAd) {
                    AdLoader.getInstance()
                        .reloadAd(1020)
                    activity?.let {
                        ad.show2(
                            it,
                            binding.adContainer,
                            NewWalletFragmentOpenAdEventListener(
                                this@NewWalletFragment,
                                grantReward
                            )
                        )
                    }
                }

                override fun onAdFailed() {
                    noviceAdDialog.dismissAllowingStateLoss()
                }
            })
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentWalletNewBinding {
        return FragmentWalletNewBinding.inflate(inflater, container, false)
    }

    /**
     * For a logged-in user, slot 2000 is loaded only after the wait dialog is dismissed, and
     * reloadAd(2000) warms it in the meantime. A user who is not logged in gets the empower dialog
     * instead, and no withdrawal starts.
     */
    private fun startWithdraw() {
        Analytics.trackShow("")
        if (UserManager.isLoggedIn()) {
            showHint("")
            val dismissCallback = object : ActivityCallback {
                override fun onActivity(activity: FragmentActivity) {
                    Analytics.trackLoad("")
                    AdLoader.getInstance().loadAd(
                        slotId = 2000,
                        listener = AdLoaderCallback(this@NewWalletFragment),
                        scope = lifecycleScope)
                }
            }
            WithdrawWaitDialog().apply {
                dismissListener = dismissCallback
            }.show(childFragmentManager, "")
            AdLoader.getInstance()
                .reloadAd(2000)
        } else {
            WechatEmpowerDialog().apply { setOnClickEmpowerListener(WechatEmpowerCallback(this)) }.show(
                requireActivity().supportFragmentManager,
                "",
            )
        }
    }

    /**
     * After the dialog is dismissed, a WalletDismissEvent is posted to the application-scoped bus
     * with zero delay, so observers outside this fragment are told it closed.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val event = WalletDismissEvent("")
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
            .postEvent(WalletDismissEvent::class.java.name, event, 0L)
    }
}

/**
 * Cancel only closes the dialog. Empower tracks the click and sends the WeChat auth request from
 * the dialog's activity, then closes the dialog.
 */
class WechatEmpowerCallback(val dialog: WechatEmpowerDialog) : WechatEmpowerDialog.OnClickEmpowerListener {
    override fun cancel() {
        dialog.dismissAllowingStateLoss()
    }

    override fun empower() {
        AnalyticsListener.trackClick(StringDecoder.decode("", ""))
        WechatLogin.sendAuthRequest(dialog.requireActivity() as BaseActivity)
        dialog.dismissAllowingStateLoss()
    }
}

/**
 * Loads and shows the withdrawal ad. The withdrawal request is sent in onBidResult, not in
 * onAdShow. Every failure path refreshes the activity and logs ToastHelper.DEFAULT_MESSAGE.
 */
class AdLoaderCallback(val fragment: NewWalletFragment) : AdLoadListener {
    override fun onAdFailed() {
        AnalyticsListener.trackLoad(StringDecoder.decode("", ""))
        fragment.requestActivityUpdate()
        TextLogger.log("", "", ToastHelper.DEFAULT_MESSAGE)
    }

    override fun onAdLoaded(adFlyweight: AdFlyweight) {
        AnalyticsListener.trackLoad(StringDecoder.decode("", ""))
        adFlyweight.show(fragment.requireActivity(), fragment.binding.adContainer, object : AdListenerWrapper {
            override fun onAdShow() {}

            override fun onAdClick() {}

            override fun onAdError(adError: ApiError) {
                fragment.requestActivityUpdate()
                TextLogger.log("", "", ToastHelper.DEFAULT_MESSAGE)
            }

            override fun onBidResult(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
                AnalyticsListener.trackBid(StringDecoder.decode("", ""))

                // selectedPosition is checked against items again here, because the list can
                // change while the ad loads.
                if (fragment.adapter.selectedPosition < fragment.adapter.items.size) {
                    val withDrawItem = fragment.adapter.items[fragment.adapter.selectedPosition]
                    WalletRepository.requestWithdraw(withDrawItem, object : WithdrawResultListener {
                        override fun onResult(
                            withdrawErrorCode: WithdrawErrorCode,
                            withdrawItemData: WithdrawItem
                        ) {
                            AnalyticsListener.trackResult(StringDecoder.decode("", ""))

                            // On success, the amount shown is cash divided by the rate, rounded to
                            // one decimal. For example, cash 30 with a rate of 100 shows 0.3. The
                            // dialog is shown only if the fragment still has an activity.
                            if (withdrawErrorCode == WithdrawErrorCode.SUCCESS) {
                                fragment.requestActivityUpdate()
                                fragment.activity?.let { activity ->
                                    val price = (withdrawItemData.cash / TaskManagerImpl.getTaskState().rate()).roundFloat(1)
                                    val dialog = withdrawSuccessDialog(price.toString())
                                    val supportFragmentManager = activity.supportFragmentManager
                                    showDialog(
                                        "",
                                        "",
                                        supportFragmentManager,
                                        "",
                                        "",
                                        dialog,
                                        supportFragmentManager
                                    )
                                }

                                // A fakeNovice withdrawal also lowers the ad count and posts a
                                // TaskRecord and a WalletEvent, so listeners refresh their
                                // progress.
                                if (withdrawItemData.fakeNovice) {
                                    WalletRepository.decrementAdCount()
                                    val taskRecord = TaskRecord("", 0)
                                    val flowBusCore = ApplicationScopeViewModelProvider.getApplicationScopeViewModel(FlowBusCore::class.java)
                                    flowBusCore.postEvent(TaskRecord::class.java.name, taskRecord, 0L)
                                    val walletEvent = WalletEvent()
                                    val walletFlowBusCore = ApplicationScopeViewModelProvider.getApplicationScopeViewModel(FlowBusCore::class.java)
                                    val walletEventName = WalletEvent::class.java.name
                                    FlowBusHelper.postEvent("", "", walletEventName, walletFlowBusCore, walletEventName, walletEvent, 0L)
                                }
                            } else {
                                // A non-success code gets its own tracking call, then the same
                                // refresh and log as the other failures.
                                AnalyticsListener.trackResult(StringDecoder.decode("", ""))
                                fragment.requestActivityUpdate()
                                TextLogger.log("", "", ToastHelper.DEFAULT_MESSAGE)
                            }
                        }
                    })
                } else {
                    // The selection fell outside the list during the bid, so no withdrawal is
                    // requested and the failure path runs.
                    AnalyticsListener.trackResult(StringDecoder.decode("", ""))
                    fragment.requestActivityUpdate()
                    TextLogger.log("", "", ToastHelper.DEFAULT_MESSAGE)
                }
            }
        })
    }
}
