package model

// The wallet's names under this package spelling: each points at the class that holds it in app.wallet.

typealias WalletItemData = app.wallet.WalletItemData
typealias WithdrawItemData = app.wallet.WithdrawItem
typealias WithdrawItemListener = app.wallet.WithdrawListener
typealias SimpleMessage = app.wallet.WalletDismissEvent

fun app.wallet.WalletItemData.toJson() = app.wallet.itemToJson(this)
