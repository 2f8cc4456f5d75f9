/*
 * Gives app.wallet.WalletRefreshEvent its coin-refresh name in this package.
 */
package task

typealias CoinRefreshEvent = app.wallet.WalletRefreshEvent
