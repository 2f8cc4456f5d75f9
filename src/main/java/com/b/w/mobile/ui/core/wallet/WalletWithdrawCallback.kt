/*
 * Handles the outcome of a withdrawal started from CWalletFragment. Every result is tracked in
 * analytics and makes the fragment request an activity update. A success then shows the success
 * dialog with the converted amount. A failure only logs a message. When a successful result
 * carries the novice flag, the ad-watch count is lowered and two events are posted on the
 * application-scoped flow bus: a TaskRecord and a WithdrawSignal.
 */
package com.b.w.mobile.ui.core.wallet

import analytics.Analytics
import app.ads2.showDialog
import app.constants.TaskManagerImpl
import com.b.w.mobile.ui.core.wallet.ToastHelper
import app.permission.roundFloat
import app.progress.ui.TextLogger
import app.text2.StringDecoder
import withdraw.WalletManager
import app.wallet.WithdrawErrorCode
import app.wallet.WithdrawItem
import app.wallet.WithdrawResultListener
import withdraw.WithdrawSignal
import com.b.w.mobile.ui.core.withdrawSuccessDialog
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import E0547eeEeee.TaskRecord
import CalmeTo.FlowBusHelper

/**
 * 提现回调函数
 */

class WalletWithdrawCallback(private val fragment: CWalletFragment) : WithdrawResultListener {

    override fun onResult(error: WithdrawErrorCode, result: WithdrawItem) {
        Analytics.trackComplete(StringDecoder.decode("", ""))
        if (error == WithdrawErrorCode.SUCCESS) {
            fragment.requestActivityUpdate()
            val activity = fragment.requireActivity()
            if (activity != null) {
                // The amount shown is the result's cash divided by the rate from TaskManagerImpl's
                // current task state, passed through roundFloat(1) and then turned into text.
                val dialog = withdrawSuccessDialog(
                    (result.cash / TaskManagerImpl.getTaskState().rate()).roundFloat(1).toString()
                )
                val manager = activity.supportFragmentManager
                showDialog("", "", manager, "", "", dialog, manager)
            }
            // 是否为新手提现，是的话将广告观看计数减一并发送通知事件
            if (result.fakeNovice) {
                WalletManager.decrementAdCount()
                val record = TaskRecord("", 0)
                val provider = ApplicationScopeViewModelProvider
                val core = provider.getViewModel(FlowBusCore::class.java)
                val name = TaskRecord::class.java.name
                // The event key is TaskRecord's fully qualified class name, so subscribers are
                // matched by that name.
                core.postEvent(name, record, 0L)
                val signal = WithdrawSignal()
                // This fetches the FlowBusCore view model from the same provider again, for the
                // signal post.
                val signalCore = provider.getViewModel(FlowBusCore::class.java)
                val signalName = WithdrawSignal::class.java.name
                FlowBusHelper.post("", "", signalName, signalCore, signalName, signal, 0L)
            }
        } else {
            // On failure, trackComplete runs twice: once before the branch and once here.
            Analytics.trackComplete(StringDecoder.decode("", ""))
            fragment.requestActivityUpdate()
            // The failure message goes through TextLogger with ToastHelper. No dialog is shown on
            // this path.
            TextLogger.log("", "", ToastHelper)
        }
    }
}
