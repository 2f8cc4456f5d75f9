package com.b.w.mobile.ui.core.wallet

import ad.AdFlyweight
import admanager.AdCallback
import admanager.AdManager
import anim.buildAnimator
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
import com.b.w.mobile.ui.core.CoreHelper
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
import config.ConfigManager
import dialogqueue.DialogQueue
import ext.ToastStyle
import ext.hide
import ext.show
import ext.windowInsetsFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import listener.ActivityActionListener
import login.LoginListener
import login.LoginManager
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
import statusbar.updateStatusBarColor
import toast.ToastUtils

class CWalletActivity : BaseActivity(), LoginListener, WithdrawItemListener {

    val layoutManager: GridLayoutManager by lazy {
        GridLayoutManager(this, 3)
    }

    var appWidgetManager: AppWidgetManager? = null

    val adapter: WalletCListAdapter by lazy {
        WalletCListAdapter(
            this,
            this
        )
    }

    override val viewBinding get() = binding
    val binding: ActivityWalletCBinding by lazy {
        ActivityWalletCBinding.inflate(layoutInflater)
    }

    private val viewModel: BaseViewModel by viewModels()

    override fun getPageTag(): String {
        return StringCodec.decode("", "")
    }

    override fun getBaseViewModel(): BaseViewModel {
        return viewModel
    }

    override fun initViews() {
        // 调用扩展函数来更新状态栏
        updateStatusBarColor(true)
        // 设置背景变暗的程度，0.0f 表示完全透明背景，不变暗
        window.setDimAmount(0f) // 透明变暗背景

        // 设置窗口全屏
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        lifecycleScope.launch {
            binding.adContainer?.windowInsetsFlow()?.collect {
            }
        }

        appWidgetManager = AppWidgetManager.getInstance(this)
        AdManager.getInstance().preloadAd(2000)

        binding.ruleButton.setOnClickListener {
            openWebPage(it)
        }

        binding.backButton.setOnClickListener {
            onBackClicked(it)
        }

        buildAnimator(binding.withdrawButton).start()

        val lifecycleState = Lifecycle.State.CREATED
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(FlowBusCore::class.java)
            .observeEvent(
                this,
                PopupEvent::class.java.name,
                lifecycleState,
                Dispatchers.Main.immediate,
                false
            ) { event: PopupEvent ->
                if (CoreHelper.getChannel() == StringCodec.decode("", "")) {
                    PopupHandler.handle(this, event) {
                        adapter.notifyDataSetChanged()
                    }
                } else {
                    PopupHandler.handle(this, event, null)
                }
            }

        lifecycleScope.launchWhenCreated {
            WalletManager.amountFlow.collect { amount ->
                // 更新余额显示
                binding.balanceText.text =
                    (amount.toFloat() / ConfigManager.currentConfig().coinRate()).toString()
            }
        }

        binding.balanceText.setText(
            (WalletManager.amountFlow.value.toFloat() / ConfigManager.currentConfig()
                .coinRate()).toString()
        )

        lifecycleScope.launchWhenCreated {
            WithdrawItemDB.getDao()
                .observeAll()
                .collect { dbWithdrawList ->
                }
        }

        binding.withdrawList.adapter = adapter
        binding.withdrawList.layoutManager = layoutManager

        val spacing = resources.getDimension(R.dimen.wallet_item_spacing).toInt()
        binding.withdrawList.addItemDecoration(SpacingItemDecoration(3, spacing, spacing, false)) // 设置间距

        binding.withdrawButton.setOnClickListener {
            onWithdrawClicked(it)
        }

        lifecycleScope.launch {
            if (!WalletManager.isFirstLaunchDone()) {
                delay(1000)
                requestAd(true)
            }
        }

        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(FlowBusCore::class.java)
            .observeEvent(
                this,
                RewardEvent::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main.immediate,
                false
            ) { event: RewardEvent ->
                lifecycleScope.launch {
                    showCoinReward(event.taskReward)
                }
            }
    }

    override fun onLoginCancel() {
    }

    override fun onLoginFailed() {
        dismissLoadingDialog()
        ToastUtils.show("", "", ToastStyle)
    }

    private fun openWebPage(view: View) {
        WebActivity.start(this@CWalletActivity, StringCodec.decode("", ""))
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun onWithdrawClicked(view: View) {
        if (adapter.selectedPosition < adapter.items.size) {
            val walletItem = adapter.items[adapter.selectedPosition]
            if (!walletItem.isSpecial && !walletItem.isLimited) {
                if (WalletManager.amountFlow.value.toInt() >= walletItem.coinCost &&
                    walletItem.withdrawConfig != null
                ) {
                    requestWithdraw()
                } else {
                    showLoadingDialog()
                    AdManager.getInstance().loadAd(
                        2000,
                        callback = object : AdCallback {
                            override fun onAdLoaded(adFlyweight: AdFlyweight) {
                                dismissLoadingDialog()
                                adFlyweight.show(
                                    this@CWalletActivity, binding.adContainer,
                                    object : ActivityActionListener {
                                        override fun onAction(activity: FragmentActivity) {
                                        }
                                    }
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
                if (WalletManager.drawCount() >= 5) {
                    val condition = (WalletManager.currentWalletItem()
                        ?.let {
                            WalletManager.adCountFlow.value.toInt() >= it.requiredAdCount
                        } ?: false) &&
                            (WalletManager.currentWalletItem()?.remainCount ?: 0) > 0 &&
                            (WalletManager.currentWalletItem()?.rule?.unlocked ?: false)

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

    override fun dismissLoadingDialogOnResult() {
        dismissLoadingDialog()
    }

    private fun showCoinReward(coinNum: Int) {
        lifecycleScope.launchWhenResumed {
            adapter.notifyDataSetChanged()
        }
    }

    private fun requestAd(showLoading: Boolean) {
        AdManager.getInstance().loadAd(
            1020,
            callback = object : AdCallback {
                override fun onAdLoaded(adFlyweight: AdFlyweight) {
                    AdManager.getInstance().preloadAd(1020)
                    adFlyweight.show(
                        this@CWalletActivity, binding.adContainer,
                        object : ActivityActionListener {
                            override fun onAction(activity: FragmentActivity) {
                                if (showLoading) {
                                    showGuide()
                                }
                            }
                        }
                    )
                }

                override fun onAdFailed() {
                }
            },
            scope = lifecycleScope
        )
    }

    private fun showLuckyDrawDialog() {
        val dialog: BaseDialog = CoreHelper.createWalletDialog()
        val bundle = Bundle()
        bundle.putString(
            StringCodec.decode("", ""),
            WalletManager.currentWalletItem()?.toJson().toString()
        )
        dialog.arguments = bundle
        dialog.setWalletItemListener(object : WalletItemListener {
            override fun onWalletItemSelected(walletItemData: WalletItemData?) {
                val condition = (WalletManager.currentWalletItem()
                    ?.let { WalletManager.adCountFlow.value.toInt() >= it.requiredAdCount }
                    ?: false) &&
                        (WalletManager.currentWalletItem()?.remainCount ?: 0) > 0 &&
                        (WalletManager.currentWalletItem()?.rule?.unlocked ?: false)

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
        dialog.setCloseListener(object : ActivityActionListener {
            override fun onAction(activity: FragmentActivity) {
                if (WalletManager.drawCount() < 5) {
                    requestAd(false)
                }
            }
        })
        val manager = supportFragmentManager
        DialogQueue.show(
            "",
            "", manager,
            "", "", dialog,
            manager
        )
    }

    override fun onWithdrawSelected(withdrawItemData: WithdrawItemData) {
        if (WalletManager.amountFlow.value.toInt() >= withdrawItemData.coinCost &&
            withdrawItemData.withdrawConfig != null
        ) {
            binding.withdrawTip.show()
        } else {
            binding.withdrawTip.hide()
        }
        adapter.notifyDataSetChanged()
    }

    override fun onListRefreshed() {
    }

    private fun showGuide() {
        SoundPlayer.play(R.raw.pharmacy_guide)
        val firstItem = layoutManager.findViewByPosition(0)
        val secondItem = layoutManager.findViewByPosition(1)
        val thirdItem = layoutManager.findViewByPosition(2)
        val fourItem = layoutManager.findViewByPosition(3)

        val builder = GuideBuilder()
            .AAzzzz0119z(
                firstItem,
                secondItem,
                thirdItem,
                fourItem
            )
            .A6A657uuuuu(216)
            .A7jjjjjA933(20)
            .AAh294h7hhh(false)
            .setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {

                override fun onShown() {
                }

                override fun onDismiss() {
                    showLuckyDrawDialog()
                }
            })

        val component1 = object : Component {
            override fun getAnchor(): Int = Component.RIGHT

            override fun getFitPosition(): Int = Component.CENTER

            override fun getOffX(): Int = 0

            override fun getOffY(): Int = -20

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

            override fun getOffX(): Int = 0

            override fun getOffY(): Int = -20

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

        val innerGuideLayer: Guide? = builder.createGuide()
        innerGuideLayer?.show(this)

        WalletManager.disablePopup()
    }

    private fun requestWithdraw() {
        EventReporter.logEvent(StringCodec.decode("", ""))
        if (LoginManager.isLoggedIn()) {
            showLoadingMessage(StringCodec.decode("", ""))
            val withdrawWaitDialog = WithdrawWaitDialog()
            withdrawWaitDialog.actionListener = object : ActivityActionListener {
                override fun onAction(activity: FragmentActivity) {
                    EventReporter.logResult(StringCodec.decode("", ""))
                    AdManager.getInstance().loadAd(
                        2000,
                        callback = object : AdCallback {
                            override fun onAdLoaded(adFlyweight: AdFlyweight) {
                                adFlyweight.show(
                                    this@CWalletActivity, binding.adContainer,
                                    object : ActivityActionListener {
                                        override fun onAction(activity: FragmentActivity) {
                                        }
                                    }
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
            AdManager.getInstance().preloadAd(2000)
        } else {
            val empowerDialog = WechatEmpowerDialog()
            empowerDialog.setAuthCallback {
                empowerDialog.dismiss()
            }
            empowerDialog.show(supportFragmentManager, StringCodec.decode("", ""))
        }
    }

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
}
