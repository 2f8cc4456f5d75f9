/*
 * Handles a withdrawal result for the wallet fragment. Every result ends an analytics trace and
 * asks the fragment to update. On success it shows a dialog with the converted cash amount, and
 * for fakeNovice items it decrements the stored ad count and posts a TaskRecord and a RefreshEvent
 * on the application-scoped flow bus. Failures log a message instead.
 */
package com.b.w.mobile.ui.core.wallet

import analytics.Analytics
import app.constants.TaskManagerImpl
import app.progress.ui.TextLogger

import app.text2.StringDecoder
import app.wallet.WithdrawErrorCode
import app.wallet.WithdrawItem
import app.wallet.WithdrawResultListener
import app.wallet.RefreshEvent
import app.wallet.WalletRepository
import com.b.w.mobile.ui.core.withdrawSuccessDialog
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import CalmeTo.FlowBusHelper
import app.ads2.showDialog
import E0547eeEeee.TaskRecord
import app.permission.roundFloat

class WithdrawResultCallback(
    private val fragment: DWalletFragment
) : WithdrawResultListener {
    override fun onResult(
        withdrawErrorCode: WithdrawErrorCode,
        withdrawItemData: WithdrawItem
    ) {
        // This runs for every code, and the failure branch calls trackEnd again, so a failure
        // records two end events.
        Analytics.trackEnd(StringDecoder.decode("", ""))
        when (withdrawErrorCode) {
            WithdrawErrorCode.SUCCESS -> {
                fragment.requestActivityUpdate()

                if (fragment.requireActivity() != null) {
                    // The cash is divided by the current task rate and passed through
                    // roundFloat(1) before becoming text; for example, cash 250 over rate 100
                    // gives 2.5 before rounding.
                    val dialog = withdrawSuccessDialog(
                        (
                            withdrawItemData.cash / TaskManagerImpl.getTaskState()
                                .rate()).roundFloat(1
                        ).toString()
                    )
                    val manager = fragment.requireActivity().supportFragmentManager
                    // The same fragment manager is passed in two argument positions.
                    showDialog("", "", manager, "", "", dialog, manager)
                }

                // Only successful fakeNovice withdrawals adjust the ad count and notify the bus.
                if (withdrawItemData.fakeNovice) {
                    WalletRepository.decrementAdCount()
                    val taskRecord = TaskRecord("", 0)
                    // The TaskRecord is posted directly on FlowBusCore before the RefreshEvent
                    // goes out through FlowBusHelper, so the record is sent first.
                    ApplicationScopeViewModelProvider.get(FlowBusCore::class.java)
                        .post(TaskRecord::class.java.name, taskRecord, 0L)
                    val refreshEvent = RefreshEvent()
                    val core = ApplicationScopeViewModelProvider.get(FlowBusCore::class.java)
                    val name = RefreshEvent::class.java.name
                    FlowBusHelper.send("", "", name, core, name, refreshEvent, 0L)
                }
            }

            else -> {
                Analytics.trackEnd(StringDecoder.decode("", ""))
                fragment.requestActivityUpdate()
                // A failure only logs here, and no dialog is shown.
                TextLogger.log("", "", ToastHelper)
            }
        }
    }
}
