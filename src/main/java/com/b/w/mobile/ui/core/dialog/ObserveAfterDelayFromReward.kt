/*
 * After a 100 ms pause, starts observing the dialog's withdrawal items.
 */
package com.b.w.mobile.ui.core.dialog

import kotlinx.coroutines.delay

internal suspend fun CommonProgressRPBDialog.observeAfterDelayFromReward(){
    delay(100)
    observeWithdrawItems()
}
