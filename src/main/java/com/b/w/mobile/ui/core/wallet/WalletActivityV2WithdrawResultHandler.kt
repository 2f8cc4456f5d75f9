/*
 * Receives the outcome of a WalletRepository withdrawal for WalletActivityV2. Every outcome hides
 * the loading dialog first. SUCCESS shows the withdraw success dialog with the item's cash
 * converted by the current task state's rate. For a fake-novice item it also lowers the ad count
 * and posts a TaskRecord on the application-scope FlowBusCore. Any other code only logs.
 */
package com.b.w.mobile.ui.core.wallet

import E0547eeEeee.TaskRecord
import app.ads2.showDialog
import app.constants.TaskManagerImpl
import permission.ToastHelper
import app.permission.roundFloat
import app.progress.ui.TextLogger
import wallet.WalletRepository
import app.wallet.WithdrawErrorCode
import app.wallet.WithdrawItem
import app.wallet.WithdrawResultListener
import com.b.w.mobile.ui.core.withdrawSuccessDialog
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore

class WalletActivityV2WithdrawResultHandler(private val activity: WalletActivityV2): WithdrawResultListener {

    /**
     * 提现操作结果回调
     * @param withdrawErrorCode SUCCESS 提现请求成功 其余为错误
     * @param withdrawItemData 提现数据
     */
    override fun onResult(withdrawErrorCode: WithdrawErrorCode, withdrawItemData: WithdrawItem) {
        if(withdrawErrorCode == WithdrawErrorCode.SUCCESS) {
            //提现成功
            activity.dismissLoadingDialog()
            // The item's cash is divided by TaskManagerImpl's current rate, passed through
            // roundFloat(1) and turned into the text the success dialog shows.
            val dialog = withdrawSuccessDialog((withdrawItemData.cash / TaskManagerImpl.getTaskState().rate()).roundFloat(1).toString())
            val supportFragmentManager = activity.supportFragmentManager
            showDialog("", "", supportFragmentManager, "", "", dialog, supportFragmentManager)
            //新手提现,减少次数
            if(withdrawItemData.fakeNovice) {
                // Only fake-novice withdrawals consume an ad count; a successful regular
                // withdrawal leaves the count and the bus untouched.
                WalletRepository.decrementAdCount()
                val record = TaskRecord("", 0)
                // The record is posted under TaskRecord's fully qualified class name, so it
                // reaches collectors that subscribe to that key on the shared bus.
                ApplicationScopeViewModelProvider[FlowBusCore::class.java].post(TaskRecord::class.java.name, record, 0L)
            }
        }else {
            //提现失败
            activity.dismissLoadingDialog()
            TextLogger.log("", "", ToastHelper.DEFAULT_MESSAGE)
        }
    }
}
