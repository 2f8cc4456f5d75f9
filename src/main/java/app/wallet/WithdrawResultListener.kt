/*
 * Callback that reports a WithdrawErrorCode with the WithdrawItem it concerns.
 */
package app.wallet

interface WithdrawResultListener {
    fun onResult(errorCode: WithdrawErrorCode, withdrawItemData: WithdrawItem)
}
