package util

/** The receiver a caller hands [app.progress.ui.TextLogger.log] with a hidden message (unused there). */
object Notifier
