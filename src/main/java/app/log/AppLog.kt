package app.log

/** This package's name for the app's log. */
typealias AppLog = logging.Logger
