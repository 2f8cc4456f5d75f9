package variant

/**
 * The app's variant: which set of novice, loading and wallet screens it shows. It is a setting (system property
 * app.variant); without it the screens take their default branch.
 */
object VariantConfig {
    fun getVariant(): String? = System.getProperty("app.variant")
}
