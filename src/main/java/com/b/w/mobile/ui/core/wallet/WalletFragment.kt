/*
 * A full-screen dialog that cannot be cancelled by the user. It shows the wallet balance, an
 * ad-watch progress bar and a grid of withdrawal tiers fed from a database flow. The withdraw
 * button picks a path by tier type and balance. A cashable tier goes through requestWithdraw: a
 * wait dialog whose dismissal loads an ad, AdLoadHandler showing it, AdEventHandler submitting the
 * withdrawal to WalletManager on the bid result, and WithdrawResultHandler reporting the outcome.
 * Other buttons load ads with other listeners. The dialog listens to and posts events on the
 * application-scoped FlowBusCore, and its looping animators run only between onViewReady and
 * onDestroyView.
 */
package com.b.w.mobile.ui.core.wallet

import android.animation.ValueAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.BounceInterpolator
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.ads2.showDialog
import com.b.w.mobile.ui.core.withdrawAdProgressDialog
import com.b.w.mobile.ui.core.withdrawSuccessDialog
import app.permission.roundFloat
import app.wallet.WalletItemData
import app.wallet.WalletItemListener
import app.constants.TaskManagerImpl
import app.permission.TimeUtils

import utils.setGone
import utils.setVisible
import app.response.json.TimeSync
import app.text2.StringDecoder
import app.userinfo.FunctionPage
import app.userinfo.UserManager
import withdraw.DismissEvent
import withdraw.WalletManager
import app.wallet.WithdrawItem
import app.wallet.WithdrawListener
import withdraw.itemToJson
import app.wechat.login.AuthResponse
import login.WechatLoginHelper
import analytics.EventLogger
import ads.AdLoader
import toast.ToastUtils
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.BaseDialog

import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.SpacingItemDecoration
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.databinding.FragmentWalletBinding
import com.b.w.mobile.ui.core.dialog.luckydraw.LuckyDrawDialog
import com.b.w.mobile.ui.core.web.WebActivity
import Deee9695Dee.ActivityCallback
import statusbar.StatusBarHelper
import E0547eeEeee.TaskRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ad.cache.AdArgsValidator
import ad.cache.AdEventListener
import adcache.AdInstance
import ads.error.ApiError
import adloader.AdLoadListener
import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import CalmeTo.FlowBusHelper
import app.progress.ui.TextLogger

import tracking.Tracker
import wallet.WalletEvent
import app.wallet.WithdrawErrorCode
import app.wallet.WithdrawResultListener

//提现弹窗
class WalletFragment : BaseDialog<FragmentWalletBinding>(), WithdrawListener,
    FunctionPage {

    //提现列表的适配器
    val adapter by lazy { WalletV2ListAdapter(requireContext(), this) }

    // the endless animations started with the view, cancelled when it is destroyed
    private val loopAnimators = mutableListOf<ValueAnimator>()

    //动画效果
    val bounceAnimator = ValueAnimator.ofFloat(1f, 1.1f, 1f).apply {
        duration = 1300L
        interpolator = BounceInterpolator()
        // The update listener writes to binding on every frame, so this animator may only run
        // while the view exists; onViewReady starts it and onDestroyView cancels it. The scale
        // goes 1 to 1.1 and back to 1 over 1300 ms, then restarts forever.
        addUpdateListener { animation ->
            val animatedValue = animation.animatedValue as Float
            binding.ivBonus.scaleX = animatedValue
            binding.ivBonus.scaleY = animatedValue
        }
        repeatMode = ValueAnimator.RESTART
        repeatCount = ValueAnimator.INFINITE
    }

    //提现页viewModel
    private val viewModel: WalletV2ViewModel by viewModels()

    companion object {
        // The novice flag travels in the arguments bundle, so it is restored with the fragment
        // rather than held in a field.
        fun newInstance(novice: Boolean = false) = WalletFragment()
            .apply { arguments = Bundle().apply { putBoolean(StringDecoder.decode("", ""), novice) } }
    }

    //是否新手
    private val novice by lazy {
        // Reads back the flag that newInstance stored; it falls back to false when the fragment
        // was created without arguments.
        arguments?.getBoolean(StringDecoder.decode("", "")) ?: false
    }

    fun requestWithdraw() {
        EventLogger.logEvent(StringDecoder.decode("", ""))
        // A logged-in user gets a hint and a wait dialog, and closing that dialog loads the ad
        // whose bid result submits the withdrawal. A logged-out user is sent to authorization
        // instead.
        if (UserManager.isLoggedIn()) {
            showHint(StringDecoder.decode("", ""))
            WithdrawWaitDialog().apply {
                dismissListener = object : ActivityCallback {
                    override fun onActivity(activity: FragmentActivity) {
                        EventLogger.logAdEvent(StringDecoder.decode("", ""))
                        AdLoader.getInstance().loadAd(
                            2000,
                            listener = AdLoadHandler(this@WalletFragment),
                            scope = this@WalletFragment.lifecycleScope
                        )
                    }

                }
            }.show(childFragmentManager, StringDecoder.decode("", ""))
            // Requests the same ad slot right after the wait dialog is shown, ahead of the load
            // that the dialog's dismissal triggers.
            AdLoader.getInstance().preloadAd(
                2000
            )
        } else {
            EventLogger.logEvent(StringDecoder.decode("", ""))
            // The authorization result comes back as an AuthResponse event. The observer
            // registered in onViewReady hands it to WechatLoginHelper together with this fragment.
            WechatLoginHelper.sendAuthRequest(requireActivity() as BaseActivity)
        }
    }


    //选中提现档位回调
    override fun onWithdrawSelected(withdrawItemData: WithdrawItem) {
        val amount = WalletManager.amountFlow.value
        // A tier is cashable only when the balance covers its cash value and its flag is non-null.
        // For example, balance 300 and cash 500 give the inactive button and a visible hint. The
        // withdraw click handler repeats this test.
        if (amount >= withdrawItemData.cash && withdrawItemData.flag != null) {
            binding.withdrawHint.setGone()
            binding.ivWithdraw.setImageResource(R.drawable.btn_withdraw_active)
        } else {
            binding.ivWithdraw.setImageResource(R.drawable.btn_withdraw_inactive)
            binding.withdrawHint.setVisible()
        }
        // Rebinds every tile, because the change of selection can affect more than one item.
        adapter.notifyDataSetChanged()
    }

    //界面显示时处理逻辑
    override fun onViewReady() {
        dialog?.window?.setType(WindowManager.LayoutParams.TYPE_BASE_APPLICATION)
        // With both calls the dialog ignores outside touches and the back key, so it closes only
        // through the close button or the ad flows.
        setCancelOnTouchOutside(false)
        setCancelable(false)
        //协议
        binding.tvAgreement.setOnClickListener {
            WebActivity.launch(
                requireContext(),
                StringDecoder.decode("", "")
            )
        }
        binding.ivClose.setOnClickListener {
            // Compares zeroTime with the start of tomorrow, which is the start of today plus
            // 86,400,000 ms. When they match, the dialog simply closes. Otherwise a reward dialog
            // is shown and this one stays open. The same test disables the bonus button below.
            if (TaskManagerImpl.zeroTime == TimeUtils.startOfDay(
                    TimeSync.elapsedMillis()
                ) + 24 * 60 * 60 * 1000
            ) {
                dismissAllowingStateLoss()
            } else {
                // Shown on the activity's fragment manager rather than childFragmentManager, so it
                // does not depend on this dialog staying attached. Its dismiss callback does
                // nothing.
                Reward5RpDialog().apply {
                    arguments = Bundle().apply { putBoolean(StringDecoder.decode("", ""), true) }
                    dismissListener = object : ActivityCallback {
                        override fun onActivity(activity: FragmentActivity) {
                        }

                    }
                }.show(requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
            }
        }
        //统一的登录授权回调
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
            .observeEvent(
                this,
                AuthResponse::class.java.name,
                Lifecycle.State.CREATED,
                Dispatchers.Main.immediate,
                false
            ) { response: AuthResponse ->
                WechatLoginHelper.handleAuthResponse(
                    requireActivity() as BaseActivity, response, this@WalletFragment
                )
            }
        //余额变化
        lifecycleScope.launchWhenCreated {
            // Displays the balance as amount divided by rate; for example, 1500 with a rate of
            // 10000 shows 0.15. The direct assignment below fills the text straight away, because
            // this collector only runs once the lifecycle reaches CREATED.
            WalletManager.amountFlow.collect {
                binding.tvBalance.text = "${it.toFloat() / TaskManagerImpl.getTaskState().rate()}"
            }
        }
        //余额
        binding.tvBalance.text = "${WalletManager.amountFlow.value.toFloat() / TaskManagerImpl.getTaskState().rate()}"
        //广告进度
        val adCount = WalletManager.getAdCount()
        // Integer arithmetic against a goal of 5 ads: 3 ads give 60, and counts above 5 give
        // values over 100.
        binding.progressAd.progress = adCount * 100 / 5
        binding.tvAdProgress.text =
            getString(R.string.wallet_ad_progress, adCount, 5)
        binding.tvAdTip.text = getString(R.string.wallet_ad_tip, 5)
        //提现列表
        lifecycleScope.launchWhenCreated {
            // The collector fills the adapter from the database flow, and the adapter is attached
            // to the list right after.
            WithdrawItemDB.dao().observeAll().collect(WalletFragmentWithdrawListCollector(this@WalletFragment))
        }
        binding.rvWithdraw.adapter = adapter
        val horizontalSpacing =
            resources.getDimension(R.dimen.wallet_item_spacing).toInt()
        binding.rvWithdraw.addItemDecoration(
            SpacingItemDecoration(3, horizontalSpacing, horizontalSpacing, false)
        )
        // The bonus path first calls requestActivityClose and then loads an ad, leaving the reward
        // to WalletFragmentBonusAdLoadListener.
        binding.ivBonus.setOnClickListener {
            requestActivityClose()
            AdLoader.getInstance().loadAd(
                2000,
                listener = WalletFragmentBonusAdLoadListener(this),
                scope = lifecycleScope
            )
        }
        //缩放动画
        ValueAnimator.ofFloat(1f, 0.9f).apply {
            // Every looping animator is added to loopAnimators so that onDestroyView can cancel
            // it. REVERSE with INFINITE repeats makes the button shrink to 0.9 and grow back, 350
            // ms each way.
            addUpdateListener {
                binding.ivWithdraw.scaleX = it.animatedValue as Float
                binding.ivWithdraw.scaleY = it.animatedValue as Float
            }
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 350
        }.also { loopAnimators += it }.start()
        //缩放动画
        ValueAnimator.ofFloat(1f, 0f).apply {
            // Scales the pulse image from full size down to nothing and back.
            addUpdateListener {
                binding.ivPulse.scaleX = it.animatedValue as Float
                binding.ivPulse.scaleY = it.animatedValue as Float
            }
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 350
        }.also { loopAnimators += it }.start()
        //位移动画
        ValueAnimator.ofFloat(50f).apply {
            // With a single value the animation runs from 0 to 50 and back, so the hand moves
            // diagonally by up to 50 pixels on each axis.
            addUpdateListener {
                binding.ivHand.translationX = it.animatedValue as Float
                binding.ivHand.translationY = it.animatedValue as Float
            }
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 350
        }.also { loopAnimators += it }.start()
        //禁用状态
        if (TaskManagerImpl.zeroTime == TimeUtils.startOfDay(
                TimeSync.elapsedMillis()
            ) + 24 * 60 * 60 * 1000
        ) {
            // end() settles the bounce animator on its final scale of 1 instead of leaving the
            // icon part-way through a bounce.
            binding.ivBonus.setImageResource(R.drawable.btn_bonus_disabled)
            binding.ivBonus.isEnabled = false
            bounceAnimator.end()
        } else {
            binding.ivBonus.setImageResource(R.drawable.btn_bonus_enabled)
            binding.ivBonus.isEnabled = true
            bounceAnimator.start()
        }
        //赚钱
        binding.btnEarn.setOnClickListener {
            // Like the bonus button, this closes through requestActivityClose and leaves the
            // follow-up to the ad listener.
            requestActivityClose()
            AdLoader.getInstance().loadAd(
                2000,
                listener = WalletFragmentTaskAdLoadListener(this),
                scope = lifecycleScope
            )
        }
        binding.ivWithdraw.setOnClickListener {
            // Guards against a selection index that the current list does not contain, for example
            // position 0 while the list is still empty.
            if (adapter.selectedPosition >= adapter.items.size) return@setOnClickListener
            //抽卡券进入转盘
            if (adapter.items[adapter.selectedPosition].fakeNovice || adapter.items[adapter.selectedPosition].novice) {
                val adCount = WalletManager.getAdCount()
                if (adCount < 5) {
                    withdrawAdProgressDialog().apply {
                        arguments = Bundle().apply {
                            // When there is no first wallet config, the safe call yields null and
                            // toString() turns it into the text "null".
                            putString(StringDecoder.decode("", ""), WalletManager.getFirstWalletConfig()
                                ?.let { itemToJson(it) }.toString())
                        }
                        callback = object : WalletItemListener { override fun onWalletItemSelected(walletItemData: WalletItemData?) {
                            this@WalletFragment.requestActivityClose()
                            AdLoader.getInstance().loadAd(
                                2000,
                                listener = WalletFragmentBonusAdLoadListener(this@WalletFragment),
                                scope = this@WalletFragment.lifecycleScope
                            )
                        } }
                    }.also {
                        showDialog(
                            "",
                            "",
                            childFragmentManager,
                            "",
                            "",
                            it,
                            childFragmentManager,
                        )
                    }
                } else {
                    // Each clause fails when the config is null: the == true check turns null into
                    // false, and a missing remain counts as 0.
                    if ((WalletManager.getFirstWalletConfig()?.let { WalletManager.adCountFlow.value >= it.coin } == true) &&
                        (WalletManager.getFirstWalletConfig()?.remain ?: 0) > 0 &&
                        WalletManager.getFirstWalletConfig()?.additional?.enabled == true
                    ) {
                        requestWithdraw()
                    } else {
                        LuckyDrawDialog.show(
                            childFragmentManager,
                            adapter.items[adapter.selectedPosition]
                        )
                    }
                }
            } else if (WalletManager.amountFlow.value >= adapter.items[adapter.selectedPosition].cash && adapter.items[adapter.selectedPosition].flag != null) {
                // An ordinary tier uses the same balance-and-flag test as onWithdrawSelected.
                requestWithdraw()
            } else { //不满足条件的走任务流程
                // A tier the user cannot cash yet sends them to earn through an ad instead.
                requestActivityClose()
                AdLoader.getInstance().loadAd(
                    2000,
                    listener = WalletFallbackAdLoadListener(this),
                    scope = lifecycleScope
                )
            }
        }
        // TaskRecord events arrive only while the fragment is at least STARTED.
        // WithdrawResultHandler posts one after a fake-novice withdrawal, so the progress
        // refreshes here.
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
            .observeEvent(
                this,
                TaskRecord::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main.immediate,
                false
            ) { _: TaskRecord ->
                lifecycleScope.launch {
                    refreshProgress()
                }
            }
    }

    override fun onOpen() {
        requestActivityUpdate()
    }

    override fun onClose() {
        requestActivityUpdate()
        ToastUtils.showToast("", "", ToastHelper)
    }

    override fun onEnable() {

    }

    override fun onDisable() {

    }

    override fun getDialogWidth() = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getDialogHeight() = ViewGroup.LayoutParams.MATCH_PARENT

    /**
     * A dim amount of 0 together with match-parent width and height makes the dialog cover the
     * screen without darkening what lies behind it.
     */
    override fun getDimAmount() = 0f

    override fun getAnalyticsName() = StringDecoder.decode("", "")

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentWalletBinding.inflate(inflater, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the infinite animators, whose listeners would otherwise keep writing to views that
        // no longer exist.
        loopAnimators.forEach { it.cancel() }
        bounceAnimator.cancel()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Other screens learn about the dismissal through this bus event, posted with no delay.
        val event = DismissEvent("")
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
            .postEvent(DismissEvent::class.java.name, event, 0L)
    }

    override fun onResume() {
        super.onResume()
        // Applied again on every resume, so the light status bar comes back after another screen
        // has changed it.
        StatusBarHelper.setStatusBarLightMode(requireActivity(), true)
    }

    // Uses the owner's default factory when it has one, else the fragment's own.
    class ViewModelFactoryProvider(
        private val fragment: Fragment,
        private val ownerDelegate: kotlin.Lazy<ViewModelStoreOwner>
    ) : () -> ViewModelProvider.Factory {
        override fun invoke(): ViewModelProvider.Factory {
            // The owner is resolved only when the factory is requested, not when this provider is
            // built.
            val viewModelStoreOwner = ownerDelegate.value
            return if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
                viewModelStoreOwner.defaultViewModelProviderFactory
            } else {
                fragment.defaultViewModelProviderFactory
            }
        }
    }

    class AdLoadHandler(
        private val fragment: WalletFragment
    ) : AdLoadListener {
        override fun onAdLoaded(adFlyweight: AdInstance) {
            Tracker.trackLoad(StringDecoder.decode("", ""))
            // Shows the ad inside adContainer, and AdEventHandler carries the flow on to the
            // withdrawal.
            adFlyweight.show2(
                fragment.requireActivity(), fragment.binding.adContainer, AdEventHandler(fragment)
            )
        }

        override fun onAdFailed() {
            Tracker.trackLoad(StringDecoder.decode("", ""))
            // On a failed load no withdrawal is attempted; the page is only updated and the
            // failure logged.
            fragment.requestActivityUpdate()
            TextLogger.log("", "", ToastHelper)
        }
    }

    class AdEventHandler(private val fragment: WalletFragment) : AdEventListener {
        override fun onAdShow() {}
        override fun onAdClick() {}
        override fun onAdError(adError: ApiError) {
            // A display error ends the flow the same way a failed load does.
            fragment.requestActivityUpdate()
            TextLogger.log("", "", ToastHelper)
        }

        // Starts the withdrawal of the selected item once the ad bid is reported.
        override fun onBidResult(
            uuid: String,
            slotId: Int,
            platformId: Int,
            adId: String,
            price: Long,
            adActivityTime: Long,
            requestId: String
        ) {
            AdArgsValidator.validate(
                "", "", uuid, "",
                "", adId, "", "", requestId
            )
            Tracker.trackBid(StringDecoder.decode("", ""))
            // The selection is checked again because the list may have changed while the ad was
            // loading. The return keeps the failure tracking below from running after a withdrawal
            // has been submitted.
            if (fragment.adapter.selectedPosition < fragment.adapter.items.size) {
                WalletManager.requestWithdraw(
                    fragment.adapter.items[fragment.adapter.selectedPosition],
                    WithdrawResultHandler(fragment)
                )
                return
            }

            Tracker.trackWithdraw(StringDecoder.decode("", ""))
            fragment.requestActivityUpdate()
            TextLogger.log("", "", ToastHelper)
        }
    }

    class WithdrawResultHandler(private val fragment: WalletFragment) : WithdrawResultListener {
        override fun onResult(
            withdrawErrorCode: WithdrawErrorCode,
            withdrawItemData: WithdrawItem
        ) {
            Tracker.trackWithdraw(StringDecoder.decode("", ""))
            // Only a successful result updates the page and shows the amount. The amount is cash
            // divided by rate, passed through roundFloat(1); for example, 3000 with a rate of
            // 10000 gives 0.3.
            if (withdrawErrorCode == WithdrawErrorCode.SUCCESS) {
                fragment.requestActivityUpdate()
                // The success dialog is skipped when the fragment is no longer attached to an
                // activity.
                fragment.activity?.let {
                    val dialog = withdrawSuccessDialog(
                        (withdrawItemData.cash / TaskManagerImpl.getTaskState().rate()).roundFloat(1).toString()
                    )
                    val manager = it.supportFragmentManager
                    showDialog(
                        "",
                        "",
                        manager,
                        "",
                        "",
                        dialog,
                        manager
                    )
                }
                // For a fake-novice tier, a success spends one watched ad. It also posts a
                // TaskRecord, which the observer in onViewReady turns into a progress refresh, and
                // sends a WalletEvent.
                if (fragment.adapter.items[fragment.adapter.selectedPosition].fakeNovice) {
                    WalletManager.decrementAdCount()
                    val taskRecord = TaskRecord("", 0)
                    ApplicationScopeViewModelProvider.get(FlowBusCore::class.java)
                        .post(TaskRecord::class.java.name, taskRecord, 0L)
                    val walletEvent = WalletEvent()
                    val core = ApplicationScopeViewModelProvider.get(FlowBusCore::class.java)
                    val eventName = WalletEvent::class.java.name
                    FlowBusHelper.send(
                        "",
                        "",
                        eventName,
                        core,
                        eventName,
                        walletEvent,
                        0L
                    )
                }
            } else {
                // A failed withdrawal is tracked, the page is updated and the error is logged.
                Tracker.trackWithdraw(StringDecoder.decode("", ""))
                fragment.requestActivityUpdate()
                TextLogger.log("", "", ToastHelper)
            }
        }
    }
}
