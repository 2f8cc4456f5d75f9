/*
 * Coroutine step that adds a completed task's reward to the wallet's coin count. It does so only
 * when the task's position equals one fixed decoded key.
 */
package com.b.w.mobile.ui.core.wallet

import kotlinx.coroutines.CoroutineScope
import app.text2.StringDecoder
import E0547eeEeee.TaskRecord

class TaskCompletedUpdate(
    private val taskCompletedMessage: TaskRecord,
    private val activity: NewWalletActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (taskCompletedMessage.taskPosition == StringDecoder.decode("", "")) {
            activity.updateCoinNum(taskCompletedMessage.taskReward)
        }
    }
}
