package app.tracker

/** Another name of [appcore.ActivityTracker]. */
typealias Tracker = appcore.ActivityTracker
