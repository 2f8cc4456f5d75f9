package app.wallet

import com.b.w.mob.ui.home.normal.TaskCountCollector

object WalletFlowCollector {
    // Never returns: a SharedFlow does not complete.
    @JvmStatic
    suspend fun collect() {
        WalletManager.taskCountFlow.collect(TaskCountCollector)
    }
}
