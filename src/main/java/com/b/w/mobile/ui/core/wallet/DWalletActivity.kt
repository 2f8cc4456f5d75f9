/*
 * Runs withdrawals through ads and dialogs. initViews wires the buttons and feeds the wallet
 * amount and stored withdraw items into the DWalletActivity* collectors. It also listens on the
 * application flow bus for WeChat auth responses and task records, and loads the opening ad a
 * second later. A withdraw tap picks its path by item kind, ad count and balance. Closing the N/5
 * videos dialog leads to the retention dialog or back to the opening ad while fewer than five ads
 * are counted. Destroying the screen posts a WalletDismissEvent.
 */
package com.b.w.mobile.ui.core.wallet

import adcache.CachedAd
import ad.loader.AdLoadListener
import ad.loader.AdLoader
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.permission.setGone
import app.permission.setVisible
import app.text2.StringDecoder
import app.userinfo.UserManager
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
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.BaseViewModel
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.SpacingItemDecoration
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.databinding.ActivityDWalletBinding
import com.b.w.mobile.ui.core.dialog.loading.NoviceAdLoadingDialog
import com.b.w.mobile.ui.core.dialog.luckydraw.LuckyDrawDialog
import com.b.w.mobile.ui.core.web.WebActivity
import com.b.w.mobile.ui.core.withdrawAdProgressDialog
import Deee9695Dee.ActivityCallback
import E0547eeEeee.TaskRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The D wallet as a screen of its own (the activity form of [DWalletFragment]): balance, withdraw items,
 * withdraw-all and the N/5 videos path, with the helpers named DWalletActivity* beside it.
 */
class DWalletActivity : BaseActivity(), WithdrawListener {

    override val viewBinding get() = binding
    /**
     * viewBinding returns this same lazily inflated binding, so the base class and this class
     * share one inflation.
     */
    val binding: ActivityDWalletBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivityDWalletBinding.inflate(layoutInflater)
    }

    private val viewModel: BaseViewModel by viewModels()
    override fun getBaseViewModel() = viewModel

    override fun getPageTag(): String = StringDecoder.decode("", "")

    val withdrawAdapter: DWalletListAdapter by lazy { DWalletListAdapter(this, this) }

    /**
     * One dialog instance from the factory, reused by every show and dismiss on this screen.
     */
    private val noviceAdDialog: NoviceAdLoadingDialog by lazy(noviceLoadingDialogFactory)

    /** A sign-in started from the retention dialog is still on its way. */
    var isLoading = false

    private var appWidgetManager: AppWidgetManager? = null

    fun loadingDialog(): NoviceAdLoadingDialog = noviceAdDialog

    override fun initViews() {
        appWidgetManager = AppWidgetManager.getInstance(this)
        // Slot 2000 is the one later loaded for the task ad and the withdraw ad.
        AdLoader.getInstance().reloadAd(2000)
        binding.closeButton.setOnClickListener { finish() }
        binding.ruleButton.setOnClickListener { WebActivity.launch(this, StringDecoder.decode("", "")) }
        binding.recordButton.setOnClickListener { startActivity(Intent(this, WithdrawRecordActivity::class.java)) }
        binding.withdrawAllButton.setOnClickListener {
            lifecycleScope.launch { ShowWithdrawDialogCoroutine(this@DWalletActivity)(this) }
        }

        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java).observeEvent(
            this, AuthResponse::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) { response: AuthResponse ->
            WechatLogin.handleAuthResponse(this, response, DWalletActivityLoginCallback(this))
        }

        // Both collections run while the activity is at least CREATED and end with its lifecycle
        // scope.
        lifecycleScope.launchWhenCreated {
            WalletManager.amountFlow.collect(DWalletActivityAmountCollector(this@DWalletActivity))
        }
        lifecycleScope.launchWhenCreated {
            WithdrawItemDB.dao().observeAll().collect(DWalletActivityWithdrawListCollector(this@DWalletActivity))
        }
        binding.recyclerView.adapter = withdrawAdapter
        val spacing = resources.getDimension(R.dimen.wallet_item_spacing).toInt()
        binding.recyclerView.addItemDecoration(SpacingItemDecoration(3, spacing, spacing, false))
        binding.withdrawButton.setOnClickListener { onWithdrawClick() }

        // Both branches wait one second. Only with ads enabled is the novice loading dialog shown
        // first and the N/5 videos dialog chained after the opening ad.
        lifecycleScope.launch {
            if (WalletManager.isAdEnabled()) {
                noviceAdDialog.show(supportFragmentManager, StringDecoder.decode("", ""))
                delay(1000L)
                loadOpenAd(true)
            } else {
                delay(1000L)
                loadOpenAd(false)
            }
        }

        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java).observeEvent(
            this, TaskRecord::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false
        ) { record: TaskRecord ->
            handleTaskCompleted(record)
        }
    }

    private fun onWithdrawClick() {
        // -1 means nothing is selected and falls back to the first item. An index past the list,
        // as with an empty list, ends the click.
        val index = if (withdrawAdapter.selectedPosition == -1) 0 else withdrawAdapter.selectedPosition
        if (index >= withdrawAdapter.items.size) return
        val item = withdrawAdapter.items[index]
        // Novice items depend on the ad count. At 5 or more they withdraw if canWithdrawExtra
        // allows, else the lucky draw opens; below 5 the N/5 videos dialog opens.
        if (item.fakeNovice || item.novice) {
            if (WalletManager.getAdCount() >= 5) {
                if (canWithdrawExtra()) startWithdraw() else LuckyDrawDialog.show(supportFragmentManager, item)
            } else {
                openProgressDialog()
            }
        } else if (WalletManager.amountFlow.value >= item.cash && item.flag != null) {
            // Other items withdraw directly only when the balance reaches the item's cash and the
            // flag is set, e.g. cash 3000 with a balance of 3000.
            startWithdraw()
        } else {
            // Otherwise a task ad on slot 2000 is loaded behind the ad loading dialog.
            showAdLoadingDialog()
            AdLoader.getInstance().loadAd(2000, listener = AdLoadListener(this), scope = lifecycleScope)
        }
    }

    /** Withdraws the selected item: WeChat sign-in first, then the wait dialog and a reward video, then the request. */
    private fun startWithdraw() {
        if (UserManager.isLoggedIn()) {
            showLoadingDialog(StringDecoder.decode("", ""))
            val waitDialog = WithdrawWaitDialog()
            // The listener is set before show, so closing the wait dialog starts the withdraw ad
            // load on slot 2000 with DWalletActivityWithdrawAdLoadListener.
            waitDialog.dismissListener = object : ActivityCallback {
                override fun onActivity(activity: FragmentActivity) {
                    AdLoader.getInstance().loadAd(2000, listener = DWalletActivityWithdrawAdLoadListener(this@DWalletActivity), scope = lifecycleScope)
                }
            }
            waitDialog.show(supportFragmentManager, StringDecoder.decode("", ""))
            AdLoader.getInstance().reloadAd(2000)
        } else {
            val empowerDialog = WechatEmpowerDialog()
            empowerDialog.setOnClickEmpowerListener(DWalletActivityEmpowerListener(empowerDialog, this))
            empowerDialog.show(supportFragmentManager, StringDecoder.decode("", ""))
        }
    }

    /** The opening ad; after it the N/5 videos dialog follows when [openProgress]. */
    private fun loadOpenAd(openProgress: Boolean) {
        AdLoader.getInstance().loadAd(1020, listener = object : AdLoadListener {
            override fun onAdLoaded(adFlyweight: CachedAd) {
                // Slot 1020 is reloaded as soon as one ad arrives, ready for the next opening ad.
                AdLoader.getInstance().reloadAd(1020)
                adFlyweight.show(this@DWalletActivity, binding.adContainer, RemindAdListener(this@DWalletActivity, openProgress))
            }

            override fun onAdFailed() {
                // On failure only the novice dialog closes; no N/5 videos dialog follows.
                noviceAdDialog.dismissAllowingStateLoss()
            }
        }, scope = lifecycleScope)
    }

    /** The opening ad was seen: on to the N/5 videos dialog. */
    fun onRemindAdResult() {
        openProgressDialog()
    }

    private fun openProgressDialog() {
        // The novice dialog closes first; dismissAllowingStateLoss also works after the state was
        // saved.
        noviceAdDialog.dismissAllowingStateLoss()
        val dialog = withdrawAdProgressDialog()
        dialog.arguments = Bundle().apply {
            // With no first wallet config, let yields null and toString stores the text null
            // rather than leaving the entry out.
            putString(StringDecoder.decode("", ""), WalletManager.getFirstWalletConfig()?.let { itemToJson(it) }.toString())
        }
        dialog.callback = object : WalletItemListener {
            override fun onWalletItemSelected(walletItemData: WalletItemData?) {
                // Withdraws when canWithdrawExtra allows. Otherwise the lucky draw opens for the
                // selected item, with -1 meaning the first, and nothing happens on an empty list.
                if (canWithdrawExtra()) {
                    startWithdraw()
                } else if (withdrawAdapter.items.isNotEmpty()) {
                    LuckyDrawDialog.show(supportFragmentManager, withdrawAdapter.items[if (withdrawAdapter.selectedPosition == -1) 0 else withdrawAdapter.selectedPosition])
                }
            }
        }
        dialog.dismissListener = object : ActivityCallback {
            override fun onActivity(activity: FragmentActivity) {
                // With fewer than five ads and the user signed out, the retention dialog offers
                // sign-in. With fewer than five and signed in, the opening ad loads again without
                // the N/5 dialog. At five or more nothing follows.
                if (WalletManager.getAdCount() < 5 && !UserManager.isLoggedIn()) {
                    val retentionDialog = WechatLoginRetentionDialog().newInstance(2)
                    retentionDialog.setOptListener(WechatLoginRetentionListener(this@DWalletActivity, retentionDialog))
                    retentionDialog.show(supportFragmentManager, StringDecoder.decode("", ""))
                } else if (WalletManager.getAdCount() < 5) {
                    loadOpenAd(false)
                }
            }
        }
        dialog.show(supportFragmentManager, StringDecoder.decode("", ""))
    }

    /** Sign-in refused at the retention dialog: back to the opening ad. */
    fun onWechatLoginCancelled() {
        // Clears the pending sign-in before the opening ad reloads without the N/5 dialog.
        isLoading = false
        loadOpenAd(false)
    }

    /** The remind dialog of withdraw-all was closed without the wallet entry on the home screen: offer the widget. */
    @RequiresApi(26)
    fun onRemindDismissed() {
        val provider = ComponentName(this, WalletWidgetProvider::class.java)
        // The runtime SDK check backs the annotation, and a null manager reads as unsupported. On
        // API 25, for example, no pin request is made and addAd is not called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && appWidgetManager?.isRequestPinAppWidgetSupported == true) {
            AppWidgetManager.getInstance(this).requestPinAppWidget(provider, null, null)
            WalletManager.addAd()
        }
    }

    fun onAdLoadFailed() {
        dismissAdLoadingDialog()
    }

    /** A task video was watched: the reporting hint while the reward is reported. */
    fun handleAdResult(hint: String) {
        dismissAdLoadingDialog()
        showLoadingDialog(hint)
    }

    fun showTaskReward(coinNum: Int) {
        // launchWhenResumed holds the reward dialog until the activity is resumed, so a reward
        // that arrives in the background shows on return.
        lifecycleScope.launchWhenResumed { ShowRPDialogCoroutine(coinNum, this@DWalletActivity)(this) }
    }

    override fun onWithdrawSelected(withdrawItemData: WithdrawItem) {
        // Uses the same balance and flag test as the direct withdraw in onWithdrawClick. For a
        // non-novice item, a visible hint means the withdraw goes through an ad first.
        if (WalletManager.amountFlow.value >= withdrawItemData.cash && withdrawItemData.flag != null) {
            binding.withdrawHint.setGone()
        } else {
            binding.withdrawHint.setVisible()
        }
        withdrawAdapter.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Posted after super.onDestroy on the application-scoped bus, keyed by the event's class
        // name, so observers outside this screen learn that the wallet closed.
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
            .postEvent(WalletDismissEvent::class.java.name, WalletDismissEvent(""), 0L)
    }
}
