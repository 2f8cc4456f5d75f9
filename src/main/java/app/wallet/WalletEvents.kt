package app.wallet

/**
 * Coins or withdraw items changed: posted after a reward, an ad or a withdrawal; the home screens refresh on it.
 * The event name is the class name, so every spelling of this one event points here.
 */
class WalletRefreshEvent

typealias WalletEvent = WalletRefreshEvent
typealias WalletUpdateEvent = WalletRefreshEvent
typealias WalletStub = WalletRefreshEvent
typealias RefreshEvent = WalletRefreshEvent
typealias CoinRefreshEvent = WalletRefreshEvent
typealias AdBidEvent = WalletRefreshEvent
typealias AdProgressEvent = WalletRefreshEvent
typealias WalletAdEvent = WalletRefreshEvent

/** A wallet screen was closed (posted from its onDestroy / back press); every spelling of it points here. */
class WalletDismissEvent(val message: String)
typealias WalletUiCallback = WithdrawListener
