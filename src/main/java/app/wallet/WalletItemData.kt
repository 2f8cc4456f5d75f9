/*
 * One wallet entry: coin, a changeable remain count, optional ConfigValue.
 */
package app.wallet

data class WalletItemData(
    val coin: Int,
    var remain: Int,
    val additional: ConfigValue?
)
