package app.config

/** Marks a field that holds a secret of the server settings (see [ConfigField]). */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY)
annotation class ConfigMarker
