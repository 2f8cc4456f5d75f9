package app.launch

import app.detect.UserIdHolder
import app.guard.AdManager2
import app.prefs.PreferenceStore
import app.text2.StringDecoder

object LaunchFlag {
    @JvmField
    val launchFlagKey = StringDecoder.decode("", "")

    // Stores the launched flag
    fun markLaunched() {
        PreferenceStore.getInstance().putBoolean(launchFlagKey, true)
    }

    // Loads the ad cache, then reports whether the detector is ready
    fun checkLaunchReady(): Boolean {
        AdManager2.getCache().load()
        return UserIdHolder.isReady()
    }

}
