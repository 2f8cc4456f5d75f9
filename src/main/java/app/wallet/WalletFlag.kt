/*
 * Value holder that wraps a single flag string for the wallet.
 */
package app.wallet

data class WalletFlag(val flag: String)
