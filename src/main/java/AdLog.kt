/** The app's log ([logging.AdLog]) under the root-package name that `import AdLog.Logger` reaches. */
object AdLog : logging.LogWriter() {
    val Logger = logging.AdLog.Logger
}
