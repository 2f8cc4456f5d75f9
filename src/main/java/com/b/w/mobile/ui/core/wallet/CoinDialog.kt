/*
 * Shows the reward dialog built for the given coin count through RPDialogLauncher, using the
 * activity's fragment manager.
 */
package com.b.w.mobile.ui.core.wallet

import app.ads2.RPDialogLauncher
import com.b.w.mobile.ui.core.againRewardDialog

fun NewWalletActivity.showCoinDialog(coins: Int) {
    val rdDialog = againRewardDialog(coins)
    val manager = supportFragmentManager
    RPDialogLauncher.show("", "", manager,
        "", "", rdDialog, manager
    )
}
