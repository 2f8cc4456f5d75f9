/*
 * All nine names here are the one type app.wallet.WalletManager, so a call through any of them
 * reaches the same class.
 */
package wallet

// WalletManager's names under this package spelling.

typealias WalletManager = app.wallet.WalletManager
typealias WalletRepository = app.wallet.WalletManager
typealias Wallet = app.wallet.WalletManager
typealias WalletAdRepository = app.wallet.WalletManager
typealias TaskCountHolder = app.wallet.WalletManager
typealias WalletConfig = app.wallet.WalletManager
typealias WalletSettings = app.wallet.WalletManager
typealias WithdrawManager = app.wallet.WalletManager
typealias WithdrawService = app.wallet.WalletManager
