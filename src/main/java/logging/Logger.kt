package logging

/** The app's log under the name `Logger`. */
object Logger : LogWriter()
