package wallet

/** The novice red-packet reward screen was closed. */
class RedPackRewardClosedEvent
