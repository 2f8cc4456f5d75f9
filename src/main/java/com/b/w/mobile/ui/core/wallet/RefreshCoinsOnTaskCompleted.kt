/*
 * Refreshes the fragment's coins with a task's reward, but only for a completed task whose
 * position equals the decoded target value.
 */
package com.b.w.mobile.ui.core.wallet

import E0547eeEeee.TaskRecord
import app.text2.StringDecoder

fun refreshCoinsOnTaskCompleted(
    fragment: DWalletFragment,
    taskCompletedMessage: TaskRecord
) {
    val targetType = StringDecoder.decode("", "")
    if (taskCompletedMessage.taskPosition == targetType) {
        fragment.refreshCoins(taskCompletedMessage.taskReward)
    }
}
