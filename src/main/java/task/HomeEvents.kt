package task

// The home screen's events and names under this package spelling. An event's name on the bus is its class name.

/** Posted by the home on resume while a wallet step is pending; its observers sync then. */
class ResumeSyncEvent

/** A task action finished; the home observes it. */
class TaskActionEvent

/** Coins were earned (the reward dialogs post CoinAmount): the home plays the coin sound and animates its balance. */
typealias CoinChangedEvent = app.constants.CoinAmount

/** The coin balance, the watched-ad count and the task count live in the wallet. */
typealias TaskRepository = app.wallet.WalletManager
