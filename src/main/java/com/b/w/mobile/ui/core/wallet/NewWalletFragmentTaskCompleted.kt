/*
 * Refreshes the fragment's coin count by the task's reward, but only when the record's
 * taskPosition equals the position that StringDecoder returns.
 */
package com.b.w.mobile.ui.core.wallet

import E0547eeEeee.TaskRecord
import app.text2.StringDecoder

internal fun NewWalletFragment.handleTaskCompleted(taskCompletedMessage: TaskRecord) {
    if (taskCompletedMessage.taskPosition == StringDecoder.decode("", "")) {
        refreshCoinNum(taskCompletedMessage.taskReward)
    }
}
