package app.wallet

object WalletFlowCollector {
    // Never returns: a SharedFlow does not complete.
    @JvmStatic
    suspend fun collect() {
        WalletManager.taskCountFlow.collect(TaskCountCollector)
    }
}
