package report

/** This package's name for [app.progress.ui.EventLogger]. */
typealias EventLogger = app.progress.ui.EventLogger
