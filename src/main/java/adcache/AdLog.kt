package adcache

/** This package's name for the app's log. */
typealias AdLog = logging.AdLog
