package withdrawal

// WalletManager's names under this package spelling.

typealias WalletConfig = app.wallet.WalletManager
