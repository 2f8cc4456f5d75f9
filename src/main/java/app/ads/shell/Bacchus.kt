package app.ads.shell

import logging.AdLog

/** The in-house error reporter the gatherer hands its failures to: here they go to the log. */
object Bacchus {
    object ErrorReporter {
        fun report(tag: String, error: Throwable) {
            AdLog.tag(tag).e(error)
        }
    }
}
