/*
 * Exposes a track list parsed from a bundled UTF-8 asset and a charging flag read from a
 * battery-status intent, each as a MutableStateFlow that stays null or false until set.
 */
package com.b.w.mob.ui.chargebeep

import android.app.Application
import android.content.Intent
import android.os.BatteryManager
import app.assets.AssetReader
import com.b.w.mobile.ui.core.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import app.player.Track
import app.player.parseTrackList
import app.text2.StringDecoder

class ChargeBeepViewModel(application: Application) : BaseViewModel(application) {
    val items = MutableStateFlow<List<Track>?>(null)
    val isCharging = MutableStateFlow(false)

    fun loadItems() {
        val application = getApplication<Application>()
        val bytes = AssetReader.readBytes(application, StringDecoder.decode(
            "",
            ""
        ))
        // A null parse result leaves items null, and null tracks are dropped from the list.
        items.value = parseTrackList(String(bytes, Charsets.UTF_8))?.tracks?.filterNotNull()
    }

    fun updateChargingState(intent: Intent) {
        // A missing extra gives -1, so isCharging turns false; a full battery still counts as
        // charging.
        val state = intent.getIntExtra(StringDecoder.decode("", ""), -1)
        isCharging.value =
            state == BatteryManager.BATTERY_STATUS_CHARGING || state == BatteryManager.BATTERY_STATUS_FULL
    }
}
