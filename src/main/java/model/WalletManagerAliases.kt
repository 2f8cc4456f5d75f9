package model

// WalletManager's names under this package spelling.

typealias WalletManager = app.wallet.WalletManager
