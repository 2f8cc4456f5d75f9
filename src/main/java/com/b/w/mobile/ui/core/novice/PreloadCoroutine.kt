/*
 * Finishes the task with false, then stores the current elapsed time as the wallet's last cash
 * time.
 */
package com.b.w.mobile.ui.core.novice

import app.constants.TaskManagerImpl
import app.response.json.TimeSourceHolder
import app.wallet.WalletManager

private object PreloadCoroutine {
    fun run() {
        TaskManagerImpl.finishTask(false)
        WalletManager.setLastCashTime(TimeSourceHolder.elapsedMillis())
    }
}
