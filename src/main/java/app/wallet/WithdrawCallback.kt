/*
 * Receives a withdraw request's outcome, as a code and a message.
 */
package app.wallet

interface WithdrawCallback {
    fun onResult(code: WithdrawErrorCode, msg: String)
}
