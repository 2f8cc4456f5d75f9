/*
 * Starts CWalletActivity's coin animation with a completed task's reward, but only for the one
 * decoded task position; other records are ignored.
 */
package com.b.w.mobile.ui.core.wallet

import app.text2.StringDecoder
import E0547eeEeee.TaskRecord

class CWalletActivityTaskCompletedHandler(private val taskCompletedMessage: TaskRecord, private val activity: CWalletActivity) {
    fun handle() {
        if (taskCompletedMessage.taskPosition == StringDecoder.decode("", "")) {
            activity.animateCoin(taskCompletedMessage.taskReward)
        }
    }
}
