package app.logging

/** This package's name for the app's log. */
typealias Logger = logging.Logger
