package app.wallet

/** Told when the wallet config has been fetched ([WalletManager.fetchWalletConfig]). */
interface ActionCallback {
    fun onSuccess()
    fun onFailed()
}
