/*
 * Refreshes the fragment's coin count with a task record's reward, but only when the record's
 * taskPosition equals a decoded value.
 */
package com.b.w.mobile.ui.core.wallet

import app.text2.Separators.StringDecoder
import E0547eeEeee.TaskRecord

class CoinRefreshTask(
    private val taskCompletedMessage: TaskRecord,
    private val fragment: CWalletFragment,
) {
    operator fun invoke() {
        if (taskCompletedMessage.taskPosition == StringDecoder.decode("", "")) {
            fragment.refreshCoinNum(taskCompletedMessage.taskReward)
        }
    }
}
