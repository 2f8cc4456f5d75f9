/*
 * Immutable wrapper for the WithdrawRate list that parsePages builds.
 */
package app.wallet

data class PageList(
    val pageItems: List<WithdrawRate>,
)
