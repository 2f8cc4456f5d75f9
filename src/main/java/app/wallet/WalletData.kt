package app.wallet

/** The wallet config as its JSON carries it ([walletToJson], [walletFromJson]). */
data class WalletData(
    val version: Int,
    val items: List<WalletItemData?>?,
    val extra: String,
    val adCount: Int? = null
)
