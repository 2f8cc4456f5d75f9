/*
 * Stores three on/off user switches in PreferenceStore; each getter reads on every access and
 * treats an unset switch as on.
 */
package settings

import storage.PreferenceStore
import app.text2.StringDecoder

object SwitchSettings {
    private val notificationKey = StringDecoder.decode("", "")
    private val bulletScreensKey = StringDecoder.decode("", "")
    private val vibrateKey = StringDecoder.decode("", "")

    /**
     * Defaults to true, so the switch counts as enabled until the user turns it off.
     */
    val isBulletScreensOn: Boolean
        get() = PreferenceStore.prefs().getBoolean(bulletScreensKey, true)

    val isNotificationOn: Boolean
        get() = PreferenceStore.prefs().getBoolean(notificationKey, true)

    val isVibrateOn: Boolean
        get() = PreferenceStore.prefs().getBoolean(vibrateKey, true)

    /**
     * Writes the value under the same key that isBulletScreensOn reads.
     */
    fun setBulletScreensOn(bulletScreensSwitch: Boolean) {
        PreferenceStore.prefs()
            .putBoolean(bulletScreensKey, bulletScreensSwitch)
    }

    fun setNotificationOn(notificationSwitch: Boolean) {
        PreferenceStore.prefs()
            .putBoolean(notificationKey, notificationSwitch)
    }

    fun setVibrateOn(vibrateSwitch: Boolean) {
        PreferenceStore.prefs().putBoolean(vibrateKey, vibrateSwitch)
    }

}
