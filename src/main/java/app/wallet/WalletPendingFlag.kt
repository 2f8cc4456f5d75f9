package app.wallet

private var pending = false

/**
 * The home's flag on the wallet: while it is set, the home posts ResumeSyncEvent on resume instead of opening its
 * novice dialogs. Nothing in the code sets it yet.
 */
var WalletManager.flagPending: Boolean
    get() = pending
    set(value) {
        pending = value
    }
