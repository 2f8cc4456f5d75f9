/*
 * Keeps three ad alert toggles and an integer style in the shared PreferenceStore singleton, each
 * under a key decoded once when the object is initialized. Each toggle reads true until its
 * disable method stores false, and the style reads 1 until setStyle stores a value.
 */
package app.ad

import app.prefs.PreferenceStore

import app.text2.StringDecoder

object AdPrefs {
    @JvmField
    val soundKey = StringDecoder.decode("", "")
    @JvmField
    val vibrateKey = StringDecoder.decode("", "")
    @JvmField
    val notifyKey = StringDecoder.decode("", "")
    @JvmField
    val styleKey = StringDecoder.decode("", "")

    fun setStyle(style: Int) {
        PreferenceStore.getInstance().putInt(styleKey, style)
    }

    fun getStyle(): Int {
        return PreferenceStore.getInstance().getInt(styleKey, 1)
    }

    fun disableVibrate() {
        PreferenceStore.getInstance().putBoolean(vibrateKey, false)
    }

    fun isVibrateEnabled(): Boolean {
        // A missing entry reads as true, so vibration counts as enabled until disableVibrate runs.
        return PreferenceStore.getInstance().getBoolean(vibrateKey, true)
    }

    fun disableSound() {
        PreferenceStore.getInstance().putBoolean(soundKey, false)
    }

    fun isSoundEnabled(): Boolean {
        return PreferenceStore.getInstance().getBoolean(soundKey, true)
    }

    fun disableNotify() {
        PreferenceStore.getInstance().putBoolean(notifyKey, false)
    }

    fun isNotifyEnabled(): Boolean {
        return PreferenceStore.getInstance().getBoolean(notifyKey, true)
    }
}
