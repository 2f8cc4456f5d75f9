/*
 * Holds observable battery state for the charge home screen, filled from a battery broadcast
 * intent handed to updateFromIntent; collectors of these flows see each new value as it is set.
 */
package com.b.w.mob.ui.home.pure

import android.app.Application
import android.content.Intent
import android.os.BatteryManager
import com.b.w.mobile.ui.core.BaseViewModel
import app.brivelin.daytext.DayText
import kotlinx.coroutines.flow.MutableStateFlow
import app.text2.StringDecoder

class PureChargeHomeFragmentViewModel(application: Application) : BaseViewModel(application) {

    val isCharging: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val batteryPercent: MutableStateFlow<Int> = MutableStateFlow(0)

    val statusText: MutableStateFlow<String> = MutableStateFlow(DayText.getTextForDay(0))

    fun updateFromIntent(intent: Intent) {
        val status = intent.getIntExtra(StringDecoder.decode("", ""), -1)
        // Full counts as charging, so a plugged-in battery at 100% still reads true.
        isCharging.value = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL
        val level = intent.getIntExtra(StringDecoder.decode("", ""), -1)
        val scale = intent.getIntExtra(StringDecoder.decode("", ""), -1)
        // Battery level scaled to a percentage
        batteryPercent.value = ((level * 100).toFloat() / scale).toInt()
    }
}
