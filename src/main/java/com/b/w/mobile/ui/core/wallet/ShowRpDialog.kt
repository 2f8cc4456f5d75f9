/*
 * Builds the again-reward dialog for coinNum and hands it, with the host activity's fragment
 * manager, to RPDialogLauncher.
 */
package com.b.w.mobile.ui.core.wallet

import app.ads2.RPDialogLauncher
import com.b.w.mobile.ui.core.againRewardDialog

class ShowRpDialog(private val coinNum: Int, private val fragment: NewWalletFragment) {
    fun show() {
        val dialog = againRewardDialog(coinNum)
        val activity = fragment.activity
        // A detached fragment has no activity, so nothing is launched.
        if (activity != null) {
            val manager = activity.supportFragmentManager
            RPDialogLauncher.launch(
                "",
                "", manager, "", "", dialog, manager
            )
        }
    }
}
