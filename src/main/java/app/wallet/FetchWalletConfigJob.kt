/*
 * Fetches the wallet config, then inserts the default withdraw items on success.
 */
package app.wallet

object FetchWalletConfigJob {
    @JvmStatic
    suspend fun execute() {
        WalletManager.fetchWalletConfig(InsertItemsAction())
    }
}
