package app.wallet

// WalletManager's other names in this package.

typealias WithdrawManager = WalletManager
typealias WalletRepository = WalletManager
typealias AdCountStore = WalletManager
typealias WalletStore = WalletManager
typealias WalletPrefs = WalletManager
typealias WalletConfig = WalletManager
