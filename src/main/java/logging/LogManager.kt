package logging

/** Start-up name for [app.logging.LogConfig]: `setConfig(LogManager.LogConfig().apply { printable = ... })`. */
object LogManager {
    class LogConfig : app.logging.LogConfig.Builder()

    fun setConfig(config: LogConfig) = app.logging.LogConfig.configure(config)
}
