/*
 * Receives the outcome of a withdrawal for CWalletActivity. On SUCCESS it closes the activity's
 * loading dialog and shows a success dialog with the item's cash divided by the task rate, passed
 * through roundFloat(1). For fakeNovice items it also decrements the stored ad count and posts a
 * TaskRecord and a WithdrawSuccessEvent on the application bus. Any other code reports again,
 * closes the loading dialog and logs through TextLogger.
 */
package com.b.w.mobile.ui.core.wallet

import analytics.Analytics
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.withdrawSuccessDialog
import app.constants.TaskManagerImpl
import app.ads2.showDialog
import E0547eeEeee.TaskRecord
import CalmeTo.FlowBusHelper
import app.progress.ui.TextLogger
import app.text2.StringDecoder
import app.permission.roundFloat
import withdraw.AdCountStore
import app.wallet.WithdrawErrorCode
import app.wallet.WithdrawItem
import app.wallet.WithdrawResultListener
import withdraw.WithdrawSuccessEvent

class WithdrawCallbackImpl(
    private val activity: CWalletActivity,
) : WithdrawResultListener {
    override fun onResult(
        withdrawErrorCode: WithdrawErrorCode, withdrawItemData: WithdrawItem
    ) {
        Analytics.report(StringDecoder.decode("", ""))
        if (withdrawErrorCode == WithdrawErrorCode.SUCCESS) {
            activity.dismissLoadingDialog()
            activity.let {
                val dialog = withdrawSuccessDialog(
                    (withdrawItemData.cash / TaskManagerImpl.getTaskState().rate()).roundFloat(1).toString())
                val manager = it.supportFragmentManager
                showDialog("", "", manager, "", "", dialog, manager)
            }

            // Only fakeNovice items decrement the ad count and post the two events. Items with
            // novice true but fakeNovice false, and regular items, skip this step.
            if (withdrawItemData.fakeNovice) {
                AdCountStore.decrementAdCount()
                val taskRecord = TaskRecord("", 0)
                ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java).postEvent(
                    TaskRecord::class.java.name, taskRecord, 0L
                )
                val successEvent = WithdrawSuccessEvent()
                FlowBusHelper.post("", "", WithdrawSuccessEvent::class.java.name,
                    ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java),
                    WithdrawSuccessEvent::class.java.name,
                    successEvent, 0L)
            }
        } else {
            Analytics.report(StringDecoder.decode("", ""))

            activity.dismissLoadingDialog()

            TextLogger.log("", "", ToastHelper)
        }
    }
}
