/*
 * A full-screen wallet dialog that shows a balance and a grid of withdraw items, and sends a
 * withdraw tap to a withdraw-wait dialog, a lucky-draw dialog or an ad load, depending on the item
 * type, the login state and the wallet counters. onViewReady wires everything up: it observes auth
 * responses and task records on the application-scope FlowBusCore, collects the amount flow and
 * the withdraw item table into collectors, binds the RecyclerView to a three-column grid and
 * schedules a feed ad. Shared state lives in WalletManager (amountFlow, adCountFlow, the first
 * wallet config) and in the adapter's items and selectedPosition. Ad codes 2000 and 1020 are
 * preloaded before they are loaded. On destroy it posts a WalletCloseEvent and requests one more
 * ad in the activity's scope.
 */
package com.b.w.mobile.ui.core.wallet

import app.userinfo.FunctionPage
import app.userinfo.UserManager
import adcache.AdFlyweight
import adloader.AdLoadListener
import adloader.AdManager
import analytics.Analytics
import animation.createGrowPulseAnimator
import android.annotation.SuppressLint
import android.appwidget.AppWidgetManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import Deee9695Dee.ActivityCallback
import com.b.w.mobile.ui.core.currentVariant
import com.b.w.mobile.ui.core.withdrawAdProgressDialog
import app.ads2.showDialog
import app.constants.TaskManagerImpl
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.SpacingItemDecoration
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.databinding.FragmentWalletCBinding
import com.b.w.mobile.ui.core.databinding.LayoutGuideWallet2Binding
import com.b.w.mobile.ui.core.dialog.luckydraw.LuckyDrawDialog
import com.b.w.mobile.ui.core.web.WebActivity
import com.binioter.guideview.Component
import com.binioter.guideview.Guide
import com.binioter.guideview.GuideBuilder


import sound.SoundManager
import strings.StringCipher
import E0547eeEeee.TaskRecord

import views.setGone
import views.setVisible
import wallet.WalletCloseEvent
import wallet.WalletItemData
import app.wallet.WalletItemListener
import wallet.WalletManager
import app.wallet.WithdrawItem
import app.wallet.WithdrawListener
import wallet.itemToJson
import wechat.AuthHandler
import app.wechat.login.AuthResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CWalletFragment : BaseDialog<FragmentWalletCBinding>(), WithdrawListener, FunctionPage {

    /**
     * Kept so the guide button's click handler and the show call can reach the Guide built in
     * showGuide; it stays null until showGuide runs.
     */
    private var guideView: Guide? = null
    private var appWidgetManager: AppWidgetManager? = null
    /**
     * Both lazies call requireActivity(), so their first access must come after the fragment is
     * attached, which onViewReady satisfies.
     */
    private val listAdapterLazy = lazy { WalletCListAdapter(requireActivity(), this) }
    private val layoutManagerLazy = lazy {
        // The span count of 3 must match the span count given to SpacingItemDecoration below, or
        // the spacing will not line up with the columns.
        GridLayoutManager(requireActivity(), 3)
    }

    private val gridLayoutManager by layoutManagerLazy
    val listAdapter by listAdapterLazy

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentWalletCBinding {
        return FragmentWalletCBinding.inflate(inflater, container, false)
    }

    override fun getAnalyticsName(): String {
        return StringCipher.decrypt("", "")
    }

    override fun getDimAmount(): Float {
        return 0.85f
    }

    /**
     * -1 is the value of ViewGroup.LayoutParams.MATCH_PARENT, here returned for both width and
     * height.
     */
    override fun getDialogWidth(): Int {
        return -1
    }

    override fun getDialogHeight(): Int {
        return -1
    }

    override fun onViewReady() {
        appWidgetManager = AppWidgetManager.getInstance(requireActivity())
        // Warms the cache for code 2000, which the withdraw paths in showWithdrawDialog and
        // onWithdrawClick load later.
        AdManager.getInstance().preload(2000)

        binding.btnWeb.setOnClickListener(this::openWebPage)
        binding.btnClose.setOnClickListener(this::dismissOnClick)
        createGrowPulseAnimator(binding.btnWithdraw).start()

        // Auth responses are handled on the main thread while the fragment is at least CREATED.
        // Only when currentVariant() equals the compared variant is a login callback bound to this
        // fragment passed; otherwise the handler gets null.
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
            .observe(
                this,
                AuthResponse::class.java.name,
                Lifecycle.State.CREATED,
                Dispatchers.Main.immediate,
                false
            ) { response: AuthResponse ->
                if (currentVariant() == StringCipher.decrypt("", "")) {
                    // The cast throws ClassCastException if the host activity is not a
                    // BaseActivity.
                    AuthHandler.handleAuthResponse(
                        requireActivity() as BaseActivity, response,
                        CWalletFragmentLoginCallback(this)
                    )
                } else {
                    AuthHandler.handleAuthResponse(
                        requireActivity() as BaseActivity, response, null,
                    )
                }
            }

        // launchWhenCreated suspends the collection whenever the lifecycle drops below CREATED.
        lifecycleScope.launchWhenCreated {
            WalletManager.amountFlow.collect(CWalletFragmentAmountCollector(this@CWalletFragment))
        }

        // Sets the text before the collector's first emission. For example, an amount of 1500 with
        // a rate of 100 shows "15.0"; because the division is in floating point, a zero rate shows
        // Infinity or NaN instead of throwing.
        binding.tvAmount.text = "${WalletManager.amountFlow.value.toFloat() / TaskManagerImpl.getTaskState().rate()}"
        lifecycleScope.launchWhenCreated {
            // Every change to the withdraw item table is re-emitted and handed to
            // WalletListCollector, which updates the grid.
            WithdrawItemDB.dao().observeAll().collect(WalletListCollector(this@CWalletFragment))
        }

        binding.recyclerView.adapter = listAdapter
        binding.recyclerView.layoutManager = gridLayoutManager
        val spacing = resources.getDimension(com.b.w.mobile.ui.core.R.dimen.wallet_grid_spacing).toInt()
        binding.recyclerView.addItemDecoration(SpacingItemDecoration(3, spacing, spacing, false))

        binding.btnWithdraw.setOnClickListener(this::onWithdrawClick)

        // Shows the feed ad a second after opening, unless ads are turned off
        lifecycleScope.launch {

            // The check runs before the delay, and the coroutine lives in the fragment's scope, so
            // closing the dialog within the second cancels the ad load.
            if (WalletManager.isWithdrawEnabled()) {
                delay(1000)
                loadAd(true)
            }
        }

        // Each task record received while STARTED starts its own coroutine and invokes a
        // CoinRefreshTask through its invoke operator.
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java).observe(this, TaskRecord::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false) { record: TaskRecord ->
            lifecycleScope.launch {
                CoinRefreshTask(record, this@CWalletFragment)()
            }

        }

    }

    /**
     * A logged-in user gets a hint and a wait dialog whose dismissal loads ad code 2000. A
     * logged-out user gets the WeChat empower dialog instead and no ad.
     */
    fun showWithdrawDialog() {
        Analytics.logStart(StringCipher.decrypt("", ""))
        if (UserManager.isLoggedIn()) {
            showHint(StringCipher.decrypt("", ""))
            val withdrawWaitDialog = WithdrawWaitDialog()
            // Logs the end event paired with the logStart above, then loads the ad through a
            // listener bound to this fragment.
            withdrawWaitDialog.dismissListener = object : ActivityCallback {
                override fun onActivity(activity: FragmentActivity) {
                    Analytics.logEnd(StringCipher.decrypt("", ""))
                    AdManager.getInstance().load(
                        code = 2000,
                        listener = CWalletFragmentWithdrawAdLoadListener(this@CWalletFragment),
                        scope = lifecycleScope
                    )
                }

            }
            withdrawWaitDialog.show(requireActivity().supportFragmentManager, StringCipher.decrypt("", ""))
            // Preloads right after the dialog is shown, so the load made on dismissal can find a
            // cached ad.
            AdManager.getInstance().preload(2000)
        } else {
            val wechatEmpowerDialog = WechatEmpowerDialog()
            wechatEmpowerDialog.setOnClickEmpowerListener(WechatEmpowerListener(wechatEmpowerDialog))
            wechatEmpowerDialog.show(requireActivity().supportFragmentManager, StringCipher.decrypt("", ""))
        }
    }

    /**
     * Opening and closing both call requestActivityUpdate; onEnable and onDisable do nothing.
     */
    public override fun onOpen() {
        requestActivityUpdate()
    }

    public override fun onEnable() {

    }

    public override fun onDisable() {

    }

    public override fun onClose() {
        requestActivityUpdate()
        ToastHelper.show("", "", ToastHelper)
    }

    // Handles a coin reward once the fragment is resumed
    fun refreshCoinNum(coinNum: Int) {
        // The dialog waits until the lifecycle is RESUMED, so a reward that arrives while the
        // screen is paused appears after it resumes.
        lifecycleScope.launchWhenResumed {
            showCoinDialogSuspend(coinNum)
        }
    }

    /**
     * Passes the first wallet config to the dialog as JSON. If there is no config, the safe call
     * yields null and toString() stores the string "null".
     */
    fun showLuckyDraw() {
        val luckyDrawDialog = withdrawAdProgressDialog()
        val bundle = Bundle()
        bundle.putString(
            StringCipher.decrypt("", ""),
            WalletManager.getFirstWalletConfig()?.let { itemToJson(it) }.toString()
        )
        luckyDrawDialog.arguments = bundle
        luckyDrawDialog.callback = (object : WalletItemListener {
            override fun onWalletItemSelected(walletItemData: WalletItemData?) {
                // All three checks must pass, and a null config fails each one. Example: with coin
                // 5, an ad count of 5, remain 1 and additional enabled, the withdraw dialog opens;
                // with remain 0, the lucky draw opens instead. onWithdrawClick uses the same
                // condition.
                if (WalletManager.getFirstWalletConfig()
                        ?.let { WalletManager.adCountFlow.value >= it.coin } == true
                    && (WalletManager.getFirstWalletConfig()?.remain ?: 0) > 0
                    && WalletManager.getFirstWalletConfig()?.additional?.enabled == true
                ) {
                    showWithdrawDialog()
                } else {
                    // The lucky draw is nested in the progress dialog's child fragment manager. It
                    // relies on selectedPosition being within items.
                    LuckyDrawDialog.show(
                        luckyDrawDialog.childFragmentManager,
                        listAdapter.items[listAdapter.selectedPosition]
                    )
                }
            }
        })
        luckyDrawDialog.setOnDismissListener(object : ActivityCallback {
            override fun onActivity(activity: FragmentActivity) {
                // loadAd(false) still shows the ad once it loads; the flag only picks the
                // activity's scope, so the load survives this fragment.
                if (WalletManager.getAdCount() < 5) {
                    loadAd(false)
                }
            }
        })

        showDialog(
            "", "",
            requireActivity().supportFragmentManager,
            "", "",
            luckyDrawDialog,
            requireActivity().supportFragmentManager
        )

    }

    /**
     * Highlights the first four grid cells. findViewByPosition returns null for any cell not yet
     * laid out. Auto-dismiss is off, so the guide closes only through its button, and onDismiss
     * then opens the lucky draw.
     */
    fun showGuide() {
        Analytics.logEvent(getAnalyticsName() + StringCipher.decrypt("", ""))
        SoundManager.play(com.b.w.mobile.ui.core.R.raw.guide_sound)
        guideView = GuideBuilder()
            .setTargetView(
                gridLayoutManager.findViewByPosition(0),
                gridLayoutManager.findViewByPosition(1),
                gridLayoutManager.findViewByPosition(2),
                gridLayoutManager.findViewByPosition(3),
            )
            .setAlpha(216)
            .setHighTargetCorner(20)
            .setAutoDismiss(false)
            .setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
                override fun onShown() {

                }

                override fun onDismiss() {
                    Analytics.logEvent(getAnalyticsName() + StringCipher.decrypt("", ""))
                    showLuckyDraw()
                }

            })
            .addComponent(GuideLayoutProvider())
            .addComponent(object :
                Component {
                override fun getXOffset(): Int {
                    return 0
                }

                override fun getYOffset(): Int {
                    return 30
                }

                override fun getAnchor(): Int {
                    return 4
                }

                override fun getFitPosition(): Int {
                    return 32
                }

                @SuppressLint("InflateParams")
                override fun getView(inflater: LayoutInflater): View {
                    val inflate = LayoutGuideWallet2Binding.inflate(inflater)
                    inflate.btnGuide.setOnClickListener {
                        Analytics.logEvent(getAnalyticsName() + StringCipher.decrypt("", ""))
                        guideView?.dismiss()
                    }
                    return inflate.guideLayout
                }
            }).createGuide()
        // The guide is attached over the ad container. The withdraw flag is then turned off in
        // WalletManager.
        guideView?.show(requireActivity(), binding.adContainer)

        WalletManager.disableWithdrawFlag()

    }

    override fun onWithdrawSelected(withdrawItemData: WithdrawItem) {
        // The hint is hidden only when the balance covers the item and the item has a flag.
        // Example: with an amount of 300, cash 300 and a flag set, it is hidden; with cash 500, it
        // is shown.
        if (WalletManager.amountFlow.value >= withdrawItemData.cash && withdrawItemData.flag != null) {
            binding.withdrawHint.setGone()
        } else {
            binding.withdrawHint.setVisible()
        }
        // Redraws every cell so that the selection state shown in the grid follows the new choice.
        listAdapter.notifyDataSetChanged()
    }

    private fun loadAd(showOnLoad: Boolean) {
        // the closing ad (showOnLoad false, asked for as the dialog is destroyed) loads in the screen's scope
        val activity = requireActivity()
        AdManager.getInstance().load(
            code = 1020,
            listener = object : AdLoadListener {
                override fun onAdLoaded(adFlyweight: AdFlyweight) {
                    // Refills the cache for code 1020 once the loaded ad is consumed.
                    AdManager.getInstance().preload(1020)

                    adFlyweight.show2(
                        activity, binding.adContainer, CWalletFragmentOpenAdEventListener(showOnLoad, this@CWalletFragment)
                    )
                }

                override fun onAdFailed() {

                }
            }, scope = if (showOnLoad) lifecycleScope else activity.lifecycleScope
        )
    }

    override fun onDestroy() {
        // The close event is posted after the base class has run its own teardown.
        super.onDestroy()
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java).post(WalletCloseEvent::class.java.name, WalletCloseEvent(""), 0L)

        loadAd(false)
    }

    private fun onWithdrawClick(view: View) {
        // A selectedPosition at or beyond the list size makes the tap do nothing.
        if (listAdapter.selectedPosition < listAdapter.items.size) {
            // Novice items go through the lucky draw, the others withdraw directly or load an ad first
            if (listAdapter.items[listAdapter.selectedPosition].fakeNovice
                || listAdapter.items[listAdapter.selectedPosition].novice
            ) {
                // With fewer than 5 ads watched, novice items always go through showLuckyDraw; at
                // 5 or more, the same config check as in showLuckyDraw decides.
                if (WalletManager.getAdCount() >= 5) {
                    if (WalletManager.getFirstWalletConfig()
                            ?.let { WalletManager.adCountFlow.value >= it.coin } == true
                        && (WalletManager.getFirstWalletConfig()?.remain ?: 0) > 0
                        && WalletManager.getFirstWalletConfig()?.additional?.enabled == true
                    ) {
                        showWithdrawDialog()
                    } else {
                        LuckyDrawDialog.show(
                            requireActivity().supportFragmentManager,
                            listAdapter.items[listAdapter.selectedPosition]
                        )
                    }
                } else {
                    showLuckyDraw()
                }
            } else {
                // Same balance and flag rule as onWithdrawSelected. When it fails, the activity
                // close is requested before ad code 2000 is loaded with an AdViewListener.
                if (WalletManager.amountFlow.value >= listAdapter.items[listAdapter.selectedPosition].cash && listAdapter.items[listAdapter.selectedPosition].flag != null) {
                    showWithdrawDialog()
                } else {
                    requestActivityClose()
                    AdManager.getInstance().load(
                        code = 2000,
                        listener = AdViewListener(this),
                        scope = lifecycleScope
                    )
                }
            }
        }
    }

    private fun openWebPage(view: View) {
        WebActivity.launch(requireActivity(), StringCipher.decrypt("", ""))

    }

    private fun dismissOnClick(view: View) {
        // The state-loss variant avoids the IllegalStateException that dismiss() throws after the
        // host's state has been saved.
        dismissAllowingStateLoss()
    }

}
