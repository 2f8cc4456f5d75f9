package app.tracker

/** This package's name for [appcore.ActivityTracker]. */
typealias ActivityTracker = appcore.ActivityTracker
