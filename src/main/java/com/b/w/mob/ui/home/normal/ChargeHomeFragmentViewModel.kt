/*
 * Turns battery-change intents into a charging flag and a battery percentage, each exposed as a
 * state flow. It also keeps the task gold in UserManager's user info in step with coin events from
 * the application-wide flow bus. It adds coins on CoinAmount events and subtracts them on
 * CoinCount events. Both listeners are registered in init and live in viewModelScope.
 */
package com.b.w.mob.ui.home.normal

import android.app.Application
import android.content.Intent
import android.os.BatteryManager
import androidx.lifecycle.viewModelScope
import app.constants.CoinAmount
import app.text2.StringDecoder
import app.userinfo.UserManager
import app.wallet.CoinCount
import com.b.w.mobile.ui.core.BaseViewModel
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class ChargeHomeFragmentViewModel(application: Application) : BaseViewModel(application) {

    /**
     * True when the status extra is either charging or full. It is written only by
     * onBatteryChanged and starts false.
     */
    @JvmField
    val chargeStateFlow = MutableStateFlow(false)

    /**
     * Battery level as a whole percentage, truncated toward zero. It reads 0 until the first
     * battery intent arrives.
     */
    @JvmField
    val batteryLevelFlow = MutableStateFlow(0)

    /** The count the loading view shows once loading ends (LoadingStateCollector). */
    val count = MutableStateFlow(0)

    /**
     * Hands out the field itself, not a read-only view, so callers can also write it.
     */
    fun getCharging(): MutableStateFlow<Boolean> {
        return chargeStateFlow
    }

    fun getBatteryLevel(): MutableStateFlow<Int> {
        return batteryLevelFlow
    }

    /**
     * Every extra is read with -1 as its fallback, so an intent missing the status extra leaves
     * the charging flag false.
     */
    fun onBatteryChanged(extra: Intent) {
        val status = extra.getIntExtra(StringDecoder.decode("", ""), -1)
        chargeStateFlow.value = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
        val level = extra.getIntExtra(StringDecoder.decode("", ""), -1)
        val scale = extra.getIntExtra(StringDecoder.decode("", ""), -1)
        // Multiplying before dividing in float keeps precision: level 45 with scale 50 gives 4500f
        // / 50 = 90.
        batteryLevelFlow.value = ((level * 100).toFloat() / scale).toInt()
    }

    init {
        // Keeps the cached task gold of the user info in step with coin events on the bus.
        viewModelScope.launch {
            // Adds the event's coinNum to the cached task gold. While user info is still null the
            // event is dropped, not queued.
            val onEarnCoin: (CoinAmount) -> Unit = {
                val value = UserManager.userInfoFlow.value
                if (value != null) {
                    UserManager.userInfoFlow.value = value.toBuilder().setTaskGold(value.taskGold + it.coinNum).build()
                }
            }
            ApplicationScopeViewModelProvider.get(FlowBusCore::class.java).observe(CoinAmount::class.java.name, false, onEarnCoin)
        }
        viewModelScope.launch {
            // Subtracts the withdrawn coinNum from the cached task gold, skipping the update while
            // user info is null.
            val onAddWithdrawRecord: (CoinCount) -> Unit = {
                val value = UserManager.userInfoFlow.value
                if (value != null) {
                    UserManager.userInfoFlow.value = value.toBuilder().setTaskGold(value.taskGold - it.coinNum).build()
                }
            }
            ApplicationScopeViewModelProvider.get(FlowBusCore::class.java).observe(CoinCount::class.java.name, false, onAddWithdrawRecord)
        }
    }
}
