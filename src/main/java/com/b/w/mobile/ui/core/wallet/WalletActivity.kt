/*
 * Runs a full-screen wallet screen where the user can watch ads and pick wallet items to withdraw.
 * initViews reads launch flags and a JSON config from the intent, wires the buttons, the list and
 * the data flows, and shows a guide after a short delay when the screen was opened automatically.
 * Picking an item either shows a pending ad or asks the view model to check withdraw conditions.
 * The view model answers through onError, and the error code's ordinal chooses what happens next.
 * The flags isAutoOpen, isFromWithdrawFlow and isAdPending carry state between these callbacks,
 * and onDestroy posts an event on the app-wide bus saying how the screen was opened.
 */
package com.b.w.mobile.ui.core.wallet

import adcache.AdView
import adloader.AdLoadListener
import adloader.AdManager
import analytics.Analytics
import Deee9695Dee.ActivityCallback
import app.ads2.showDialog
import com.b.w.mobile.ui.core.withdrawSuccessDialog
import app.wechat.login.AuthResponse
import login.WechatLoginManager
import app.permission.roundFloat
import sound.SoundManager
import statusbar.StatusBarHelper
import app.text2.StringDecoder
import toasts.ToastUtils
import app.userinfo.FunctionPage
import app.userinfo.UserManager
import app.wallet.AdViewCounter
import walletdata.AutoOpenEvent
import walletdata.ManualOpenEvent
import app.wallet.WalletItemData
import app.wallet.WalletItemListener
import walletdata.WalletRepository
import app.wallet.WithdrawErrorCode
import app.wallet.WithdrawErrorListener
import walletdata.walletFromJson
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Intent
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import androidx.activity.viewModels
import androidx.core.view.get
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.b.w.mobile.ui.core.BaseActivity

import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.SpacingItemDecoration
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.databinding.DialogWalletBinding
import com.binioter.guideview.GuideBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WalletActivity : BaseActivity(), View.OnClickListener, WalletItemListener, WithdrawErrorListener, FunctionPage {

    /**
     * Read from the intent in initViews; it picks the guide flow at startup and the event type
     * that onDestroy posts.
     */
    private var isAutoOpen = false
    /**
     * Together with isAutoOpen it chooses the item guide over the button guide, and it makes
     * onWalletItemSelected skip the pending-ad path.
     */
    private var isFromWithdrawFlow = false
    var isGuideDone = false
    /**
     * Set by onOpen and cleared once the slot 1030 ad loads or fails; while it is true, the next
     * item selection shows that ad instead of checking withdraw conditions.
     */
    var isAdPending = false

    override val viewBinding get() = binding
    /**
     * The lazy synchronized delegate means viewBinding and every binding access share one inflated
     * instance.
     */
    val binding: DialogWalletBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        DialogWalletBinding.inflate(layoutInflater)
    }
    val viewModel: WalletViewModel by viewModels()
    override fun getBaseViewModel() = viewModel
    val listAdapter by lazy { WalletListAdapter(this, this) }

    override fun getPageTag(): String = StringDecoder.decode("", "")

    override fun getOrientation(): Int {
        return -1
    }

    override fun initViews() {
        StatusBarHelper.setLightStatusBar(this, true)
        // With a zero dim amount and a match-parent layout, the window fills the screen without
        // darkening what lies behind it.
        window.setDimAmount(0.0f)
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        isAutoOpen = intent?.getBooleanExtra(StringDecoder.decode("", ""), false) ?: false
        isFromWithdrawFlow = intent?.getBooleanExtra(StringDecoder.decode("", ""), false) ?: false
        val configJson = intent?.getStringExtra(StringDecoder.decode("", ""))
        // A missing or unparsable extra makes walletFromJson return null, and the view model then
        // keeps its defaults.
        val walletData = walletFromJson(configJson)
        if (walletData != null) {
            viewModel.applyConfig(walletData)
        }
        if (isAutoOpen) {
            // Wait briefly so the views are laid out before a guide targets them
            lifecycleScope.launch {
                delay(400L)
                if (isFromWithdrawFlow) {
                    showItemGuide()
                    startPulseAnimation()
                } else {
                    showButtonGuide()
                }
            }
        } else {
            // Manual opens start the pulse right away. The withdraw-flow path starts it right
            // after the item guide, and the button guide starts it when dismissed.
            startPulseAnimation()
        }
        binding.explainButton.setOnClickListener(this)
        binding.recordButton.setOnClickListener(this)
        binding.actionButton.setOnClickListener(this)
        binding.closeButton.setOnClickListener(this)
        binding.recyclerView.adapter = listAdapter
        val spacing = resources.getDimension(R.dimen.wallet_item_spacing).toInt()
        binding.recyclerView.addItemDecoration(SpacingItemDecoration(spacing = spacing))
        // Auth responses from the bus go to WechatLoginManager, with this activity passed as both
        // the context and the listener.
        val authObserver = { event: AuthResponse ->
            WechatLoginManager.handleAuthResponse(this, event, this)
        }
        val immediate = Dispatchers.Main.immediate
        val core = ApplicationScopeViewModelProvider.getApplicationScopeViewModel(FlowBusCore::class.java)
        val eventName = AuthResponse::class.java.name
        // Events are delivered on Main.immediate for as long as this activity is at least CREATED.
        core.observeEvent(this, eventName, Lifecycle.State.CREATED, immediate, false, authObserver)
        lifecycleScope.launchWhenCreated {
            // The amount text is rewritten from each value the repository's amount flow emits.
            WalletRepository.amountFlow.collect { amount ->
                binding.amountText.text = amount.toString()
            }
        }
        lifecycleScope.launchWhenCreated {
            viewModel.walletItems.collect(ItemListCollector(this@WalletActivity))
        }
        val adLoader = AdManager
        // Slots 1020 and 1030 are preloaded at startup; slot 1030 is loaded again after item
        // selection and after the withdraw wait dialog.
        adLoader.getInstance().preloadAd(1020)
        adLoader.getInstance().preloadAd(1030)
    }

    override fun onDisable() {
    }

    override fun onWalletItemSelected(walletItemData: WalletItemData?) {
        // The ad path runs only after onOpen has set isAdPending, and never when the screen came
        // from the withdraw flow.
        if (isAdPending && !isFromWithdrawFlow) {
            Analytics.logEvent(StringDecoder.decode("", ""))
            AdManager.getInstance().loadAd(1030, listener = object : AdLoadListener {
                override fun onAdLoaded(adView: AdView) {
                    adView.show2(this@WalletActivity, binding.adContainer, PreloadAdListener())
                    dismissLoadingDialog()
                    // The flag is cleared on both load and failure, so the next selection reaches
                    // the withdraw check.
                    isAdPending = false
                }

                override fun onAdFailed() {
                    dismissLoadingDialog()
                    isAdPending = false
                }
            }, scope = lifecycleScope)
        } else {
            Analytics.logEvent(
                StringDecoder.decode("", ""),
                params = mapOf(StringDecoder.decode("", "") to walletItemData?.coin)
            )
            AdManager.getInstance().preloadAd(1030)
            // When the user is not logged in, an auth request starts and the item is not checked
            // in this call; the response arrives later through the bus observer set up in
            // initViews.
            if (UserManager.isLoggedIn()) {
                walletItemData?.let {
                    viewModel.checkWithdrawConditions(it, this)
                }
            } else {
                WechatLoginManager.sendAuthRequest(this)
            }
        }
    }

    /**
     * Highlights the action button; dismissing the guide clicks that button for the user, which
     * starts the slot 2000 ad load, and then starts the pulse.
     */
    private fun showButtonGuide() {
        GuideBuilder().setTargetView(binding.actionButton)
            .setAlpha(150)
            .setHighTargetCorner(20)
            .setHighTargetPadding(10)
            .setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
                override fun onShown() {
                }

                override fun onDismiss() {
                    Analytics.logEvent(StringDecoder.decode("", ""))
                    isGuideDone = true
                    binding.actionButton.performClick()
                    startPulseAnimation()
                }
            })
            .addComponent(CoinGuidePage())
            .createGuide()
            .show(this)
    }

    fun showItemGuide() {
        // The list needs at least one laid-out child here, because ViewGroup.get throws for index
        // 0 on an empty group; the 400 ms delay in initViews gives the list time to populate.
        val targetView = binding.recyclerView[0].findViewById<View>(R.id.wallet_item_layout)
        GuideBuilder()
            .setTargetView(targetView)
            .setAlpha(150)
            .setHighTargetCorner(20)
            .setOverlayTarget(true)
            .setHighTargetPadding(10)
            .setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
                override fun onShown() {
                }

                override fun onDismiss() {
                    Analytics.logEvent(StringDecoder.decode("", ""))
                    // After the guide is dismissed, slot 1030 is warmed for the selection that
                    // follows; a logged-out user is sent to auth first.
                    AdManager.getInstance().preloadAd(1030)
                    if (!UserManager.isLoggedIn()) {
                        WechatLoginManager.sendAuthRequest(this@WalletActivity)
                    }
                }
            })
            .addComponent(WithdrawGuidePage())
            .createGuide()
            .show(this)
    }

    private fun startPulseAnimation() {
        // Keyframes 1.0, 0.8, 1.0, 0.8, 1.0 over 1500 ms with linear timing give two shrink
        // pulses, each leg lasting about 375 ms.
        val scaleAnimator = ValueAnimator.ofFloat(1.0f, 0.8f, 1.0f, 0.8f, 1.0f).apply {
            duration = 1500L
            interpolator = LinearInterpolator()
            addUpdateListener {
                binding.actionButton.scaleX = it.animatedValue as Float
                binding.actionButton.scaleY = it.animatedValue as Float
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // The restart is launched in lifecycleScope, so the endless loop stops once
                    // the activity's lifecycle scope is cancelled on destroy.
                    lifecycleScope.launch {
                        this@apply.start()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            start()
        }
    }

    override fun onEnable() {
    }

    override fun onError(withdrawErrorCode: WithdrawErrorCode, data: WalletItemData) {
        // Branches on the ordinal. 0 shows the success dialog; 1 and 3 dismiss loading and toast;
        // 2 shows the wait dialog and then an ad; 4 and 5 toast a remaining count.
        when (withdrawErrorCode.ordinal) {
            0 -> {
                this.showWithdrawDialog(data)
            }

            1 -> {
                dismissLoadingDialog()
                ToastHelper.show("", "", ToastHelper)
            }

            2 -> {
                showLoadingDialog(StringDecoder.decode("", ""))
                // Loading of the slot 1030 ad is deferred until the wait dialog calls its dismiss
                // listener, and the listener receives the item so the withdraw can go on after the
                // ad.
                val callback = object : ActivityCallback {
                    override fun onActivity(activity: FragmentActivity) {
                        AdManager.getInstance().loadAd(
                            1030,
                            listener = WalletActivityWithdrawAdLoadListener(this@WalletActivity, data),
                            scope = lifecycleScope
                        )
                    }
                }
                WithdrawWaitDialog().apply { dismissListener = callback }
                    .show(supportFragmentManager, StringDecoder.decode("", ""))
                AdManager.getInstance().preloadAd(1030)
            }

            3 -> {
                dismissLoadingDialog()
                ToastHelper.show("", "", ToastHelper)
            }

            4 -> {
                dismissLoadingDialog()
                // The remaining count is minValue minus the ads viewed so far: for example, a
                // minValue of 10 with 7 ads viewed shows 3; a null minValue counts as 0.
                ToastUtils.show(StringDecoder.decode("", "") + ((data.additional?.minValue ?: 0).toInt() - AdViewCounter.getAdViewCount()) + StringDecoder.decode("", ""))
            }

            5 -> {
                dismissLoadingDialog()
                // The remaining count is delay minus loginDays: for example, a delay of 7 with 5
                // login days shows 2.
                ToastUtils.show(StringDecoder.decode("", "") + ((data.additional?.delay ?: 0).toInt() - viewModel.loginDays.value.toInt()) + StringDecoder.decode("", ""))
            }
        }
    }

    /**
     * Only marks an ad as pending; the ad is shown on the next item selection.
     */
    override fun onOpen() {
        isAdPending = true
        dismissLoadingDialog()
    }

    override fun onClose() {
        dismissLoadingDialog()
        ToastHelper.show("", "", ToastHelper)
    }

    private fun showWithdrawDialog(walletItemData: WalletItemData) {
        dismissLoadingDialog()
        ToastHelper.show("", "", ToastHelper)
        SoundManager.play(R.raw.withdraw_sound)
        listAdapter.selectNextAfterFlag(walletItemData.additional?.name)
        // The coin count is divided by 10000 and passed to roundFloat(1): for example, 12345 coins
        // becomes 1.2345 before rounding.
        val cashValue = (walletItemData.coin / 10000.0f).roundFloat(1).toString()
        val dialog = withdrawSuccessDialog(cashValue)
        // Runs CoinCountSaveCallback with this item once the success dialog closes.
        dialog.setOnDismissListener(CoinCountSaveCallback(walletItemData))
        showDialog(
            "", "",
           supportFragmentManager,
            "",
            "",
           dialog,
            supportFragmentManager
        )
    }

    override fun onClick(v: View?) {
        // Branches by view identity against the binding's buttons; clicks from any other view are
        // ignored.
        if (v == binding.closeButton) {
            finish()
        } else if (v == binding.explainButton) {
            Analytics.logEvent(StringDecoder.decode("", ""))
            WalletExplainDialog().show(supportFragmentManager, StringDecoder.decode("", ""))
        } else if (v == binding.recordButton) {
            Analytics.logEvent(StringDecoder.decode("", ""))
            startActivity(Intent(this@WalletActivity, WithdrawRecordActivity::class.java))
        } else if (v == binding.actionButton) {
            showLoadingDialog(StringDecoder.decode("", ""))
            Analytics.logEvent(StringDecoder.decode("", ""))
            // Slot 2000 is loaded on each tap with a loading dialog; a failure dismisses the
            // dialog, shows a toast and clears isGuideDone.
            AdManager.getInstance().loadAd(2000, listener = object : AdLoadListener {
                override fun onAdLoaded(adView: AdView) {
                    dismissLoadingDialog()
                    adView.show2(this@WalletActivity, binding.adContainer, WalletActivityEarnAdEventListener(this@WalletActivity))
                }

                override fun onAdFailed() {
                    dismissLoadingDialog()
                    ToastHelper.show("", "", ToastHelper)
                    isGuideDone = false
                }
            }, scope = lifecycleScope)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // After super.onDestroy, an AutoOpenEvent or a ManualOpenEvent is posted on the app-wide
        // bus with zero delay, depending on how the screen was launched.
        if (isAutoOpen) {
            val event = AutoOpenEvent("")
            val core = ApplicationScopeViewModelProvider.getApplicationScopeViewModel(FlowBusCore::class.java)
            val eventName = AutoOpenEvent::class.java.name
            core.postEvent(eventName, event, 0L)
        } else {
            val event = ManualOpenEvent("")
            val core = ApplicationScopeViewModelProvider.getApplicationScopeViewModel(FlowBusCore::class.java)
            val eventName = ManualOpenEvent::class.java.name
            core.postEvent(eventName, event, 0L)
        }
    }
}
