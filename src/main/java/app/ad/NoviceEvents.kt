package app.ad

// Events of the novice reward screens, posted on the app's bus under their class names.

/** A novice reward dialog or its red-packet screen was closed. */
class NoviceRewardClosedEvent

/** The novice reward's credited screen was confirmed. */
class NoviceRewardClaimedEvent

/** Variant E's credited screen was confirmed. */
class AccountRewardEvent

/** Variant G's credited screen: the plain claim (not the wallet) was chosen. */
class ClaimRequestEvent

/** Variant G's credited screen: the claim asks for the wallet to open. */
class OpenWalletEvent
