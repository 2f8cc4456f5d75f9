package withdrawal

// The wallet's names under this package spelling: each points at the class that holds it in app.wallet.

typealias WalletEvent = app.wallet.WalletRefreshEvent
