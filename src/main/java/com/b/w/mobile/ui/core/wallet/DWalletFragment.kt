package com.b.w.mobile.ui.core.wallet

import ad.cache.AdEventListener
import ad.cache.CachedAd
import ad.loader.AdLoadListener
import ads.error.ApiError
import analytics.AnalyticsTracker
import app.ads2.RPDialogLauncher
import Deee9695Dee.ActivityCallback
import CalmeTo.FlowBusHelper
import app.event.EventReporter
import app.progress.ui.TextLogger
import app.reward.task.AdSlotEvent
import app.text2.StringDecoder
import app.userinfo.UserManager
import app.wallet.WalletAdEvent
import app.wallet.WalletConfig
import app.wechat.login.WechatLogin
import app.permission.ToastUtil
import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.DialogFactory
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.dialog.AllWithDrawRemindDialog
import com.b.w.mobile.ui.core.dialog.AllWithDrawRemitDialog
import com.b.w.mobile.ui.core.dialog.loading.NoviceAdLoadingDialog

internal val noviceLoadingDialogFactory: () -> NoviceAdLoadingDialog = { NoviceAdLoadingDialog() }

internal fun DWalletFragment.createAdLoadListener() = object : AdLoadListener {
    override fun onAdLoaded(cachedAd: CachedAd) {
        dismissLoadingDialog()
        val activity = requireActivity()
        val layout = binding.adContainer
        cachedAd.show(activity, layout, object : AdEventListener {
            override fun onAdShow() {}

            override fun onAdClick() {}

            override fun onAdError(adError: ApiError) {
                TextLogger.log("", "", ToastUtil)
            }

            override fun onRewardVerified(
                uuid: String,
                slotId: Int,
                platformId: Int,
                adId: String,
                price: Long,
                adActivityTime: Long,
                requestId: String
            ) {
                dismissLoadingDialog()
                onAdRewarded(StringDecoder.decode("", ""))
                EventReporter.report(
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

    override fun onAdLoadFailed() {
        TextLogger.log("", "", ToastUtil)
        dismissLoadingDialog()
    }
}

internal fun DWalletFragment.showCoinDialog(coinNum: Int) {
    val dialog = DialogFactory.createCoinDialog(coinNum)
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
                if (!WalletConfig.isShowWalletEntry()) {
                    addWidgetToHome()
                }
            }
        }
        val manager = requireActivity().supportFragmentManager
        remindDialog.show(manager, StringDecoder.decode("", ""))
        return
    }

    if (!UserManager.isLoggedIn()) {
        val empowerDialog = WechatEmpowerDialog()
        empowerDialog.setEmpowerListener(object : WechatEmpowerDialog.EmpowerListener {
            override fun onConfirm() {
                AnalyticsTracker.trackEvent(StringDecoder.decode("", ""))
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

    val withdrawDialog = AllWithDrawRemitDialog()
    val manager = requireActivity().supportFragmentManager
    withdrawDialog.show(manager, StringDecoder.decode("", ""))
}

internal fun DWalletFragment.createLoginRetentionListener(dialog: WechatLoginRetentionDialog) =
    object : WechatLoginRetentionDialog.RetentionListener {
        override fun onConfirm() {
            loginWithWechat()
            dialog.dismissAllowingStateLoss()
        }

        override fun cancel() {
            WalletConfig.recordLoginCancel()
            handleLoginCancel()
            dialog.dismissAllowingStateLoss()
        }
    }
