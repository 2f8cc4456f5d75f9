// Stand-in for the guard part of the maker's in-house SDK (its server-side launch check is not here): a registered
// launch callback is answered with success at once; its checks pass. Only the members the app calls.
package app.guard

import task.ServerTaskParams

class Guard private constructor() {
    fun verify() {}
    fun check() {}

    companion object {
        private val instance = Guard()

        @JvmStatic
        fun getInstance(): Guard = instance

        @JvmStatic
        fun registerCallback(callback: ServerTaskParams) {
            callback.onSuccess()
        }
    }
}

/** The launch-time check of the same SDK: it passes. */
class LaunchGuard private constructor() {
    fun check() {}

    companion object {
        private val instance = LaunchGuard()

        @JvmStatic
        fun getInstance(): LaunchGuard = instance
    }
}

/** The check the main screen's tab list runs: it passes. */
class GuardManager private constructor() {
    fun check() {}

    /** The guard is available here; it names no sponsor. */
    val isAvailable: Boolean get() = true
    fun getSponsorId(): String = ""

    companion object {
        private val instance = GuardManager()

        @JvmStatic
        fun getInstance(): GuardManager = instance

        @JvmStatic
        fun getGuard(): GuardManager = instance
    }
}
