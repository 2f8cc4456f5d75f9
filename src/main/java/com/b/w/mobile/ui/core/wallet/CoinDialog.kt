package com.b.w.mobile.ui.core.wallet

import app.ads2.RPDialogLauncher
import com.b.w.mobile.ui.core.RPDialogFactory

fun NewWalletActivity.showCoinDialog(coins: Int) {
    val rdDialog = RPDialogFactory.create(coins)
    val manager = supportFragmentManager
    RPDialogLauncher.show("", "", manager,
        "", "", rdDialog, manager
    )
}
