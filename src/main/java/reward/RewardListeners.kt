package reward

/** The reward callback of the reward dialogs under the names callers import it by. */
typealias OnRewardListener = CalmeTo.RewardListener
typealias RewardListener = CalmeTo.RewardListener
