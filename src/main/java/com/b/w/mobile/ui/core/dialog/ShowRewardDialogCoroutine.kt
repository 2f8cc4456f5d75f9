package com.b.w.mobile.ui.core.dialog

import app.ads2.RPDialogLauncher
import com.b.w.mobile.ui.core.RewardDialogFactory

internal fun showRewardDialog(dialog: CommonProgressRPDialog, coinNum: Int) {
    val baseRPDialog = RewardDialogFactory.createDialog(coinNum)
    baseRPDialog.bindRewardListener(dialog.rewardListener)
    baseRPDialog.setOnDismissListener(dialog.getAdHelper())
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
