package androidx.lifecycle

/**
 * The app's own foreground/background watcher (kept in the package its callers import), added to
 * ProcessLifecycleOwner at start-up as [SINGLETON].
 */
class ApplicationLifecycleObserver private constructor() : DefaultLifecycleObserver {
    /** Cleared while the user is sent out of the app on purpose (WeChat sign-in, an ad click). */
    var canChangeIcon = true

    @JvmName("changeIcon")
    fun setCanChangeIcon(canChangeIcon: Boolean) {
        this.canChangeIcon = canChangeIcon
    }

    override fun onStart(owner: LifecycleOwner) {
        isInBackground = false
    }

    override fun onStop(owner: LifecycleOwner) {
        isInBackground = true
        coldLaunch = false
    }

    companion object {
        @JvmField
        val SINGLETON = ApplicationLifecycleObserver()

        var isInBackground = false
            private set

        private var coldLaunch = true

        /** True until the app has been in the background once in this process. */
        fun isColdLaunch(): Boolean = coldLaunch
    }
}
