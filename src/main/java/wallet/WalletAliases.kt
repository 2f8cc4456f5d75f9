/*
 * Several event names share one class: the refresh, withdraw-success and notify names are all
 * WalletRefreshEvent, and the close and record names are WalletDismissEvent. An observer of any
 * one of these names therefore also gets the events posted under the others.
 */
package wallet

// The wallet's names under this package spelling: each points at the class that holds it in app.wallet.

typealias WalletItemData = app.wallet.WalletItemData
typealias WithdrawItem = app.wallet.WithdrawItem
typealias WithdrawCallback = app.wallet.WithdrawCallback
typealias WalletEvent = app.wallet.WalletRefreshEvent
typealias WalletRefreshEvent = app.wallet.WalletRefreshEvent
typealias WithdrawRefreshEvent = app.wallet.WalletRefreshEvent
typealias WithdrawSuccessEvent = app.wallet.WalletRefreshEvent
typealias WalletNotifyEvent = app.wallet.WalletRefreshEvent
typealias WalletCloseEvent = app.wallet.WalletDismissEvent
typealias RecordEvent = app.wallet.WalletDismissEvent

fun itemFromJson(json: String?) = app.wallet.itemFromJson(json)
fun itemToJson(item: app.wallet.WalletItemData) = app.wallet.itemToJson(item)
fun walletFromJson(json: String?) = app.wallet.walletFromJson(json)
/**
 * Extension form of itemToJson, with the item as receiver.
 */
fun app.wallet.WalletItemData.walletItemToJson() = app.wallet.itemToJson(this)
