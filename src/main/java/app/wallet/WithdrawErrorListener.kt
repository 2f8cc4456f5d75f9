/*
 * Callback that receives a WithdrawErrorCode with the WalletItemData it concerns.
 */
package app.wallet

interface WithdrawErrorListener {
    fun onError(errorCode: WithdrawErrorCode, walletItemData: WalletItemData)
}
