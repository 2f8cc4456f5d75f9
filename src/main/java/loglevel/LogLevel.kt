package loglevel

/** The level a caller hands [app.progress.ui.TextLogger.log] with a hidden message (its unused receiver). */
enum class LogLevel {
    ERROR_LEVEL
}
