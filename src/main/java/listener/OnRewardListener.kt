package listener

/** This package's name for the reward dialogs' reward callback. */
typealias OnRewardListener = CalmeTo.RewardListener
