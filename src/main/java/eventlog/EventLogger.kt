package eventlog

/** This package's name for [app.progress.ui.EventLogger]. */
object EventLogger {
    val TextLogger = app.progress.ui.EventLogger.TextLogger

    /**
     * Hands all three arguments on unchanged and returns whatever the app's logger returns.
     */
    fun log(encrypted: String, key: String, target: Any?) = app.progress.ui.EventLogger.log(encrypted, key, target)
}
