package app.http

/**
 * The backend every request goes to. The code's own URL fields (@ConfigField "TestBaseUrl", "BaseFeeUrl",
 * "TestPureUrl", "PureUrl") are hidden strings, so the address comes from the system property [PROPERTY],
 * and by default points at this machine.
 */
object BaseUrl {
    const val PROPERTY = "app.baseUrl"
    const val DEFAULT = "http://127.0.0.1:8080/"

    @JvmStatic
    val value: String
        get() = System.getProperty(PROPERTY)?.takeIf { it.isNotBlank() } ?: DEFAULT
}
