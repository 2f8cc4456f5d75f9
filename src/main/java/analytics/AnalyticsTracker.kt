package analytics

/** Another name of [Analytics]. */
typealias AnalyticsTracker = Analytics
