package app.detect

/** Device flags of the screen guard ([app.permission.AccessGuard]): on this machine the guard is off and nothing is blocked. */
object FeatureFlag {
    fun isOn(): Boolean = false
    fun isBlocked(): Boolean = false
}
