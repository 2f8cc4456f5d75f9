package app.config

/**
 * Marks a field that holds one of the server's settings (a base URL) under [name].
 * The fields' own values are hidden strings; the transport reads the backend's address from the
 * one setting [app.http.BaseUrl] instead.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY)
annotation class ConfigField(val name: String)
