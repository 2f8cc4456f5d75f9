package withdraw

// WalletManager's names under this package spelling.

typealias WalletManager = app.wallet.WalletManager
typealias WalletRepository = app.wallet.WalletManager
typealias AdCountStore = app.wallet.WalletManager
