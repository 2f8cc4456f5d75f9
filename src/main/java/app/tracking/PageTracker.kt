package app.tracking

/** Page events of the base dialogs, logged by [analytics.Analytics]. */
typealias PageTracker = analytics.Analytics
