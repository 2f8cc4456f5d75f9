/*
 * Gives the progress dialog's reward and dismiss listeners to a new reward dialog and launches it
 * in the host activity. It then asks the activity to refresh and update, and it closes the
 * progress dialog unless it is in novice mode.
 */
package com.b.w.mobile.ui.core.dialog

import app.ads2.RPDialogLauncher
import com.b.w.mobile.ui.core.againRewardDialog

internal fun showRewardDialog(dialog: CommonProgressRPDialog, coinNum: Int) {
    val baseRPDialog = againRewardDialog(coinNum)
    baseRPDialog.bindRewardListener(dialog.rewardListener)
    baseRPDialog.setOnDismissListener(dialog.dismissListener)
    dialog.dismissListener = null
    dialog.activity?.let {
        val manager = it.supportFragmentManager
        RPDialogLauncher.launch(
            "",
            "",
            manager,
            "",
            "",
            baseRPDialog,
            manager
        )
    }
    dialog.requestActivityRefresh()
    dialog.requestActivityUpdate()
    if (!dialog.isNovice()) {
        dialog.dismissAllowingStateLoss()
    }
}
