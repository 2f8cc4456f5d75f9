package withdraw

// The wallet's names under this package spelling: each points at the class that holds it in app.wallet.

typealias WithdrawItemData = app.wallet.WithdrawItem
typealias OnWithdrawItemSelectedListener = app.wallet.WithdrawListener
typealias WalletRefreshEvent = app.wallet.WalletRefreshEvent
typealias WithdrawSignal = app.wallet.WalletRefreshEvent
typealias WithdrawSuccessEvent = app.wallet.WalletRefreshEvent
typealias WalletClosedEvent = app.wallet.WalletDismissEvent
typealias DismissEvent = app.wallet.WalletDismissEvent

fun itemToJson(item: app.wallet.WalletItemData) = app.wallet.itemToJson(item)

object WalletConfigJson {
    fun itemToJson(item: app.wallet.WalletItemData) = app.wallet.itemToJson(item)
}
