package app.wallet

/** The extra settings of a wallet item, as the wallet JSON carries them ([configToJson], [extraFromJson]). */
data class ConfigValue(
    val name: String,
    val minValue: Int,
    val maxValue: Int,
    val step: Int,
    val delay: Int,
    val enabled: Boolean
)
