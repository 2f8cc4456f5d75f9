/*
 * Extension on DWalletActivity that shows a task's reward only when the record's taskPosition
 * equals a decoded key.
 */
package com.b.w.mobile.ui.core.wallet

import app.text2.StringDecoder
import E0547eeEeee.TaskRecord

fun DWalletActivity.handleTaskCompleted(message: TaskRecord) {
    val taskReward = message.taskReward
    if (message.taskPosition == StringDecoder.decode("", "")) {
        showTaskReward(taskReward)
    }
}
