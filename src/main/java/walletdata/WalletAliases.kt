package walletdata

// The wallet's names under this package spelling: each points at the class that holds it in app.wallet.

typealias WalletItemData = app.wallet.WalletItemData
typealias AdShownEvent = app.wallet.WalletRefreshEvent
typealias AutoOpenEvent = app.wallet.WalletDismissEvent
typealias ManualOpenEvent = app.wallet.WalletDismissEvent

fun walletFromJson(json: String?) = app.wallet.walletFromJson(json)
