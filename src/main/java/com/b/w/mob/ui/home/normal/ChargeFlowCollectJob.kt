/*
 * Passes every value of TaskCountHolder.taskCountFlow to TaskCountCollector until the calling
 * coroutine is cancelled.
 */
package com.b.w.mob.ui.home.normal

import wallet.TaskCountHolder

class ChargeFlowCollectJob {
    // SharedFlow 的 collect 不会正常返回
    suspend fun run() {
        TaskCountHolder.taskCountFlow
            .collect(TaskCountCollector)
    }
}
