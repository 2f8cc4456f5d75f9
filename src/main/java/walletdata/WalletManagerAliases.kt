package walletdata

// WalletManager's names under this package spelling.

typealias WalletRepository = app.wallet.WalletManager
typealias AdManager = app.wallet.WalletManager
typealias WalletConfig = app.wallet.WalletManager
