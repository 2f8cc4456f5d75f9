/*
 * Runs the wallet screen: it shows the coin balance as a cash amount, lists withdraw options, and
 * chains reward ads, lucky-draw dialogs and withdraw dialogs. initViews wires the buttons and
 * subscribes to the balance flow, the stored withdraw-item list and two bus events (AuthResponse
 * and TaskRecord). It also starts one reward-ad load when the screen opens. Coin clicks choose a
 * dialog from WalletManager flags, the login state and the item selected in the adapter. Several
 * WalletManager flags (banner, popup, ad) are read and then disabled, so the branch they guard
 * runs once until something re-enables them.
 */
package com.b.w.mobile.ui.core.wallet

import adcache.AdItem
import adloader.AdLoadListener
import adloader.AdManager
import analytics.Analytics
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import auth.AuthHelper
import app.wechat.login.AuthResponse
import app.channel.ChannelConfig
import com.b.w.mobile.ui.core.currentVariant
import com.b.w.mobile.ui.core.withdrawAdProgressDialog
import Deee9695Dee.ActivityCallback
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.SpacingItemDecoration
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.databinding.FragmentWalletNewBinding
import com.b.w.mobile.ui.core.dialog.loading.NoviceAdLoadingDialog
import com.b.w.mobile.ui.core.dialog.luckydraw.LuckyDrawDialog
import com.b.w.mobile.ui.core.launcher.LauncherViewModel
import com.b.w.mobile.ui.core.web.WebActivity
import E0547eeEeee.TaskRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

import sound.SoundPlayer
import statusbar.StatusBarHelper
import app.text2.StringDecoder
import app.constants.TaskManagerImpl
import app.userinfo.FunctionPage
import app.userinfo.UserManager
import com.b.w.mobile.ui.core.wallet.ToastHelper
import utils.setInvisible
import utils.setVisible
import wallet.RecordEvent
import wallet.WalletItemData
import app.wallet.WalletItemListener
import wallet.WalletManager
import app.wallet.WalletWidgetProvider
import app.wallet.WithdrawItem
import app.wallet.WithdrawListener
import wallet.walletItemToJson

/**
 * The adapter reports selections through onWithdrawSelected, and the ad and auth flows call back
 * through the FunctionPage methods onOpen, onClose, onEnable and onDisable.
 */
class NewWalletActivity : BaseActivity(), WithdrawListener, FunctionPage {

    /**
     * Set in initViews. requestPinWidget reads its pin-support flag, so before initViews runs that
     * check is false.
     */
    var appWidgetManager: AppWidgetManager? = null

    val viewModel: LauncherViewModel by viewModels()
    override fun getBaseViewModel() = viewModel

    /**
     * The binding is inflated once, on first access, with access synchronized across threads.
     */
    override val viewBinding: FragmentWalletNewBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        FragmentWalletNewBinding.inflate(layoutInflater)
    }

    /**
     * Lazy, so initViews shows the same instance that loadRewardAd dismisses when an ad fails to
     * load.
     */
    val noviceAdDialog: NoviceAdLoadingDialog by lazy { NoviceAdLoadingDialog() }

    val adapter: WalletNewListAdapter by lazy { WalletNewListAdapter(this, this) }

    override fun getPageTag(): String = StringDecoder.decode("", "")

    override fun initViews() {
        StatusBarHelper.setVisible(this, true)

        // The top margin adds the StatusBarHelper value so the close button sits below the status
        // bar made visible above, while the left margin uses the dimension alone. For example, a
        // 16px dimension plus a 24px helper value gives top 40 and left 16.
        val topMarginPx =
            resources.getDimension(R.dimen.wallet_top_margin) + StatusBarHelper.dpToPxFloat(this)
        (viewBinding.btnClose.layoutParams as ConstraintLayout.LayoutParams).apply {
            setMargins(resources.getDimension(R.dimen.wallet_top_margin).toInt(), topMarginPx.toInt(), 0, 0)
        }

        appWidgetManager = AppWidgetManager.getInstance(this)
        AdManager.getInstance().preloadAd(2000)

        viewBinding.btnClose.setOnClickListener { onCloseClick() }

        viewBinding.btnRule.setOnClickListener { onRuleClick() }

        viewBinding.btnRecord.setOnClickListener { onRecordClick() }

        // The coin progress layout is shown only for one channel. With max 7, a loginCount of 3
        // fills 3/7, and larger counts are clamped to a full bar by the progress bar.
        if (ChannelConfig.getChannel() == StringDecoder.decode("", "")) {
            viewBinding.layoutCoin.setVisible()
            viewBinding.progressCoin.max = 7
            viewBinding.progressCoin.progress = UserManager.loginCount
            viewBinding.tvCoinCount.text = UserManager.loginCount.toString()
            viewBinding.btnWithdraw.setOnClickListener { onWithdrawClick() }
        } else {
            viewBinding.layoutCoin.setInvisible()
        }

        // Auth responses from the bus are handed to AuthHelper. In one variant a FunctionPage is
        // passed whose onOpen opens the coin dialog; otherwise null is passed.
        val authCallback: (AuthResponse) -> Unit = { response ->
            if (currentVariant() == StringDecoder.decode("", "")) {
                AuthHelper.handleAuthResponse(this@NewWalletActivity, response, object : FunctionPage {
                    override fun onOpen() { showCoinDialog() }
                    override fun onEnable() {}
                    override fun onDisable() {}
                })
            } else {
                AuthHelper.handleAuthResponse(this@NewWalletActivity, response, null)
            }
        }
        ApplicationScopeViewModelProvider.get(FlowBusCore::class.java).observeEvent(
            this,
            AuthResponse::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false,
            authCallback
        )

        // Each balance emission goes through updateCoinNum, which defers the text write until the
        // activity is resumed.
        lifecycleScope.launchWhenCreated {
            WalletManager.amountFlow.collect { amount ->
                updateCoinNum(amount)
            }
        }
        // Sets the text at once so it isn't blank before the collector's first run. Coins are
        // divided by the task rate: 1500 coins at rate 10000 gives "0.15".
        viewBinding.tvAmount.text =
            (WalletManager.amountFlow.value.toFloat() / TaskManagerImpl.getTaskState().rate()).toString()
        // Every change to the stored withdraw-item list is handed to the collector object,
        // together with this activity.
        lifecycleScope.launchWhenCreated {
            WithdrawItemDB.dao().observeAll().collect(NewWalletActivityWithdrawListCollector(this@NewWalletActivity))
        }

        viewBinding.rvWallet.adapter = adapter
        val spacing = resources.getDimension(R.dimen.wallet_item_spacing).toInt()
        viewBinding.rvWallet.addItemDecoration(
            SpacingItemDecoration(2, spacing, spacing, false)
        )

        viewBinding.btnCoin.setOnClickListener { onCoinClick() }

        // If isAdEnabled is false, the screen waits 1s and loads with check=true. Otherwise,
        // outside the matching variant it shows the novice dialog, waits 1s and loads with
        // check=true; inside that variant it waits 2s and loads with check=false. loadRewardAd
        // only starts the load, so disableAd runs right after it, and this branch is taken once
        // per flag setting.
        lifecycleScope.launch {
            if (!WalletManager.isAdEnabled()) {
                delay(1000)
                loadRewardAd(true)
            } else {
                if (currentVariant() != StringDecoder.decode("", "")) {
                    noviceAdDialog.show(supportFragmentManager, StringDecoder.decode("", ""))

                    delay(1000)
                    loadRewardAd(true)
                } else {
                    delay(2000)
                    loadRewardAd(false)
                }

                WalletManager.disableAd()
            }
        }

        // Each TaskRecord gets its own coroutine, and TaskCompletedUpdate is invoked with that
        // coroutine's scope. Events are observed from STARTED, whereas auth events are observed
        // from CREATED.
        val userEventCallback: (TaskRecord) -> Unit = { event ->
            lifecycleScope.launch {
                TaskCompletedUpdate(event, this@NewWalletActivity)(this)
            }
        }
        ApplicationScopeViewModelProvider.get(FlowBusCore::class.java).observeEvent(
            this,
            TaskRecord::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false,
            userEventCallback
        )
    }

    /**
     * Asks the launcher to pin WalletWidgetProvider. WalletManager.addAd is counted only when the
     * request is actually made, which needs initViews to have stored a manager that reports pin
     * support.
     */
    @RequiresApi(26)
    fun requestPinWidget() {
        val widgetProvider =
            ComponentName(this, WalletWidgetProvider::class.java)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && appWidgetManager?.isRequestPinAppWidgetSupported == true) {
            val appWidgetManager = AppWidgetManager.getInstance(this)
            appWidgetManager.requestPinAppWidget(widgetProvider, null, null)
            WalletManager.addAd()
        }
    }

    /**
     * Both FunctionPage callbacks close the loading dialog; onClose also shows a toast.
     */
    override fun onOpen() {
        dismissLoadingDialog()
    }

    override fun onClose() {
        dismissLoadingDialog()
        ToastHelper.show(StringDecoder.decode("", ""))
    }

    override fun onEnable() {
    }

    /**
     * 关闭按钮
     */
    private fun onCloseClick() {
        finish()
    }

    /**
     * 规则跳转
     */
    private fun onRuleClick() {
        WebActivity.launch(
            this,
            StringDecoder.decode("", "")
        )
    }

    /**
     * 提现记录
     */
    private fun onRecordClick() {
        val intent = Intent(this@NewWalletActivity, WithdrawRecordActivity::class.java)
        startActivity(intent)
    }

    /**
     * 金币点击
     */
    private fun onCoinClick() {
        // The banner flag is checked first: it shows the authorization dialog once and is then
        // disabled. Otherwise the selected position must lie inside the item list, and the
        // selected item's novice flags pick the branch that follows.
        if (WalletManager.isBannerEnabled()) {
            SoundPlayer.play(R.raw.sound_click)
            val bindWechatDialog = WechatEmpowerDialog()
            bindWechatDialog.setOnClickEmpowerListener(WechatEmpowerListener(bindWechatDialog))
            bindWechatDialog.show(supportFragmentManager, StringDecoder.decode("", ""))
            WalletManager.disableBanner()
        } else if (adapter.selectedPosition < adapter.items.size) {
            val selectedItem = adapter.items[adapter.selectedPosition]
            if (!selectedItem.fakeNovice && !selectedItem.novice) {
                // A regular item withdraws only when the balance covers its cash value and its
                // flag is set. For example, a balance of 300 against a cash value of 500 loads an
                // ad behind the loading dialog and then opens the coin dialog, while a failed load
                // just closes the loading dialog.
                if (WalletManager.amountFlow.value >= selectedItem.cash && selectedItem.flag != null) {
                    showWithdrawDialog()
                } else {
                    showLoadingDialog()
                    AdManager.getInstance().loadAd(
                        2000,
                        listener = object : AdLoadListener {
                            override fun onAdLoaded(adFlyweight: AdItem) {
                                dismissLoadingDialog()
                                showCoinDialog()
                            }

                            override fun onAdFailed() {
                                dismissLoadingDialog()
                            }
                        },
                        scope = lifecycleScope
                    )
                }
            } else if (WalletManager.getAdCount() >= 5) {
                // Novice items need at least 5 counted ads before reaching the direct-withdraw or
                // lucky-draw path; with fewer, the coin dialog opens instead.
                val walletItem = WalletManager.getFirstWalletConfig()
                // Withdraw directly once enough rewards are collected and the extra option is on
                if (walletItem != null && WalletManager.adCountFlow.value >= walletItem.coin
                    && (WalletManager.getFirstWalletConfig()?.remain ?: 0) > 0
                    && WalletManager.getFirstWalletConfig()?.additional?.enabled == true
                ) {
                    showWithdrawDialog()
                    return
                }
                LuckyDrawDialog.show(
                    supportFragmentManager,
                    adapter.items[adapter.selectedPosition]
                )
            } else {
                showCoinDialog()
            }
        }
    }

    /**
     * 提现点击
     */
    private fun onWithdrawClick() {
        // Runs on the process-wide scope with the IO dispatcher, so the work is not tied to this
        // activity's lifecycle.
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            ShowWithdrawDialogLambda(this@NewWalletActivity)(this)
        }
    }

    override fun onDisable() {}

    /**
     * After normal back handling, posts a RecordEvent carrying an empty string on the
     * application-scoped bus.
     */
    override fun onBackPressed() {
        super.onBackPressed()

        ApplicationScopeViewModelProvider.get(FlowBusCore::class.java)
            .post(RecordEvent::class.java.name, RecordEvent(""), 0L)
    }

    /**
     * Each call launches a coroutine that waits until the activity is resumed, so balance changes
     * that arrive while paused are applied on return.
     */
    fun updateCoinNum(coinNum: Int) {
        lifecycleScope.launchWhenResumed {
            viewBinding.tvAmount.text =
                (coinNum.toFloat() / TaskManagerImpl.getTaskState().rate()).toString()
        }
    }

    /**
     * The coin sound plays only while the popup flag is on, and the flag is switched off right
     * after.
     */
    fun showCoinDialog() {
        if (WalletManager.isPopupEnabled()) {
            SoundPlayer.play(R.raw.sound_coin)
            WalletManager.disablePopup()
        }

        val luckyDrawDialog: BaseDialog<*> = withdrawAdProgressDialog()
        val bundle = Bundle()
        // The dialog receives the first wallet config as JSON text; if there is no config, the
        // safe-call chain yields null and toString stores "null".
        bundle.putString(
            StringDecoder.decode("", ""),
            WalletManager.getFirstWalletConfig()?.walletItemToJson().toString()
        )
        luckyDrawDialog.arguments = bundle
        // Uses the same direct-withdraw check as onCoinClick. Otherwise it opens the lucky draw
        // through this dialog's child fragment manager, so the draw stacks above it.
        luckyDrawDialog.callback = (object : WalletItemListener {
            override fun onWalletItemSelected(walletItemData: WalletItemData?) {
                val walletItem = WalletManager.getFirstWalletConfig()
                if (walletItem != null && WalletManager.adCountFlow.value >= walletItem.coin
                    && (WalletManager.getFirstWalletConfig()?.remain ?: 0) > 0
                    && WalletManager.getFirstWalletConfig()?.additional?.enabled == true
                ) {
                    showWithdrawDialog()
                    return
                }
                LuckyDrawDialog.show(
                    luckyDrawDialog.childFragmentManager,
                    adapter.items[adapter.selectedPosition]
                )
            }
        })
        // On dismiss, another reward ad is loaded with check=false while fewer than 5 ads are
        // counted.
        luckyDrawDialog.setOnDismissListener(object : ActivityCallback {
            override fun onActivity(activity: FragmentActivity) {
                if (WalletManager.getAdCount() < 5) {
                    loadRewardAd(false)
                }
            }
        })
        luckyDrawDialog.show(supportFragmentManager, StringDecoder.decode("", ""))
    }

    /**
     * 弹出提现信息dialog
     */
    private fun showWithdrawDialog() {
        // A logged-in user sees the loading and wait dialogs, and the withdraw ad loads only after
        // the wait dialog is dismissed. The preload started right away lets that ad already be
        // cached by then. A user who is not logged in gets the authorization dialog instead.
        Analytics.trackShow(StringDecoder.decode("", ""))

        if (UserManager.isLoggedIn()) {
            showLoadingDialog(StringDecoder.decode("", ""))
            val dismissListener = object : ActivityCallback {
                override fun onActivity(activity: FragmentActivity) {
                    Analytics.trackLoad(StringDecoder.decode("", ""))
                    AdManager.getInstance().loadAd(
                        2000,
                        listener = NewWalletActivityWithdrawAdLoadListener(this@NewWalletActivity),
                        scope = lifecycleScope
                    )
                }
            }
            val withdrawWaitDialog: BaseDialog<*> = WithdrawWaitDialog()
            withdrawWaitDialog.dismissListener = dismissListener
            withdrawWaitDialog.show(supportFragmentManager, StringDecoder.decode("", ""))
            AdManager.getInstance().preloadAd(2000)
        } else {
            val authorizationDialog = WechatEmpowerDialog()
            authorizationDialog.setOnClickEmpowerListener(WechatEmpowerListener(authorizationDialog))
            authorizationDialog.show(supportFragmentManager, StringDecoder.decode("", ""))
        }
    }

    /**
     * On load, the next 1020 ad is preloaded before this one is shown in adContainer, with the
     * check value passed to its listener. On failure the novice dialog is dismissed without
     * throwing, even if state was already saved.
     */
    private fun loadRewardAd(check: Boolean) {
        AdManager.getInstance().loadAd(
            1020,
            listener = object : AdLoadListener {
                override fun onAdLoaded(adFlyweight: AdItem) {
                    AdManager.getInstance().preloadAd(1020)
                    adFlyweight.show(this@NewWalletActivity, viewBinding.adContainer, WalletAdDialogListener(this@NewWalletActivity, check))
                }

                override fun onAdFailed() {
                    noviceAdDialog.dismissAllowingStateLoss()
                }
            },
            scope = lifecycleScope
        )
    }

    /**
     * With a balance of 500, a cash value of 500 and a set flag, the button is hidden; otherwise
     * it is shown. The whole adapter is then redrawn to reflect the selection.
     */
    override fun onWithdrawSelected(withdrawItemData: WithdrawItem) {
        if (WalletManager.amountFlow.value >= withdrawItemData.cash && withdrawItemData.flag != null) {
            viewBinding.btnWithdrawSelected.setInvisible()
        } else {
            viewBinding.btnWithdrawSelected.setVisible()
        }

        adapter.notifyDataSetChanged()
    }
}
