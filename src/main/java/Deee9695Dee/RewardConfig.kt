/*
 * Immutable reward settings: novice show and get amounts, their doubled variants, a ceiling, an
 * optional list of large cash values and a token rate. The other properties are aliases computed
 * on each read, not stored fields.
 */
package Deee9695Dee

data class RewardConfig(val noviceRewardShow: Int,
                        val noviceRewardGet: Int,
                        val noviceDoubleRewardShow: Int,
                        val noviceDoubleRewardGet: Int,
                        val rewardCeilingValue: Int,
                        val hugeCashItems: List<Int>?,
                        val tokenRate: Int) {
    // the novice screens' names: the amount they show (cents) and the rate that turns it into coins
    val amount: Int get() = noviceRewardShow
    /**
     * amount through loadingLimit all return noviceRewardShow.
     */
    val amountCents: Int get() = noviceRewardShow
    val rewardCoins: Int get() = noviceRewardShow
    val rewardLimit: Int get() = noviceRewardShow
    val current: Int get() = noviceRewardShow
    val progress: Int get() = noviceRewardShow
    val loadingLimit: Int get() = noviceRewardShow
    /**
     * rate through limit all return tokenRate.
     */
    val rate: Int get() = tokenRate
    val coinRate: Int get() = tokenRate
    val divisor: Int get() = tokenRate
    val total: Int get() = tokenRate
    val limit: Int get() = tokenRate
}
