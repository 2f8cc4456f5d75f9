/*
 * Immutable value holder carrying a single integer count of coins.
 */
package app.wallet

data class CoinCount(
    val coinNum: Int,
)
