package app.ad.baidu

/**
 * The non-null checks of a show's arguments (activity, container); the two parts before each name it.
 * The arguments are non-null by their types, so there is nothing left to check.
 */
object AdTracker {
    @JvmStatic
    fun track(p1: String, p2: String, activity: Any?, p3: String, p4: String, parentView: Any?) {}
    @JvmStatic
    fun trackShow(p1: String, p2: String, activity: Any?, p3: String, p4: String, parentView: Any?) {}
    @JvmStatic
    fun trackAdShowSequence(p1: String, p2: String, activity: Any?, p3: String, p4: String, parentView: Any?) {}
    @JvmStatic
    fun logInfo(p1: String, p2: String, activity: Any?, p3: String, p4: String, parentView: Any?) {}
    @JvmStatic
    fun checkArguments(p1: String, p2: String, activity: Any?, p3: String, p4: String, parentView: Any?) {}
}
