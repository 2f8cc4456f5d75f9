/*
 * Builds a reward dialog for the given coin amount and passes it, with the wallet activity's
 * fragment manager, to RPDialogLauncher for display.
 */
package com.b.w.mobile.ui.core.wallet

import com.b.w.mobile.ui.core.againRewardDialog
import app.ads2.RPDialogLauncher
import kotlinx.coroutines.CoroutineScope

class ShowRPDialogCoroutine(
    private val coinNum: Int,
    private val activity: DWalletActivity,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val rpDialog = againRewardDialog(coinNum)
        val manager = activity.supportFragmentManager
        RPDialogLauncher.show("", "", manager, "", "", rpDialog, manager)
    }
}
