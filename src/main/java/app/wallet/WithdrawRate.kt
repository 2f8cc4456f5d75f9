/*
 * Plain value holding a level, a count and a rate string.
 */
package app.wallet

data class WithdrawRate(
    val level: Int,
    val cnt: Int,
    val rate: String
)
