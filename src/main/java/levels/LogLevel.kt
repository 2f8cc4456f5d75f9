package levels

/** The receiver the toast calls of the dialogs pass along (TextLogger.log(encrypted, key, target)); not read. */
enum class LogLevel {
    DEFAULT,
    ERROR_LEVEL
}
