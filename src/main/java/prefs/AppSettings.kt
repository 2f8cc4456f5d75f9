/*
 * Each getter and setter forwards straight to SwitchSettings, so both read and write the same
 * stored switches, and nothing is cached here.
 */
package prefs

import settings.SwitchSettings

/** The settings switches ([SwitchSettings]) in call form. */
object AppSettings {
    fun isNotificationOn(): Boolean = SwitchSettings.isNotificationOn
    fun isBulletScreensOn(): Boolean = SwitchSettings.isBulletScreensOn
    fun isVibrateOn(): Boolean = SwitchSettings.isVibrateOn
    /**
     * Each setter returns whatever the matching SwitchSettings setter returns.
     */
    fun setNotificationOn(on: Boolean) = SwitchSettings.setNotificationOn(on)
    fun setBulletScreensOn(on: Boolean) = SwitchSettings.setBulletScreensOn(on)
    fun setVibrateOn(on: Boolean) = SwitchSettings.setVibrateOn(on)
}
