/*
 * Wallet screen that shows the balance and a three-column grid of withdraw options. On the
 * withdraw button it either submits a withdrawal, shows an ad first, or opens a lucky-draw flow.
 * The balance is the raw value of WalletManager.amountFlow divided by the task state's rate(),
 * refreshed on each emission. The list comes from WithdrawItemDB through
 * CWalletActivityWithdrawListCollector. Popup, auth-response and reward events arrive on the
 * application-scoped FlowBusCore, each observer bound to this activity's lifecycle.
 * requestWithdraw proceeds only for a logged-in user and otherwise opens the authorization dialog.
 */
package com.b.w.mobile.ui.core.wallet

import ad.AdFlyweight
import ad.loader.AdLoadListener as AdCallback
import ad.loader.AdLoader as AdManager
import animation.createPulseAnimator as buildAnimator
import android.appwidget.AppWidgetManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import codec.StringCodec
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.BaseViewModel
import app.channel.ChannelConfig
import app.ads2.RPDialogLauncher
import app.ads2.showDialog
import com.b.w.mobile.ui.core.withdrawAdProgressDialog
import app.constants.TaskManagerImpl
import app.permission.windowInsetsFlow
import app.wechat.login.AuthResponse
import app.wechat.login.WechatLogin
import Deee9695Dee.ActivityCallback
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.SpacingItemDecoration
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.databinding.ActivityWalletCBinding
import com.b.w.mobile.ui.core.dialog.luckydraw.LuckyDrawDialog
import com.b.w.mobile.ui.core.web.WebActivity
import com.binioter.guideview.Component
import com.binioter.guideview.Guide
import com.binioter.guideview.GuideBuilder
import ext.hide
import ext.show
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.userinfo.FunctionPage as LoginListener
import app.userinfo.UserManager as LoginManager
import model.SimpleMessage
import model.WalletItemData
import app.wallet.WalletItemListener
import model.WalletManager
import model.WithdrawItemData
import model.WithdrawItemListener
import model.toJson
import popup.PopupEvent
import popup.PopupHandler
import E0547eeEeee.RewardEvent
import sound.SoundPlayer
import statusbar.StatusBarHelper
import toast.ToastUtils
import ad.cache.AdEventListener
import ad.cache.AdArgsValidator
import ads.error.ApiError
import analytics.Analytics
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import com.b.w.mobile.ui.core.againRewardDialog
import com.b.w.mobile.ui.core.databinding.LayoutGuideWalletBinding
import com.b.w.mobile.ui.core.databinding.LayoutGuideWallet2Binding
import app.text2.StringDecoder

/**
 * Implements the login listener and WithdrawItemListener; onWithdrawSelected updates the withdraw
 * tip when a grid item is chosen.
 */
class CWalletActivity : BaseActivity(), LoginListener, WithdrawItemListener {

    /**
     * Three columns, matching the span count given to SpacingItemDecoration below. showGuide reads
     * the first four child views from this manager, and findViewByPosition returns null for
     * positions not currently laid out.
     */
    val layoutManager: GridLayoutManager by lazy {
        GridLayoutManager(this, 3)
    }

    var appWidgetManager: AppWidgetManager? = null

    /**
     * Its items and selectedPosition decide the outcome of onWithdrawClicked and the item passed
     * to LuckyDrawDialog.
     */
    val adapter: WalletCListAdapter by lazy {
        WalletCListAdapter(
            this,
            this
        )
    }

    /**
     * Delegates to the lazy binding, so the first access from BaseActivity inflates the layout.
     */
    override val viewBinding get() = binding
    val binding: ActivityWalletCBinding by lazy {
        ActivityWalletCBinding.inflate(layoutInflater)
    }

    /**
     * Activity-scoped through viewModels(), so the same instance survives configuration changes;
     * BaseActivity receives it through getBaseViewModel.
     */
    private val viewModel: BaseViewModel by viewModels()

    override fun getPageTag(): String {
        return StringCodec.decode("", "")
    }

    override fun getBaseViewModel(): BaseViewModel {
        return viewModel
    }

    override fun initViews() {
        // 调用扩展函数来更新状态栏
        StatusBarHelper.setLightStatusBar(this, true)
        // 设置背景变暗的程度，0.0f 表示完全透明背景，不变暗
        window.setDimAmount(0f) // 透明变暗背景

        // 设置窗口全屏
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        lifecycleScope.launch {
            binding.adContainer?.windowInsetsFlow()?.collect {
            }
        }

        appWidgetManager = AppWidgetManager.getInstance(this)
        // Warms ad slot 2000, the slot later loaded by onWithdrawClicked and by the dismiss
        // listener in requestWithdraw.
        AdManager.getInstance().preloadAd(2000)

        binding.ruleButton.setOnClickListener {
            openWebPage(it)
        }

        binding.backButton.setOnClickListener {
            onBackClicked(it)
        }

        buildAnimator(binding.withdrawButton).start()

        val lifecycleState = Lifecycle.State.CREATED
        // Popup events are delivered from CREATED onward on the immediate main dispatcher. When
        // ChannelConfig reports the channel compared here, the handler also gets a callback that
        // redraws the grid; other channels pass null.
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(FlowBusCore::class.java)
            .observeEvent(
                this,
                PopupEvent::class.java.name,
                lifecycleState,
                Dispatchers.Main.immediate,
                false
            ) { event: PopupEvent ->
                if (ChannelConfig.getChannel() == StringCodec.decode("", "")) {
                    PopupHandler.handle(this, event) {
                        adapter.notifyDataSetChanged()
                    }
                } else {
                    PopupHandler.handle(this, event, null)
                }
            }

        lifecycleScope.launchWhenCreated {
            // Each emitted amount is divided by rate() and shown as a Float string. For example,
            // amount 1000 with rate 100 shows "10.0". Collection pauses while the activity is
            // below CREATED.
            WalletManager.amountFlow.collect { amount ->
                // 更新余额显示
                binding.balanceText.text =
                    (amount.toFloat() / TaskManagerImpl.getTaskState().rate()).toString()
            }
        }

        // Sets the text once from the flow's current value, so the balance is not blank before the
        // collector's coroutine first runs.
        binding.balanceText.setText(
            (WalletManager.amountFlow.value.toFloat() / TaskManagerImpl.getTaskState()
                .rate()).toString()
        )

        lifecycleScope.launchWhenCreated {
            // Every emission of the stored withdraw items goes to
            // CWalletActivityWithdrawListCollector, which holds a reference to this activity.
            WithdrawItemDB.dao()
                .observeAll()
                .collect(CWalletActivityWithdrawListCollector(this@CWalletActivity))
        }

        // Authorization results posted on the bus are handed to WechatLogin together with a
        // WalletPageListener for this activity.
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(FlowBusCore::class.java)
            .observeEvent(this, AuthResponse::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false) { response: AuthResponse ->
                WechatLogin.handleAuthResponse(this, response, WalletPageListener(this))
            }

        binding.withdrawList.adapter = adapter
        binding.withdrawList.layoutManager = layoutManager

        val spacing = resources.getDimension(R.dimen.wallet_item_spacing).toInt()
        // The spacing dimension is truncated to whole pixels and applied on all three columns; the
        // span count 3 must stay equal to the layout manager's.
        binding.withdrawList.addItemDecoration(SpacingItemDecoration(3, spacing, spacing, false)) // 设置间距

        binding.withdrawButton.setOnClickListener {
            onWithdrawClicked(it)
        }

        // When withdrawals are enabled, waits one second and then loads slot 1020 with showLoading
        // true. That value becomes AdEventCallback.dismissGuide, so the ad's bid result opens the
        // guide.
        lifecycleScope.launch {
            if (WalletManager.isWithdrawEnabled()) {
                delay(1000)
                requestAd(true)
            }
        }

        // Reward events are observed only from STARTED. animateCoin then redraws the grid once the
        // activity is resumed.
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(FlowBusCore::class.java)
            .observeEvent(
                this,
                RewardEvent::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main.immediate,
                false
            ) { event: RewardEvent ->
                lifecycleScope.launch {
                    animateCoin(event.taskReward)
                }
            }
    }

    override fun onEnable() {
    }

    /**
     * Closes any loading dialog and shows a toast through ToastHelper.
     */
    override fun onDisable() {
        dismissLoadingDialog()
        ToastUtils.show("", "", ToastHelper)
    }

    private fun openWebPage(view: View) {
        WebActivity.launch(this@CWalletActivity, StringCodec.decode("", ""))
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    /**
     * Does nothing when selectedPosition is not below the item count, which includes an empty
     * list. Regular items withdraw directly when the balance covers the item's cash and flag is
     * set; otherwise an ad is shown on slot 2000. Novice or fakeNovice items depend on how many
     * ads have been watched.
     */
    private fun onWithdrawClicked(view: View) {
        if (adapter.selectedPosition < adapter.items.size) {
            val walletItem = adapter.items[adapter.selectedPosition]
            if (!walletItem.fakeNovice && !walletItem.novice) {
                // The balance is truncated with toInt() before the comparison. For example, a
                // balance of 299.9 against cash 300 fails and leads to the ad branch.
                if (WalletManager.amountFlow.value.toInt() >= walletItem.cash &&
                    walletItem.flag != null
                ) {
                    requestWithdraw()
                } else {
                    // The loading dialog is dismissed in both outcomes of the load, so it cannot
                    // stay open after an ad failure.
                    showLoadingDialog()
                    AdManager.getInstance().loadAd(
                        2000,
                        listener = object : AdCallback {
                            override fun onAdLoaded(adFlyweight: AdFlyweight) {
                                dismissLoadingDialog()
                                adFlyweight.show(
                                    this@CWalletActivity, binding.adContainer,
                                    AdShowListener.AdEvents(this@CWalletActivity)
                                )
                            }

                            override fun onAdFailed() {
                                dismissLoadingDialog()
                            }
                        },
                        scope = lifecycleScope
                    )
                }
            } else {
                // With five or more ads watched, the first wallet config decides between
                // withdrawing and LuckyDrawDialog. Below five, the ad-progress dialog opens
                // instead.
                if (WalletManager.getAdCount() >= 5) {
                    // True only when the first config exists, adCountFlow's value is at least its
                    // coin, remain is above zero and additional.enabled is true. A null config
                    // makes it false. For example, coin 10, ad count 12, remain 1 and enabled true
                    // withdraw; remain 0 opens LuckyDrawDialog.
                    val condition = (WalletManager.getFirstWalletConfig()
                        ?.let {
                            WalletManager.adCountFlow.value.toInt() >= it.coin
                        } ?: false) &&
                            (WalletManager.getFirstWalletConfig()?.remain ?: 0) > 0 &&
                            (WalletManager.getFirstWalletConfig()?.additional?.enabled ?: false)

                    if (condition) {
                        requestWithdraw()
                    } else {
                        LuckyDrawDialog.show(
                            supportFragmentManager,
                            adapter.items[adapter.selectedPosition]
                        )
                    }
                } else {
                    showLuckyDrawDialog()
                }
            }
        }
    }

    /**
     * Public wrapper around dismissLoadingDialog, for code outside this class.
     */
    fun dismissLoadingDialogOnResult() {
        dismissLoadingDialog()
    }

    /**
     * coinNum is not read; launchWhenResumed defers the grid redraw until the activity is resumed.
     */
    fun animateCoin(coinNum: Int) {
        lifecycleScope.launchWhenResumed {
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Loads slot 1020 and, on success, preloads the next 1020 ad before showing this one in
     * adContainer. showLoading is passed as AdEventCallback.dismissGuide, so true leads to
     * showGuide on the bid result. A load failure is ignored.
     */
    private fun requestAd(showLoading: Boolean) {
        AdManager.getInstance().loadAd(
            1020,
            listener = object : AdCallback {
                override fun onAdLoaded(adFlyweight: AdFlyweight) {
                    AdManager.getInstance().preloadAd(1020)
                    adFlyweight.show(
                        this@CWalletActivity, binding.adContainer,
                        AdEventCallback(showLoading, this@CWalletActivity)
                    )
                }

                override fun onAdFailed() {
                }
            },
            scope = lifecycleScope
        )
    }

    private fun showLuckyDrawDialog() {
        val dialog: BaseDialog<*> = withdrawAdProgressDialog()
        val bundle = Bundle()
        // The first wallet config is serialized into the arguments. When the config is null, the
        // safe call yields null and toString() on it stores the text "null".
        bundle.putString(
            StringCodec.decode("", ""),
            WalletManager.getFirstWalletConfig()?.toJson().toString()
        )
        dialog.arguments = bundle
        // Re-checks the same condition as onWithdrawClicked when an item is chosen in the dialog.
        // On failure, LuckyDrawDialog opens in this dialog's childFragmentManager, so it is tied
        // to the dialog rather than to the activity.
        dialog.callback = (object : WalletItemListener {
            override fun onWalletItemSelected(walletItemData: WalletItemData?) {
                val condition = (WalletManager.getFirstWalletConfig()
                    ?.let { WalletManager.adCountFlow.value.toInt() >= it.coin }
                    ?: false) &&
                        (WalletManager.getFirstWalletConfig()?.remain ?: 0) > 0 &&
                        (WalletManager.getFirstWalletConfig()?.additional?.enabled ?: false)

                if (condition) {
                    requestWithdraw()
                } else {
                    LuckyDrawDialog.show(
                        dialog.childFragmentManager,
                        adapter.items[adapter.selectedPosition]
                    )
                }
            }
        })
        // After dismissal, another 1020 ad is requested without the guide while fewer than five
        // ads have been watched, so the progress loop continues until the count reaches five.
        dialog.setOnDismissListener(object : ActivityCallback {
            override fun onActivity(activity: FragmentActivity) {
                if (WalletManager.getAdCount() < 5) {
                    requestAd(false)
                }
            }
        })
        val manager = supportFragmentManager
        showDialog(
            "",
            "", manager,
            "", "", dialog,
            manager
        )
    }

    /**
     * Shows the tip only when the truncated balance covers the selected item's cash and its flag
     * is non-null. For example, balance 500 and cash 300 show it. The grid is then redrawn.
     */
    override fun onWithdrawSelected(withdrawItemData: WithdrawItemData) {
        if (WalletManager.amountFlow.value.toInt() >= withdrawItemData.cash &&
            withdrawItemData.flag != null
        ) {
            binding.withdrawTip.show()
        } else {
            binding.withdrawTip.hide()
        }
        adapter.notifyDataSetChanged()
    }

    fun onListRefreshed() {
    }

    /**
     * Plays the guide sound and highlights the first four grid cells with a dim alpha of 216 and a
     * corner radius of 20. The guide does not auto-dismiss; closing it opens showLuckyDrawDialog.
     * Cells not yet laid out are passed as null.
     */
    fun showGuide() {
        SoundPlayer.play(R.raw.pharmacy_guide)
        val firstItem = layoutManager.findViewByPosition(0)
        val secondItem = layoutManager.findViewByPosition(1)
        val thirdItem = layoutManager.findViewByPosition(2)
        val fourItem = layoutManager.findViewByPosition(3)

        val builder = GuideBuilder()
            .setTargetView(
                firstItem,
                secondItem,
                thirdItem,
                fourItem
            )
            .setAlpha(216)
            .setHighTargetCorner(20)
            .setAutoDismiss(false)
            .setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {

                override fun onShown() {
                }

                override fun onDismiss() {
                    showLuckyDrawDialog()
                }
            })

        // Both inline components anchor RIGHT, fit CENTER with a y offset of -20, and show a
        // vertical LinearLayout holding one TextView with no text set.
        val component1 = object : Component {
            override fun getAnchor(): Int = Component.RIGHT

            override fun getFitPosition(): Int = Component.CENTER

            override fun getXOffset(): Int = 0

            override fun getYOffset(): Int = -20

            override fun getView(inflater: LayoutInflater): View {
                val ll = LinearLayout(
                    inflater.context
                )
                ll.orientation = LinearLayout.VERTICAL
                val tv = TextView(inflater.context)
                ll.addView(tv)
                return ll
            }
        }
        builder.addComponent(component1)

        val component = object : Component {
            override fun getAnchor(): Int = Component.RIGHT

            override fun getFitPosition(): Int = Component.CENTER

            override fun getXOffset(): Int = 0

            override fun getYOffset(): Int = -20

            override fun getView(inflater: LayoutInflater): View {
                val ll = LinearLayout(
                    inflater.context
                )
                ll.orientation = LinearLayout.VERTICAL
                val tv = TextView(inflater.context)
                ll.addView(tv)
                return ll
            }
        }
        builder.addComponent(component)

        // createGuide may return null, in which case nothing is shown.
        val innerGuideLayer: Guide? = builder.createGuide()
        innerGuideLayer?.show(this)

        // Called after the show attempt whether or not a guide was created.
        WalletManager.disablePopup()
    }

    /**
     * Logs an analytics event first. A logged-in user gets a loading dialog plus
     * WithdrawWaitDialog; dismissing that dialog loads a slot 2000 ad shown with
     * CWalletActivityWithdrawAdEventListener. Otherwise the authorization dialog opens, and its
     * callback is WechatEmpowerCallback.
     */
    private fun requestWithdraw() {
        Analytics.logEvent(StringCodec.decode("", ""))
        if (LoginManager.isLoggedIn()) {
            showLoadingDialog(StringCodec.decode("", ""))
            val withdrawWaitDialog = WithdrawWaitDialog()
            withdrawWaitDialog.dismissListener = object : ActivityCallback {
                override fun onActivity(activity: FragmentActivity) {
                    Analytics.trackResult(StringCodec.decode("", ""))
                    AdManager.getInstance().loadAd(
                        2000,
                        listener = object : AdCallback {
                            override fun onAdLoaded(adFlyweight: AdFlyweight) {
                                adFlyweight.show(
                                    this@CWalletActivity, binding.adContainer,
                                    CWalletActivityWithdrawAdEventListener(this@CWalletActivity)
                                )
                            }

                            override fun onAdFailed() {
                            }
                        },
                        scope = lifecycleScope
                    )
                }
            }
            withdrawWaitDialog.show(supportFragmentManager, StringCodec.decode("", ""))
            // Preloads slot 2000 while the wait dialog is open, ahead of the load made in its
            // dismiss listener.
            AdManager.getInstance().preloadAd(2000)
        } else {
            val empowerDialog = WechatEmpowerDialog()
            empowerDialog.setOnClickEmpowerListener(WechatEmpowerCallback(empowerDialog))
            empowerDialog.show(supportFragmentManager, StringCodec.decode("", ""))
        }
    }

    /**
     * Posts a SimpleMessage with empty text and zero delay on the application-scoped bus after
     * super.onDestroy(), then requests a 1020 ad without the guide.
     */
    override fun onDestroy() {
        super.onDestroy()
        val simpleMessage = SimpleMessage("")
        com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider.getApplicationScopeViewModel(
            com.b.w.mobile.ui.core.bus.FlowBusCore::class.java
        ).postEvent(
            SimpleMessage::class.java.name, simpleMessage, 0L
        )
        requestAd(false)
    }

    /**
     * Only onBidResult acts: it passes the bid identifiers to AdArgsValidator and then opens the
     * guide when dismissGuide is true.
     */
    private class AdEventCallback(
        private val dismissGuide: Boolean,
        private val activity: CWalletActivity,
    ) : AdEventListener {
        override fun onAdShow() {

        }

        override fun onAdClick() {

        }

        override fun onAdError(adError: ApiError) {

        }

        override fun onBidResult(uuid: String, slotId: Int, platformId: Int, adId: String,
                                 price: Long, adActivityTime: Long, requestId: String) {
            AdArgsValidator.validate("", "", uuid, "", "", adId, "", "", requestId)

            if (dismissGuide) {
                activity.showGuide()
            }
        }
    }

    /**
     * Returns the activity's default factory on each call, mirroring the factory argument of
     * viewModels().
     */
    private class ViewModelFactoryProducer(private val activity: ComponentActivity) :
        () -> ViewModelProvider.Factory {
        override fun invoke() = activity.defaultViewModelProviderFactory
    }

    /**
     * Returns the activity's own ViewModelStore, so models resolved through it share the
     * activity's scope.
     */
    private class ViewModelStoreProducer(private val activity: ComponentActivity) :
        () -> ViewModelStore {
        override fun invoke() = activity.viewModelStore
    }

    /**
     * Uses the supplied producer when present. Because invoke returns a non-null value, the
     * activity's default creation extras are used only when extrasProducer is null.
     */
    private class CreationExtrasProducer(
        private val extrasProducer: (() -> CreationExtras)?,
        private val activity: ComponentActivity
    ) : () -> CreationExtras {
        override fun invoke(): CreationExtras {
            val extrasCreator = extrasProducer?.invoke()
            return extrasCreator ?: activity.defaultViewModelCreationExtras
        }
    }

    /**
     * Guide component that inflates LayoutGuideWalletBinding, with anchor 2, fit position 32 and y
     * offset -30.
     */
    private class GuideWalletStepOne : Component {
        override fun getXOffset(): Int
            = 0

        override fun getYOffset(): Int
            = -30

        override fun getAnchor(): Int {
            return 2
        }

        override fun getView(inflater: LayoutInflater): View {
            val binding = LayoutGuideWalletBinding.inflate(inflater)
            return binding.root
        }

        override fun getFitPosition(): Int {
            return 32
        }
    }

    /**
     * Guide component that inflates LayoutGuideWallet2Binding, with anchor 4, fit position 32 and
     * y offset +30.
     */
    private class GuideWalletStepTwo : Component {
        override fun getXOffset(): Int
            = 0

        override fun getYOffset(): Int
            = 30

        override fun getAnchor(): Int {
            return 4
        }

        override fun getView(inflater: LayoutInflater): View {
            val binding = LayoutGuideWallet2Binding.inflate(inflater)
            return binding.root
        }

        override fun getFitPosition(): Int {
            return 32
        }
    }

    /**
     * Click handler for the authorization dialog; both buttons close it with
     * dismissAllowingStateLoss, which does not throw after state has been saved.
     */
    private class WechatEmpowerCallback(
        private val dialog: WechatEmpowerDialog
    ) : WechatEmpowerDialog.OnClickEmpowerListener {
        override fun empower() {
            Analytics.track(StringDecoder.decode("", ""))

            // The cast requires the dialog's host activity to be a BaseActivity; any other host
            // throws ClassCastException.
            WechatLogin.sendAuthRequest(dialog.requireActivity() as BaseActivity)
            dialog.dismissAllowingStateLoss()
        }

        override fun cancel() {
            dialog.dismissAllowingStateLoss()
        }
    }

    /**
     * Builds an againRewardDialog for coinNum and shows it through RPDialogLauncher on the
     * activity's fragment manager.
     */
    private fun showCoinDialogAction(coinNum: Int) {
        val dialog = againRewardDialog(coinNum)
        val manager = supportFragmentManager
        RPDialogLauncher.show("", "", manager, "", "", dialog, manager)
    }
}
