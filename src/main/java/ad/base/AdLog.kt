package ad.base

/** This package's name for the app's log ([logging.AdLog]). */
object AdLog : logging.LogWriter() {
    val Logger = logging.AdLog.Logger
}
