package com.b.w.mobile.ui.core.dialog

import app.ads2.RPDialogLauncher
import com.b.w.mobile.ui.core.againRewardDialog

/** Shows the again-reward dialog with a finished task's coins over the task reward dialog, which then closes. */
object ShowCoinDialog {
    fun showCoinDialog(coinNum: Int, dialog: CommonProgressRPBDialog) {
        val coinDialog = againRewardDialog(coinNum)
        coinDialog.bindRewardListener(dialog.rewardListener)
        coinDialog.setOnDismissListener(dialog.dismissListener)
        dialog.dismissListener = null
        dialog.activity?.let {
            val manager = it.supportFragmentManager
            RPDialogLauncher.show("", "", manager, "", "", coinDialog, manager)
        }
        dialog.requestActivityRefresh()
        dialog.requestActivityUpdate()
        dialog.dismissAllowingStateLoss()
    }
}
