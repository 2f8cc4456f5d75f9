/*
 * Exposes three toggles to the UI, each as a lazily created state flow seeded from AppSettings on
 * first read. Each toggle has a setter that writes back to AppSettings.
 */
package com.b.w.mobile.ui.core.settings

import prefs.AppSettings

import android.app.Application

import com.b.w.mobile.ui.core.BaseViewModel

import kotlinx.coroutines.flow.MutableStateFlow

class SettingsViewModel(application: Application) : BaseViewModel(application) {

    val notificationFlow: MutableStateFlow<Boolean> by lazy {
        MutableStateFlow(AppSettings.isNotificationOn())
    }

    val soundFlow: MutableStateFlow<Boolean> by lazy {
        MutableStateFlow(AppSettings.isBulletScreensOn())
    }

    val vibrationFlow: MutableStateFlow<Boolean> by lazy {
        MutableStateFlow(AppSettings.isVibrateOn())
    }

    /**
     * These setters do not touch the flows, so the UI sees a change only if the caller also
     * updates the flow's value.
     */
    fun setNotificationEnabled(enabled: Boolean) {
        AppSettings.setNotificationOn(enabled)
    }

    /**
     * The sound toggle is stored through the bullet-screens setting.
     */
    fun setSoundEnabled(enabled: Boolean) {
        AppSettings.setBulletScreensOn(enabled)
    }

    fun setVibrationEnabled(enabled: Boolean) {
        AppSettings.setVibrateOn(enabled)
    }
}
