/*
 * Runs the wallet screen: the balance, a grid of withdraw options sorted by weight, a scrolling
 * list of names, and animated redeem and withdraw buttons. initViews wires everything up. It
 * starts three looping animators and the redeem pulse, and collects the view model's names,
 * WalletManager's amount flow and the withdraw item table. Each table emission selects the first
 * sorted item, which sets the withdraw button image. Button presses lead to ad loads on slot 2000,
 * the lucky draw, an ad progress dialog, or startWithdraw, which needs a logged-in user and
 * otherwise sends an auth request. onDestroy cancels the animators and posts a WalletClosedEvent
 * on the application-scope FlowBusCore bus.
 */
package com.b.w.mobile.ui.core.wallet

import app.userinfo.UserManager
import app.userinfo.FunctionPage as AuthListener
import ad.AdLoader
import analytics.Analytics as EventTracker
import auth.AuthHelper
import app.wechat.login.AuthResponse as AuthResultEvent
import Deee9695Dee.ActivityCallback
import app.ads2.showDialog
import app.constants.TaskManagerImpl
import app.progress.ui.KeyBuilder
import app.progress.ui.RatioCalculator
import app.progress.ui.TextLogger
import app.reward.task.AdSlotEvent
import app.response.json.TimeSync
import ad.cache.AdArgsValidator
import ads.error.ApiError
import statusbar.StatusBarUtils
import app.text2.StringDecoder

import app.permission.TimeUtils
import withdraw.OnWithdrawItemSelectedListener
import withdraw.WalletClosedEvent
import withdraw.WalletConfigJson
import withdraw.WalletManager
import withdraw.WithdrawItemData
import android.animation.ValueAnimator
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.BounceInterpolator
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.withdrawAdProgressDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.SpacingItemDecoration
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.databinding.DialogWalletV2Binding
import com.b.w.mobile.ui.core.dialog.luckydraw.LuckyDrawDialog
import com.b.w.mobile.ui.core.web.WebActivity
import kotlinx.coroutines.Dispatchers
import kotlin.LazyThreadSafetyMode
import ad.cache.AdEventListener
import ad.AdFlyweight
import adload.AdLoadListener
import android.view.animation.AccelerateInterpolator

import crypto.StringCipher

import flipper.TextFlipperAdapter
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import util.Logger
import walletdata.WalletItemData
import app.wallet.WalletItemListener
import walletdata.WalletRepository
import app.wallet.WithdrawItem
import java.util.Locale

/**
 * The adapter reports item picks back through onWithdrawSelected, and the AuthListener callbacks
 * clear the loading dialog.
 */
class WalletActivityV2 : BaseActivity(), OnWithdrawItemSelectedListener, AuthListener {

    val viewModel: WalletV2ViewModel by viewModels()
    /**
     * Hands the viewModels()-backed instance to BaseActivity.
     */
    override fun getBaseViewModel() = viewModel

    /**
     * Created on first use, which is the rvWithdraw setup in initViews, with this activity passed
     * for both constructor arguments.
     */
    val adapter by lazy {
        WalletV2ListAdapter(this, this)
    }

    /**
     * Pulses the redeem button from scale 1 up to 1.1 and back over 1300 ms, forever. It is kept
     * apart from loopAnimators, so onDestroy cancels it separately.
     */
    val bounceAnimator = ValueAnimator.ofFloat(1f, 1.1f, 1f).apply {
        duration = 1300
        interpolator = BounceInterpolator()
        addUpdateListener(::onButtonScaleUpdate)
        repeatMode = ValueAnimator.RESTART
        repeatCount = ValueAnimator.INFINITE
    }

    // the endless animations started with the screen, cancelled when it is destroyed
    private val loopAnimators = mutableListOf<ValueAnimator>()

    /**
     * Writes the same value to both axes so the button scales uniformly around its pivot.
     */
    private fun onButtonScaleUpdate(animator: ValueAnimator) {
        val value = animator.animatedValue as Float
        binding.ivRedeem.scaleX = value
        binding.ivRedeem.scaleY = value
    }

    private fun onImageScaleUpdate(animator: ValueAnimator) {
        val value = animator.animatedValue as Float
        binding.ivWithdraw.scaleX = value
        binding.ivWithdraw.scaleY = value
    }

    private fun onCoinScaleUpdate(animator: ValueAnimator) {
        val value = animator.animatedValue as Float
        binding.ivCoin.scaleX = value
        binding.ivCoin.scaleY = value
    }

    /**
     * The same value goes to X and Y, so the guide text slides diagonally rather than along one
     * axis.
     */
    private fun onTextTranslateUpdate(animator: ValueAnimator) {
        val value = animator.animatedValue as Float
        binding.tvGuide.translationX = value
        binding.tvGuide.translationY = value
    }

    override val viewBinding get() = binding
    /**
     * Inflated on first access, whether through viewBinding or binding, and guarded so only one
     * inflation can happen.
     */
    val binding: DialogWalletV2Binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        DialogWalletV2Binding.inflate(layoutInflater)
    }

    override fun getPageTag(): String {
        return StringDecoder.decode("", "")
    }

    override fun initViews() {
        StatusBarUtils.setColor(this, -1, 255, true)
        window.setDimAmount(0f)
        // Removes window dimming and stretches the window to full size. The title bar's top margin
        // is then set to the status bar height so it sits below the bar.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        (binding.titleBar.layoutParams as ConstraintLayout.LayoutParams).setMargins(
            0,
            StatusBarUtils.getStatusBarHeight(this),
            0,
            0
        )
        binding.titleBar.setTitle(R.string.wallet_title)
        binding.titleBar.setup()
        binding.btnRecord.setOnClickListener(::onRecordClick)
        binding.btnRule.setOnClickListener(::onRuleClick)
        // Collection pauses whenever the screen leaves the resumed state, and each list emitted
        // replaces the scrolling text.
        lifecycleScope.launchWhenResumed {
            viewModel.itemsState.collect(MarqueeCollector())
        }

        // Auth results arrive on the shared bus keyed by the event class name and are delivered on
        // the main thread once the screen is at least CREATED. This is where the reply to
        // AuthHelper.sendAuthRequest in startWithdraw comes back.
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(FlowBusCore::class.java)
            .observeEvent(
                this,
                AuthResultEvent::class.java.name,
                Lifecycle.State.CREATED,
                Dispatchers.Main.immediate,
                false
            ) { event: AuthResultEvent ->
                AuthHelper.handleAuthResponse(this, event, this)
            }
        lifecycleScope.launchWhenCreated {
            WalletManager.amountFlow.collect(CountCollector())
        }
        lifecycleScope.launchWhenCreated {
            WithdrawItemDB.dao().observeAll().collect(WithdrawListCollector())
        }
        // The starting text divides the raw amount by the task rate, for example 5000 / 1000 gives
        // "5.0". This fills tvAmount, while CountCollector animates amountView.
        binding.tvAmount.text =
            (WalletManager.amountFlow.value.toFloat() / TaskManagerImpl.getTaskState().rate()).toString()
        binding.rvWithdraw.adapter = adapter
        val mSpace =
            resources.getDimension(com.b.w.mobile.ui.core.R.dimen.wallet_item_spacing).toInt()
        // Item spacing comes from a dimension resource, truncated to whole pixels.
        binding.rvWithdraw.addItemDecoration(SpacingItemDecoration(3, mSpace, mSpace, false))
        binding.ivRedeem.setOnClickListener(::onRedeemClick)
        // Shrinks the withdraw image to 0.9 and back, 350 ms each way, so one full beat lasts 700
        // ms.
        ValueAnimator.ofFloat(1f, 0.9f).apply {
            addUpdateListener(::onImageScaleUpdate)
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 350
        }.also { loopAnimators += it }.start()
        // Scales the coin down to nothing and back up, 350 ms each way.
        ValueAnimator.ofFloat(1f, 0.0f).apply {
            addUpdateListener(::onCoinScaleUpdate)
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 350
        }.also { loopAnimators += it }.start()
        // Given a single value, the animator runs from 0 to 50, so the guide moves up to 50 px
        // diagonally and returns.
        ValueAnimator.ofFloat(50f).apply {
            addUpdateListener(::onTextTranslateUpdate)
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 350
        }.also { loopAnimators += it }.start()
        // Redeem is locked while the next redeem time is the start of the next day
        if (TaskManagerImpl.zeroTime ==
            TimeUtils.getDayStart(TimeSync.elapsedMillis()) + 86400000
        ) {
            // The match must be exact, so any other zeroTime enables redeem. Disabling the view
            // blocks onRedeemClick, and end() leaves the pulse at its last keyframe, scale 1.
            binding.ivRedeem.setImageResource(R.drawable.ic_redeem_disabled)
            binding.ivRedeem.isEnabled = false
            bounceAnimator.end()
        } else {
            binding.ivRedeem.setImageResource(R.drawable.ic_redeem)
            binding.ivRedeem.isEnabled = true
            bounceAnimator.start()
        }
        binding.ivWithdraw.setOnClickListener(::onWithdrawClick)
    }

    /**
     * Enabled needs both a non-null flag and a whole-number balance of at least the item's cash,
     * so a balance of 300 against cash 500 shows the disabled image. The decision uses the item
     * passed in, and every row is then redrawn.
     */
    override fun onWithdrawSelected(withdrawItemData: WithdrawItemData) {
        if (WalletManager.amountFlow.value.toInt()
            >= withdrawItemData.cash && withdrawItemData.flag != null
        ) {
            binding.ivWithdraw.setImageResource(R.drawable.ic_withdraw_enabled)
        } else {
            binding.ivWithdraw.setImageResource(R.drawable.ic_withdraw_disabled)
        }
        adapter.notifyDataSetChanged()
    }

    private fun onRecordClick(view: View) {
        EventTracker.track(StringDecoder.decode("", ""))
        startActivity(Intent(this@WalletActivityV2, WithdrawRecordActivity::class.java))
    }

    private fun onRuleClick(view: View) {
        WebActivity.launch(this@WalletActivityV2, StringDecoder.decode("", ""))
    }

    /**
     * The loading dialog stays up until the redeem listener reacts to the slot 2000 load, which
     * receives lifecycleScope.
     */
    private fun onRedeemClick(view: View) {
        showAdLoadingDialog()
        AdLoader.getInstance()
            .loadAd(
                2000, listener = WalletActivityV2RedeemAdLoadListener(this@WalletActivityV2), scope = lifecycleScope
            )
    }

    /**
     * Every branch reads adapter.items at selectedPosition, so the list must hold that position
     * before a click.
     */
    private fun onWithdrawClick(view: View) {
        if (adapter.items[adapter.selectedPosition].fakeNovice || adapter.items[adapter.selectedPosition].novice) {
            // Novice items depend on ad count. At 4 ads the progress dialog opens, and from 5 the
            // first wallet config decides.
            if (WalletManager.getAdCount() >= 5) {
                // All three checks must pass. For example, coin 10 with 12 ads watched, remain 1
                // and additional enabled leads to startWithdraw, but remain 0 falls back to the
                // lucky draw. A missing config fails the first check.
                if (WalletManager.getFirstWalletConfig()
                        ?.let { WalletManager.adCountFlow.value >= it.coin } == true
                    && (WalletManager.getFirstWalletConfig()?.remain ?: 0) > 0
                    && WalletManager.getFirstWalletConfig()?.additional?.enabled == true
                ) {
                    startWithdraw()
                } else {
                    LuckyDrawDialog.show(
                        supportFragmentManager, adapter.items[adapter.selectedPosition]
                    )
                }
            } else {
                // The dialog receives the first config as JSON, or the text "null" when none
                // exists. Its WalletItemSelector callback repeats the threshold check once the
                // dialog picks an item.
                withdrawAdProgressDialog()
                    .also {
                        it.arguments = Bundle().also { bundle ->
                            bundle.putString(
                                StringDecoder.decode("", ""),
                                WalletManager.getFirstWalletConfig()?.let { config ->
                                    WalletConfigJson.itemToJson(config)
                                }.toString()
                            )
                        }
                        it.callback = WalletItemSelector()
                    }
                    .let { dialog ->
                        val manager = supportFragmentManager
                        showDialog("", "", manager, "", "", dialog, manager)
                    }
            }
        } else {
            // Mirrors the button-image rule in onWithdrawSelected. When the balance or flag falls
            // short, an ad is loaded instead of withdrawing.
            if (WalletManager.amountFlow.value.toInt() >= adapter.items[adapter.selectedPosition].cash
                && adapter.items[adapter.selectedPosition].flag != null
            ) {
                startWithdraw()
            } else {
                showAdLoadingDialog()
                AdLoader.getInstance()
                    .loadAd(
                        2000, listener = WithdrawAdLoadListener(this@WalletActivityV2), scope = lifecycleScope
                    )
            }
        }
    }

    //************************************    接口监听   ************************************

    override fun onOpen() {
        // Opening and closing the auth page both clear any loading dialog still showing.
        dismissLoadingDialog()
    }

    override fun onClose() {
        dismissLoadingDialog()
        TextLogger.log("", "", ToastHelper)
    }

    override fun onEnable() {
    }

    override fun onDisable() {

    }

    //************************************    接口监听   ************************************

    fun startWithdraw() {
        // Logged-in users see a loading dialog and the wait dialog, and dismissing that dialog
        // loads the slot 2000 ad with WithdrawAdLoadListener. Slot 2000 is preloaded right after
        // the dialog is shown so the ad can start loading during the wait. Logged-out users get an
        // auth request instead, answered through the bus subscription in initViews.
        if (UserManager.isLoggedIn()) {
            showLoadingDialog(StringDecoder.decode("", ""))
            WithdrawWaitDialog().apply {
                dismissListener = object : ActivityCallback {
                    override fun onActivity(activity: FragmentActivity) {
                        AdLoader.getInstance().loadAd(
                            2000,
                            listener = WithdrawAdLoadListener(this@WalletActivityV2),
                            scope = this@WalletActivityV2.lifecycleScope
                        )
                    }
                }
            }.show(supportFragmentManager, StringDecoder.decode("", ""))
            AdLoader.getInstance().preloadAd(2000)
        } else {
            AuthHelper.sendAuthRequest(this)
        }
    }

    override fun getOrientation(): Int = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

    /**
     * super is not called, so Back never closes the screen here. It only opens Reward5RpDialog
     * with a true flag in its arguments.
     */
    override fun onBackPressed() {
        Reward5RpDialog().also {
            it.arguments = Bundle().apply {
                putBoolean(StringDecoder.decode("", ""), true)
            }
        }.show(supportFragmentManager, StringDecoder.decode("", ""))
    }

    /**
     * Cancelling both sets of animators stops their update listeners from touching the binding
     * after destruction. The closed event is posted under its class name, the same keying the auth
     * subscription uses.
     */
    override fun onDestroy() {
        super.onDestroy()
        loopAnimators.forEach { it.cancel() }
        bounceAnimator.cancel()
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(FlowBusCore::class.java)
            .postEvent(WalletClosedEvent::class.java.name, WalletClosedEvent(""), 0L)
    }

    override fun onResume() {
        super.onResume()
    }

    private fun showRewardComplete() {
        val dialog = Reward5CompleteDialog()
        dialog.dismissListener = RewardDismissListener(dialog, this)
        dialog.show(supportFragmentManager, "receiveReward")
    }

    /**
     * A new flipper adapter is built for every emission. Each name is paired with a random number
     * from 10 to 30 inclusive, so ["A", "B"] becomes two lines with independent numbers.
     */
    private inner class MarqueeCollector : FlowCollector<List<String>> {
        override suspend fun emit(value: List<String>) {
            val flipperAdapter = TextFlipperAdapter<String>(this@WalletActivityV2)
            flipperAdapter.setItems(value.map { name ->
                getString(R.string.scrollItem, (10..30).random(), name)
            })
            binding.flipper.setAdapter(flipperAdapter)
            binding.flipper.startFlipping()
        }
    }

    /**
     * The first value is written straight into the empty view. Later values animate over 400 ms
     * from the number on screen to RatioCalculator's result.
     */
    private inner class CountCollector : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            if (binding.amountView.text.isEmpty()) {
                binding.amountView.text = (value / TaskManagerImpl.getTaskState().rate()).toString()
            } else {
                val view = binding.amountView
                val animator = ValueAnimator
                    .ofFloat(view.text.toString().toFloat(), RatioCalculator.calculate(TaskManagerImpl, value.toFloat()))
                    .setDuration(400L)
                val format = KeyBuilder.build("", "", StringBuilder(), "", "", 'f')
                animator.interpolator = AccelerateInterpolator()
                // Formatting with Locale.US keeps a dot as the decimal separator, so the toFloat
                // parse of the view text on the next emission can read it.
                animator.addUpdateListener { animation ->
                    view.text = String.format(Locale.US, format, animation.animatedValue)
                }
                animator.start()
            }
        }
    }

    private inner class WithdrawListCollector : FlowCollector<List<WithdrawItem>> {
        override suspend fun emit(value: List<WithdrawItem>) {
            // Items are ordered by ascending weight, and the sort is stable, so equal weights keep
            // their table order. Weights 3, 1, 2 come out as 1, 2, 3.
            val sortedList = value.sortedWith(WeightComparator())
            adapter.updateItems(sortedList, true)
            // An empty table updates the adapter but leaves the withdraw button image as it was.
            if (sortedList.isNotEmpty()) {
                onWithdrawSelected(sortedList.first())
            }
        }
    }

    private inner class WeightComparator : Comparator<WithdrawItem> {
        override fun compare(left: WithdrawItem, right: WithdrawItem) =
            compareValues(left.weight, right.weight)
    }

    private inner class WalletItemSelector : WalletItemListener {
        /**
         * The walletItemData argument is not read. The lucky draw gets the adapter's current
         * selection, and the counts come from WalletRepository rather than WalletManager.
         */
        override fun onWalletItemSelected(walletItemData: WalletItemData?) {
            // Withdraw directly once enough ads are watched and the extra reward is available,
            // otherwise fall back to the lucky draw.
            val threshold = WalletRepository.getFirstWalletConfig()?.coin
            // A null threshold, meaning no config, makes reached false and always leads to the
            // lucky draw.
            val reached = threshold != null && WalletRepository.adCountFlow.value >= threshold
            if (reached
                && (WalletRepository.getFirstWalletConfig()?.remain ?: 0) > 0
                && WalletRepository.getFirstWalletConfig()?.additional?.enabled == true
            ) {
                startWithdraw()
            } else {
                LuckyDrawDialog.show(supportFragmentManager, adapter.items[adapter.selectedPosition])
            }
        }
    }

    /**
     * The dialog is held but not read. Inside onActivity, this.activity is the constructor's
     * WalletActivityV2, not the FragmentActivity argument.
     */
    class RewardDismissListener(
        private val dialog: Reward5CompleteDialog,
        private val activity: WalletActivityV2
    ) :
        ActivityCallback {
        override fun onActivity(activity: FragmentActivity) {
            // Loads slot 1020 and shows the ad in binding.container through AdLoadCallback.
            AdLoader.instance.loadAd(1020, listener = this.activity.AdLoadCallback(), scope = this.activity.lifecycleScope)
        }
    }

    private inner class AdLoadCallback : AdLoadListener {
        /**
         * The ad is shown with no event listener, and a failed load does nothing.
         */
        override fun onAdLoaded(adFlyweight: AdFlyweight) {
            adFlyweight.show(this@WalletActivityV2, binding.container, null)
        }

        override fun onAdFailed() {

        }
    }

    private inner class AdViewListener : AdLoadListener {
        override fun onAdLoaded(adFlyweight: AdFlyweight) {
            dismissAdLoadingDialog()
            adFlyweight.show(this@WalletActivityV2, binding.container, AdEventBridge())
        }

        override fun onAdFailed() {
            Logger.logError("", "", ToastHelper)
            dismissAdLoadingDialog()
        }

        private inner class AdEventBridge : AdEventListener {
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
                dismissAdLoadingDialog()
                showLoadingDialog(StringCipher.decode("", ""))
                TaskManagerImpl.reportTaskPosition(
                    StringCipher.decode("", ""),
                    AdSlotEvent(uuid, slotId, platformId, adId, price, adActivityTime)
                )
            }

            override fun onAdError(adError: ApiError) {
                Logger.logError("", "", ToastHelper)
            }

            override fun onAdShow() = Unit
            override fun onAdClick() = Unit
        }
    }
}
