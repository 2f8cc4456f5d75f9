/*
 * Shows the again-reward dialog for a coin amount through RPDialogLauncher, using the hosting
 * activity's fragment manager.
 */
package com.b.w.mobile.ui.core.wallet

import app.ads2.RPDialogLauncher
import com.b.w.mobile.ui.core.againRewardDialog

internal fun CWalletFragment.showCoinDialogSuspend(coinNum: Int) {
    val dialog = againRewardDialog(coinNum)
    val manager = requireActivity().supportFragmentManager
    RPDialogLauncher.show("", "", manager, "", "", dialog, manager)
}
