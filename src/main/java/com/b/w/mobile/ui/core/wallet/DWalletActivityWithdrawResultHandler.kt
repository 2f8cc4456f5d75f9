/*
 * Receives the outcome of a withdrawal started from DWalletActivity. On SUCCESS it closes the
 * loading dialog and shows withdrawSuccessDialog with the withdrawn cash divided by the task
 * state's rate, passed through roundFloat(1). For an item flagged fakeNovice it then lowers the
 * repository's ad count and posts a TaskRecord and a WalletRefreshEvent on the application-scoped
 * FlowBusCore. Any other code records a further result event, closes the dialog and logs a toast
 * message.
 */
package com.b.w.mobile.ui.core.wallet

import analytics.Analytics
import androidx.fragment.app.FragmentActivity
import com.b.w.mobile.ui.core.withdrawSuccessDialog
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import app.constants.TaskManagerImpl
import app.ads2.showDialog
import CalmeTo.FlowBusHelper
import app.progress.ui.TextLogger
import E0547eeEeee.TaskRecord
import app.text2.StringDecoder
import utils.ToastUtils
import app.permission.roundFloat
import withdraw.WalletRefreshEvent
import withdraw.WalletRepository
import app.wallet.WithdrawErrorCode
import app.wallet.WithdrawItem
import app.wallet.WithdrawResultListener

class DWalletActivityWithdrawResultHandler(
    private val activity: DWalletActivity,
) : WithdrawResultListener {

    override fun onResult(
        code: WithdrawErrorCode,
        item: WithdrawItem,
    ) {
        // This event is recorded before the code is checked, so it fires for success and failure
        // alike; the failure path records a second one.
        Analytics.trackResult(StringDecoder.decode("", ""))
        if (code == WithdrawErrorCode.SUCCESS) {
            activity.dismissLoadingDialog()
            val fragmentActivity: FragmentActivity? = activity
            // The dialog is built and shown only inside this let block, using the host's
            // supportFragmentManager for both manager arguments of showDialog.
            fragmentActivity?.let { host ->
                val dialog = withdrawSuccessDialog(item.cash.div(TaskManagerImpl.getTaskState().rate()).roundFloat(1).toString())
                val supportFragmentManager = host.supportFragmentManager
                showDialog("", "", supportFragmentManager, "", "", dialog, supportFragmentManager)
            }
            // The novice check uses the item that was withdrawn.
            if (item.fakeNovice) {
                // Lowering the ad count happens before the bus posts, so subscribers reacting to
                // these events see the reduced count.
                WalletRepository.decrementAdCount()
                val taskRecord = TaskRecord("", 0)
                val provider = ApplicationScopeViewModelProvider
                val core = provider.getViewModel(FlowBusCore::class.java)
                // Bus events are keyed by the event class's name, so subscribers to TaskRecord and
                // then WalletRefreshEvent receive these two posts in this order.
                val name = TaskRecord::class.java.name
                core.postEvent(name, taskRecord, 0L)
                val refreshEvent = WalletRefreshEvent()
                val refreshCore = provider.getViewModel(FlowBusCore::class.java)
                val refreshName = WalletRefreshEvent::class.java.name
                FlowBusHelper.post("", "", refreshName, refreshCore, refreshName, refreshEvent, 0L)
            }
        } else {
            Analytics.trackResult(StringDecoder.decode("", ""))
            activity.dismissLoadingDialog()
            TextLogger.log("", "", ToastUtils)
        }
    }
}
