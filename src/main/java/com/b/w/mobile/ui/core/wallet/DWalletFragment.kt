/*
 * Shows a full-screen wallet dialog that keeps its balance and withdraw list live by collecting
 * WalletManager.amountFlow and the withdraw-item table. A withdraw tap takes one of three paths:
 * novice items need five watched videos, counted by WalletManager, before a withdraw or lucky
 * draw; funded items withdraw directly; other items load a task ad instead. A real withdraw runs
 * only after WeChat sign-in, through a wait dialog whose dismissal loads and shows a reward video.
 * On open, an opening ad loads after a one-second delay and may chain into the ad-progress dialog.
 * Top-level extensions beside the class build the ad listeners, coin and withdraw-all dialogs, and
 * the sign-in retention listener, all calling back into its public methods.
 */
package com.b.w.mobile.ui.core.wallet

import ad.cache.AdEventListener
import adcache.CachedAd
import ad.loader.AdLoadListener
import ads.error.ApiError
import analytics.Analytics
import app.ads2.RPDialogLauncher
import Deee9695Dee.ActivityCallback
import CalmeTo.FlowBusHelper
import app.constants.TaskManagerImpl
import app.progress.ui.TextLogger
import app.reward.task.AdSlotEvent
import app.text2.StringDecoder
import app.userinfo.UserManager
import app.wallet.WalletAdEvent
import app.wallet.WalletConfig
import app.wechat.login.WechatLogin
import app.permission.ToastHelper
import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.againRewardDialog
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.dialog.AllWithDrawRemindDialog
import com.b.w.mobile.ui.core.dialog.AllWithDrawRemitDialog
import com.b.w.mobile.ui.core.dialog.loading.NoviceAdLoadingDialog
import ad.loader.AdLoader
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.permission.windowFocusFlow
import app.permission.setGone
import app.permission.setVisible
import app.userinfo.FunctionPage
import app.wallet.WalletDismissEvent
import app.wallet.WalletItemData
import app.wallet.WalletItemListener
import app.wallet.WalletManager
import app.wallet.WalletWidgetProvider
import app.wallet.WithdrawItem
import app.wallet.WithdrawListener
import app.wallet.itemToJson
import app.wechat.login.AuthResponse
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.SpacingItemDecoration
import com.b.w.mobile.ui.core.databinding.FragmentDWalletBinding
import com.b.w.mobile.ui.core.dialog.luckydraw.LuckyDrawDialog
import com.b.w.mobile.ui.core.web.WebActivity
import com.b.w.mobile.ui.core.withdrawAdProgressDialog
import E0547eeEeee.TaskRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch


/**
 * The D wallet (the default variant's wallet dialog): balance, withdraw items, withdraw-all, and the daily
 * ad-progress path for the novice items. Its helpers (listeners, collectors, dialogs) live in the files beside it.
 */
class DWalletFragment : BaseDialog<FragmentDWalletBinding>(), WithdrawListener, FunctionPage {

    /**
     * Cached in onViewReady and read by addWidgetToHome to check whether pinning a widget is
     * supported; it stays null until the view is ready.
     */
    private var appWidgetManager: AppWidgetManager? = null

    /**
     * Lazy so requireContext is called only once the fragment is attached; the selected position
     * and item list read by every withdraw path live in this adapter.
     */
    val adapter by lazy { DWalletListAdapter(requireContext(), this) }

    /**
     * Built once through the shared factory and reused: the opening-ad path shows it, and both a
     * failed opening ad and openProgressDialog dismiss it.
     */
    val loadingDialog: NoviceAdLoadingDialog by lazy(noviceLoadingDialogFactory)

    /**
     * Set when the sign-in prompt is shown from startWithdraw; it can also be set from outside
     * through setLoginRetentionShown.
     */
    private var loginRetentionShown = false

    override fun getAnalyticsName(): String = StringDecoder.decode("", "")

    override fun getDialogWidth(): Int = WindowManager.LayoutParams.MATCH_PARENT

    override fun getDialogHeight(): Int = WindowManager.LayoutParams.MATCH_PARENT

    /**
     * Zero dim leaves the screen behind this full-screen dialog undarkened.
     */
    override fun getDimAmount(): Float = 0f

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentDWalletBinding =
        FragmentDWalletBinding.inflate(inflater, container, false)

    /**
     * Runs once the binding exists; every collector is launched on lifecycleScope, so collection
     * ends with the fragment's lifecycle.
     */
    override fun onViewReady() {
        lifecycleScope.launch {
            // Each window-focus change of the ad container is handed to StatusBarColorCollector.
            binding.adContainer.windowFocusFlow().collect(StatusBarColorCollector(this@DWalletFragment))
        }
        appWidgetManager = AppWidgetManager.getInstance(requireActivity())
        // Preloads the same slot id that the withdraw reward video and the task ad later pass to
        // loadAd, so a tap can find an ad cached.
        AdLoader.getInstance().reloadAd(2000)
        binding.closeButton.setOnClickListener { dismissAllowingStateLoss() }
        binding.ruleButton.setOnClickListener { WebActivity.launch(requireContext(), StringDecoder.decode("", "")) }
        binding.recordButton.setOnClickListener {
            startActivity(Intent(requireActivity(), WithdrawRecordActivity::class.java))
        }
        binding.withdrawAllButton.setOnClickListener { showWithdrawDialog() }

        // Observed from CREATED, so a WeChat auth response that arrives while the fragment is
        // stopped is still passed to handleAuthResponse together with a VendorSettingsPage for
        // this fragment.
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java).observeEvent(
            this, AuthResponse::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) { response: AuthResponse ->
            WechatLogin.handleAuthResponse(requireActivity() as BaseActivity, response, VendorSettingsPage(this))
        }

        lifecycleScope.launchWhenCreated {
            // Balance changes go to CoinCountCollector; launchWhenCreated suspends collection
            // while the lifecycle is below CREATED.
            WalletManager.amountFlow.collect(CoinCountCollector(this@DWalletFragment))
        }
        lifecycleScope.launchWhenCreated {
            // Every emission of the withdraw-item table is handed to
            // DWalletFragmentWithdrawListCollector.
            WithdrawItemDB.dao().observeAll().collect(DWalletFragmentWithdrawListCollector(this@DWalletFragment))
        }
        binding.recyclerView.adapter = adapter
        val spacing = resources.getDimension(R.dimen.wallet_item_spacing).toInt()
        binding.recyclerView.addItemDecoration(SpacingItemDecoration(3, spacing, spacing, false))
        binding.withdrawButton.setOnClickListener { onWithdrawClick() }

        // The first open shows the ad-progress dialog once the opening ad has been seen
        lifecycleScope.launch {
            // With ads enabled, the loading dialog covers the one-second wait and showOpenAd(true)
            // asks for the progress dialog after the ad; otherwise only the opening ad plays.
            if (WalletManager.isAdEnabled()) {
                loadingDialog.show(requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
                delay(1000L)
                showOpenAd(true)
            } else {
                delay(1000L)
                showOpenAd(false)
            }
        }

        // Observed only from STARTED, so task-completion coin refreshes are handled while the
        // dialog is visible.
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java).observeEvent(
            this, TaskRecord::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false
        ) { record: TaskRecord ->
            refreshCoinsOnTaskCompleted(this, record)
        }
    }

    /**
     * No selection (-1) falls back to the first item, and an index past the end, including an
     * empty list, does nothing. Example: a novice item with an ad count of 3 opens the progress
     * dialog; at 5 it withdraws if canWithdrawExtra, else opens the lucky draw.
     */
    private fun onWithdrawClick() {
        val index = if (adapter.selectedPosition == -1) 0 else adapter.selectedPosition
        if (index >= adapter.items.size) return
        val item = adapter.items[index]
        if (item.fakeNovice || item.novice) {
            if (WalletManager.getAdCount() >= 5) {
                if (canWithdrawExtra()) {
                    startWithdraw()
                } else {
                    LuckyDrawDialog.show(childFragmentManager, item)
                }
            } else {
                openProgressDialog()
            }
        } else if (WalletManager.amountFlow.value >= item.cash && item.flag != null) {
            startWithdraw()
        } else {
            requestActivityClose()
            AdLoader.getInstance().loadAd(2000, listener = DWalletFragmentTaskAdLoadListener(this), scope = lifecycleScope)
        }
    }

    /** Withdraws the selected item: WeChat sign-in first, then the wait dialog and a reward video, then the request. */
    private fun startWithdraw() {
        // When the user is signed out, the empower dialog is shown instead, and the withdraw is
        // not retried here; its listener decides what follows.
        if (UserManager.isLoggedIn()) {
            showHint(StringDecoder.decode("", ""))
            val waitDialog = WithdrawWaitDialog()
            // The reward video is loaded only when the wait dialog is dismissed, so it plays after
            // the wait; a failed load falls back to requestActivityUpdate.
            waitDialog.dismissListener = object : ActivityCallback {
                override fun onActivity(activity: FragmentActivity) {
                    AdLoader.getInstance().loadAd(2000, listener = object : AdLoadListener {
                        override fun onAdLoaded(cachedAd: CachedAd) {
                            cachedAd.show(requireActivity(), binding.adContainer, DWalletFragmentWithdrawAdEventListener(this@DWalletFragment))
                        }

                        override fun onAdFailed() {
                            requestActivityUpdate()
                        }
                    }, scope = lifecycleScope)
                }
            }
            waitDialog.show(childFragmentManager, StringDecoder.decode("", ""))
            // Refills the slot that the dismissal listener will load from.
            AdLoader.getInstance().reloadAd(2000)
        } else {
            loginRetentionShown = true
            val empowerDialog = WechatEmpowerDialog()
            empowerDialog.setOnClickEmpowerListener(DWalletFragmentEmpowerListener(empowerDialog, this))
            empowerDialog.show(requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
        }
    }

    /** The opening ad; after it the ad-progress dialog follows when [openProgress]. */
    private fun showOpenAd(openProgress: Boolean) {
        // The slot is reloaded as soon as one ad is taken from it, so the next open can find an ad
        // cached.
        AdLoader.getInstance().loadAd(1020, listener = object : AdLoadListener {
            override fun onAdLoaded(cachedAd: CachedAd) {
                AdLoader.getInstance().reloadAd(1020)
                // activity?.let skips showing the ad when the fragment is already detached by the
                // time it arrives.
                activity?.let { cachedAd.show(it, binding.adContainer, DWalletFragmentOpenAdEventListener(this@DWalletFragment, openProgress)) }
            }

            override fun onAdFailed() {
                // On failure only the loading dialog closes, and no progress dialog follows.
                loadingDialog.dismissAllowingStateLoss()
            }
        }, scope = lifecycleScope)
    }

    /** The N/5 videos dialog of the first wallet item; at 5/5 it withdraws (or opens the lucky draw). */
    fun openProgressDialog() {
        // The loading dialog may still be up from the opening-ad path, so it is closed first.
        loadingDialog.dismissAllowingStateLoss()
        val dialog = withdrawAdProgressDialog()
        dialog.arguments = Bundle().apply {
            // The first wallet config, serialized with itemToJson, is handed to the dialog as a
            // string argument.
            putString(StringDecoder.decode("", ""), WalletManager.getFirstWalletConfig()?.let { itemToJson(it) }.toString())
        }
        dialog.callback = object : WalletItemListener {
            override fun onWalletItemSelected(walletItemData: WalletItemData?) {
                // Same gate as onWithdrawClick: an open extra withdraw calls startWithdraw;
                // otherwise the lucky draw opens with the selected item, or the first one, and an
                // empty list does nothing.
                if (canWithdrawExtra()) {
                    startWithdraw()
                } else if (adapter.items.isNotEmpty()) {
                    LuckyDrawDialog.show(childFragmentManager, adapter.items[if (adapter.selectedPosition == -1) 0 else adapter.selectedPosition])
                }
            }
        }
        // On dismissal, RetentionDialogCallback receives both the progress dialog and this
        // fragment.
        dialog.dismissListener = RetentionDialogCallback(dialog, this)
        dialog.show(requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
    }

    fun refreshCoins(coinNum: Int) {
        // launchWhenResumed holds the coin dialog back until the fragment is resumed.
        lifecycleScope.launchWhenResumed { showCoinDialog(coinNum) }
    }

    fun setLoginRetentionShown(shown: Boolean) {
        loginRetentionShown = shown
    }

    fun loginWithWechat() {
        WechatLogin.sendAuthRequest(requireActivity() as BaseActivity)
    }

    /** Sign-in refused at the retention dialog: back to the opening ad while the videos aren't done. */
    fun handleLoginCancel() {
        // Example: with an ad count of 3, the opening ad replays without the progress chain; at 5
        // or more nothing happens.
        if (WalletManager.getAdCount() < 5) {
            showOpenAd(false)
        }
    }

    @RequiresApi(26)
    fun addWidgetToHome() {
        val provider = ComponentName(requireActivity(), WalletWidgetProvider::class.java)
        // Both the SDK level and the manager's support flag gate the pin request; the ad count
        // rises once the request is sent, whatever the user then chooses.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && appWidgetManager?.isRequestPinAppWidgetSupported == true) {
            AppWidgetManager.getInstance(requireActivity()).requestPinAppWidget(provider, null, null)
            WalletManager.addAd()
        }
    }

    override fun onWithdrawSelected(withdrawItemData: WithdrawItem) {
        // This is the same balance-and-flag test onWithdrawClick uses; notifyDataSetChanged then
        // redraws every row so it reflects the adapter's current state.
        if (WalletManager.amountFlow.value >= withdrawItemData.cash && withdrawItemData.flag != null) {
            binding.withdrawHint.setGone()
        } else {
            binding.withdrawHint.setVisible()
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Opening and closing both request an activity update, while enable and disable do nothing.
     */
    override fun onOpen() {
        requestActivityUpdate()
    }

    override fun onClose() {
        requestActivityUpdate()
    }

    override fun onEnable() {
    }

    override fun onDisable() {
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Posted with no delay after the base dismissal, so listeners on the flow bus learn the
        // wallet has closed.
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
            .postEvent(WalletDismissEvent::class.java.name, WalletDismissEvent(""), 0L)
    }
}

/**
 * Factory behind the lazy loadingDialog.
 */
internal val noviceLoadingDialogFactory: () -> NoviceAdLoadingDialog = { NoviceAdLoadingDialog() }

/**
 * Shows a loaded ad in the fragment's ad container; requestActivityUpdate runs on load, on a bid
 * result and on a failed load.
 */
internal fun DWalletFragment.createAdLoadListener() = object : AdLoadListener {
    override fun onAdLoaded(cachedAd: CachedAd) {
        requestActivityUpdate()
        val activity = requireActivity()
        val layout = binding.adContainer
        cachedAd.show(activity, layout, object : AdEventListener {
            override fun onAdShow() {}

            override fun onAdClick() {}

            override fun onAdError(adError: ApiError) {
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
                // The bid result is the reward point: it shows a hint, reports the slot, platform,
                // ad id, price and timing to the task manager, and posts WalletAdEvent on the
                // application-scoped flow bus.
                requestActivityUpdate()
                showHint(StringDecoder.decode("", ""))
                TaskManagerImpl.reportTaskPosition(
                    StringDecoder.decode("", ""),
                    AdSlotEvent(uuid, slotId, platformId, adId, price, adActivityTime)
                )
                val event = WalletAdEvent()
                val core = ApplicationScopeViewModelProvider.getApplicationScopeViewModel(FlowBusCore::class.java)
                val eventName = WalletAdEvent::class.java.name
                FlowBusHelper.post("", "", eventName, core, eventName, event, 0L)
            }
        })
    }

    override fun onAdFailed() {
        TextLogger.log("", "", ToastHelper)
        requestActivityUpdate()
    }
}

/**
 * The dialog is launched on the activity's fragment manager rather than this dialog's child
 * manager.
 */
internal fun DWalletFragment.showCoinDialog(coinNum: Int) {
    val dialog = againRewardDialog(coinNum)
    val manager = requireActivity().supportFragmentManager
    RPDialogLauncher.show("", "", manager, "", "", dialog, manager)
}

internal fun DWalletFragment.showWithdrawDialog() {
    // Fewer than 7 counted days only gets the reminder dialog
    if (UserManager.getLoginCount() < 7) {
        val remindDialog = AllWithDrawRemindDialog()
        remindDialog.dismissListener = object : ActivityCallback {
            @RequiresApi(26)
            override fun onActivity(activity: FragmentActivity) {
                // The home widget is offered only while the wallet entry is not shown.
                if (!WalletConfig.isShowWalletEntry()) {
                    addWidgetToHome()
                }
            }
        }
        val manager = requireActivity().supportFragmentManager
        remindDialog.show(manager, StringDecoder.decode("", ""))
        return
    }

    // From a login count of 7 on, signed-out users get the empower dialog: confirm tracks an
    // event, sends the auth request and closes it, while cancel only closes it.
    if (!UserManager.isLoggedIn()) {
        val empowerDialog = WechatEmpowerDialog()
        empowerDialog.setOnClickEmpowerListener(object : WechatEmpowerDialog.OnClickEmpowerListener {
            override fun empower() {
                Analytics.trackEvent(StringDecoder.decode("", ""))
                WechatLogin.sendAuthRequest(empowerDialog.requireActivity() as BaseActivity)
                empowerDialog.dismissAllowingStateLoss()
            }

            override fun cancel() {
                empowerDialog.dismissAllowingStateLoss()
            }
        })
        val manager = requireActivity().supportFragmentManager
        empowerDialog.show(manager, StringDecoder.decode("", ""))
        return
    }

    // Only signed-in users with a login count of at least 7 reach the withdraw-all dialog.
    val withdrawDialog = AllWithDrawRemitDialog()
    val manager = requireActivity().supportFragmentManager
    withdrawDialog.show(manager, StringDecoder.decode("", ""))
}

internal fun DWalletFragment.createLoginRetentionListener(dialog: WechatLoginRetentionDialog) =
    object : WechatLoginRetentionDialog.OptListener {
        // Confirm starts WeChat sign-in; the auth response comes back later through the flow-bus
        // observer set up in onViewReady.
        override fun confirm() {
            loginWithWechat()
            dialog.dismissAllowingStateLoss()
        }

        override fun cancel() {
            // Cancel enables the wallet feature before handleLoginCancel, which replays the
            // opening ad while fewer than five videos are counted.
            WalletConfig.enableFeature()
            handleLoginCancel()
            dialog.dismissAllowingStateLoss()
        }
    }

/** Whether the first wallet item's extra withdraw is open (variant D's activity and fragment). */
internal fun canWithdrawExtra(): Boolean {
    // With no first config, the extra withdraw is closed. Example: adCountFlow 5, coin 5, remain 1
    // and additional enabled gives true; remain 0 or a null additional gives false.
    val config = WalletManager.getFirstWalletConfig() ?: return false
    return WalletManager.adCountFlow.value >= config.coin && config.remain > 0 && config.additional?.enabled == true
}
