/*
 * Handles the outcome of a withdrawal requested from NewWalletActivity. Every result first records
 * an analytics event. On SUCCESS the loading dialog closes and withdrawSuccessDialog shows the
 * withdrawn cash divided by the task state's rate, passed through roundFloat(1). Items flagged
 * fakeNovice then lower WalletManager's ad count and post a TaskRecord and a WithdrawRefreshEvent
 * on the application-scoped FlowBusCore. Other codes record a second event, close the dialog and
 * log a message.
 */
package com.b.w.mobile.ui.core.wallet

import analytics.Analytics

import app.constants.TaskManagerImpl

import app.ads2.showDialog

import CalmeTo.FlowBusHelper

import app.progress.ui.TextLogger

import permission.ToastMessages
import app.permission.roundFloat

import E0547eeEeee.TaskRecord

import app.text2.StringDecoder

import wallet.WalletManager
import app.wallet.WithdrawErrorCode
import app.wallet.WithdrawItem
import wallet.WithdrawRefreshEvent
import app.wallet.WithdrawResultListener

import com.b.w.mobile.ui.core.withdrawSuccessDialog
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore

/**
 * Withdraw result listener implementation.
 * Handles the result of a withdrawal request after ad completion.
 *
 * @param activity The parent NewWalletActivity
 */
class NewWalletActivityWithdrawResultHandler(
    private val activity: NewWalletActivity
) : WithdrawResultListener {

    override fun onResult(withdrawErrorCode: WithdrawErrorCode, withdrawItemData: WithdrawItem) {
        Analytics.trackError(StringDecoder.decode("", ""))

        if (withdrawErrorCode == WithdrawErrorCode.SUCCESS) {
            activity.dismissLoadingDialog()

            activity.let { act ->
                val bonusAmount = withdrawItemData.cash / TaskManagerImpl.getTaskState().rate()
                // This formatted string is the only amount passed to the dialog, so a change to
                // the rate or the rounding changes what the user sees.
                val formatted = bonusAmount.roundFloat(1).toString()
                val dialog = withdrawSuccessDialog(formatted)
                val manager = act.supportFragmentManager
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

            // The ad count is lowered first. The two posts then go out in order: the TaskRecord
            // through FlowBusCore.post, then the refresh event through FlowBusHelper, each keyed
            // by its class name.
            if (withdrawItemData.fakeNovice) {
                WalletManager.decrementAdCount()
                val taskRecord = TaskRecord("", 0)
                val core = ApplicationScopeViewModelProvider.get(FlowBusCore::class.java)
                core.post(TaskRecord::class.java.name, taskRecord, 0L)
                val refreshEvent = WithdrawRefreshEvent()
                val refreshCore = ApplicationScopeViewModelProvider.get(FlowBusCore::class.java)
                val refreshName = WithdrawRefreshEvent::class.java.name
                FlowBusHelper.postEvent("", "", refreshName, refreshCore, refreshName, refreshEvent, 0L)
            }
        } else {
            Analytics.trackError(StringDecoder.decode("", ""))
            activity.dismissLoadingDialog()
            TextLogger.log("", "", ToastMessages)
        }
    }
}
