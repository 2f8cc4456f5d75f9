package com.b.w.mobile.ui.core.wallet

import ad.AdFlyweight
import ad.AdListenerWrapper
import ads.error.ApiError
import adloader.AdLoadListener
import analytics.AnalyticsListener
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.DialogFactory
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import dialogs.DialogHelper
import CalmeTo.FlowBusHelper
import app.progress.ui.TextLogger
import app.text2.StringDecoder
import E0547eeEeee.TaskRecord
import app.constants.TaskManagerImpl
import com.b.w.mobile.ui.core.wallet.ToastHelper
import util.roundFloat
import wallet.WalletEvent
import wallet.WalletRepository
import app.wallet.WithdrawErrorCode
import app.wallet.WithdrawItem
import app.wallet.WithdrawResultListener
import wechat.WechatLogin

class WechatEmpowerCallback(val dialog: WechatEmpowerDialog) : WechatEmpowerDialog.EmpowerListener {
    override fun cancel() {
        dialog.dismissAllowingStateLoss()
    }

    override fun onEmpowerClick() {
        AnalyticsListener.trackClick(StringDecoder.decode("", ""))
        WechatLogin.sendAuthRequest(dialog.requireActivity() as BaseActivity)
        dialog.dismissAllowingStateLoss()
    }
}

class AdLoaderCallback(val fragment: NewWalletFragment) : AdLoadListener {
    override fun onAdFailed() {
        AnalyticsListener.trackLoad(StringDecoder.decode("", ""))
        fragment.requestActivityUpdate()
        TextLogger.log("", "", ToastHelper.DEFAULT_MESSAGE)
    }

    override fun onAdLoaded(adFlyweight: AdFlyweight) {
        AnalyticsListener.trackLoad(StringDecoder.decode("", ""))
        adFlyweight.show(fragment.requireActivity(), fragment.bindingOf.adContainer, object : AdListenerWrapper {
            override fun onAdShow() {}

            override fun onAdClick() {}

            override fun onAdError(adError: ApiError) {
                fragment.requestActivityUpdate()
                TextLogger.log("", "", ToastHelper.DEFAULT_MESSAGE)
            }

            override fun onBidResult(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
                AnalyticsListener.trackBid(StringDecoder.decode("", ""))

                if (fragment.adapterOf.currentIndex < fragment.adapter.items.size) {
                    val withDrawItem = fragment.adapter.items[fragment.adapter.currentIndex]
                    WalletRepository.requestWithdraw(withDrawItem, object : WithdrawResultListener {
                        override fun onResult(
                            withdrawErrorCode: WithdrawErrorCode,
                            withdrawItemData: WithdrawItem
                        ) {
                            AnalyticsListener.trackResult(StringDecoder.decode("", ""))

                            if (withdrawErrorCode == WithdrawErrorCode.SUCCESS) {
                                fragment.requestActivityUpdate()
                                fragment.activity?.let { activity ->
                                    val price = roundFloat(withdrawItemData.cash / TaskManagerImpl.taskState.rate, 1)
                                    val dialog = DialogFactory.createDialog(price.toString())
                                    val supportFragmentManager = activity.supportFragmentManager
                                    DialogHelper.showDialog(
                                        "",
                                        "",
                                        supportFragmentManager,
                                        "",
                                        "",
                                        dialog,
                                        supportFragmentManager
                                    )
                                }

                                if (fragment.adapter.items[fragment.adapter.currentIndex].adEnabled) {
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
                                AnalyticsListener.trackResult(StringDecoder.decode("", ""))
                                fragment.requestActivityUpdate()
                                TextLogger.log("", "", ToastHelper.DEFAULT_MESSAGE)
                            }
                        }
                    })
                } else {
                    AnalyticsListener.trackResult(StringDecoder.decode("", ""))
                    fragment.requestActivityUpdate()
                    TextLogger.log("", "", ToastHelper.DEFAULT_MESSAGE)
                }
            }
        })
    }
}
