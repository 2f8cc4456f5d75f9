package tracking

/** This package's name for [appcore.ActivityTracker] (`ActivityTracker.Tracker` is the same). */
object ActivityTracker {
    val Tracker = appcore.ActivityTracker
}
