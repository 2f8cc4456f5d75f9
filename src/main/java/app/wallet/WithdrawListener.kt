/*
 * Callback through which a chosen WithdrawItem is passed to whoever listens.
 */
package app.wallet

interface WithdrawListener {
  fun onWithdrawSelected(withdrawItemData: WithdrawItem)
}
