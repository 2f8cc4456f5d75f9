package com.b.w.mobile.ui.flop

import android.app.Application
import app.permission.TimeUtils
import com.b.w.mobile.ui.core.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import preferences.PreferenceStore
import timesource.TimeSourceHolder

/**
 * The flop cards' state: the flips left today (as the prize wheel's spins: [dailyFlops] a day, kept per day) and
 * whether auto flop is on.
 */
class FlopFragmentViewModel(application: Application) : BaseViewModel(application) {

    private val dailyFlops = 30

    private val countKey = "flop_count_"

    private val autoFlopKey = "flop_auto"

    val flopCount = MutableStateFlow(PreferenceStore.getInstance().getInt(countKey + today(), dailyFlops))

    val autoFlopEnabled = MutableStateFlow(PreferenceStore.getInstance().getBoolean(autoFlopKey, false))

    /** A flip starts: one flip of today's is used. */
    fun startFlop() {
        val key = countKey + today()
        flopCount.value = PreferenceStore.getInstance().getInt(key, dailyFlops) - 1
        PreferenceStore.getInstance().putInt(key, flopCount.value)
    }

    fun setAutoFlop(enabled: Boolean) {
        autoFlopEnabled.value = enabled
        PreferenceStore.getInstance().putBoolean(autoFlopKey, enabled)
    }

    private fun today() = TimeUtils.startOfDay(TimeSourceHolder.TimeSync.elapsedMillis())
}
