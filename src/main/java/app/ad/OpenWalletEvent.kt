package app.ad

/** Asks the home screen to open the wallet (posted when a novice reward is claimed into the wallet). */
class OpenWalletEvent
