/*
 * Holds battery readings as state flows that onBatteryChanged refreshes from a battery broadcast
 * intent; health is read once at construction and is never refreshed by those broadcasts.
 */
package com.b.w.mob.ui.home.battery

import android.app.Application
import android.content.Intent
import android.os.BatteryManager
import battery.BatteryReflector
import com.b.w.mobile.ui.core.BaseViewModel
import app.permission.roundFloat
import kotlinx.coroutines.flow.MutableStateFlow
import app.text2.StringDecoder

class BatteryInfoViewModel(application: Application): BaseViewModel(application) {
    val isCharging: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val batteryLevel: MutableStateFlow<Int> = MutableStateFlow(0)
    val health: MutableStateFlow<Int> = MutableStateFlow(BatteryReflector.readHealth(application))
    val voltage: MutableStateFlow<Float> = MutableStateFlow(0f)
    val temperature: MutableStateFlow<Float> = MutableStateFlow(0f)

    fun onBatteryChanged(intent: Intent) {
        val status = intent.getIntExtra(StringDecoder.decode("", ""), -1)
        // A full battery also counts as charging; a missing status extra yields -1, which counts
        // as not charging.
        val isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
        this.isCharging.value = isCharging
        val level = intent.getIntExtra(StringDecoder.decode("", ""), -1)
        val scale = intent.getIntExtra(StringDecoder.decode("", ""), -1)
        val voltage2 = intent.getIntExtra(StringDecoder.decode("", ""), -1)
        // Reported in tenths of a degree
        val tempC = intent.getIntExtra(StringDecoder.decode("", ""), 0) / 10f
        // The level is scaled to a percentage before truncating, for example level 45 of scale 50
        // gives 4500 / 50 = 90.
        batteryLevel.value = ((level * 100).toFloat() / scale).toInt()
        // The raw value is divided by 1000, so 3850 becomes 3.85 before roundFloat(1).
        voltage.value = (voltage2 / 1000f).roundFloat(1)
        temperature.value = tempC.roundFloat(1)
    }
}
