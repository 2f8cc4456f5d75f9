package tracking

/** Another name of [analytics.Analytics]. */
typealias Tracker = analytics.Analytics
