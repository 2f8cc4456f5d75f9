package com.b.w.mobile.ui.core.dialog

import kotlinx.coroutines.delay

/**
 * Waits 100 ms, then starts observing the withdrawal items.
 */
internal suspend fun CommonProgressRPBDialog.observeAfterDelay() {
    delay(100)
    observeWithdrawItems()
}
