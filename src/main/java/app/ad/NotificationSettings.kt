/*
 * Holds one boolean preference that reads true until disable stores false.
 */
package app.ad

import preferences.PreferenceStore
import app.text2.StringDecoder

object NotificationSettings {
    @JvmField
    val KEY = StringDecoder.decode("", "")

    @JvmStatic
    fun isEnabled(): Boolean {
        // The default of true applies when nothing is stored yet.
        return PreferenceStore.getInstance().getBoolean(KEY, true)
    }

    @JvmStatic
    fun disable() {
        PreferenceStore.getInstance().putBoolean(KEY, false)
    }

}
