package analytics

/** Another name of [Analytics]. */
typealias Tracker = Analytics
