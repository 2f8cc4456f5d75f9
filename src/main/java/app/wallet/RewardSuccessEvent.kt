package app.wallet

/** Variant G's novice reward was credited (posted when its credited screen closes). */
class RewardSuccessEvent
