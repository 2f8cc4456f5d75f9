/*
 * Keeps the prize wheel's daily progress, spin count, ticket count, enabled flag and four
 * treasure-box states in state flows, and mirrors each of them in PreferenceStore. The day-scoped
 * values use keys with the start-of-day value appended, so a new day reads the defaults of 0
 * progress, 30 spins and 5 tickets, while the enabled flag carries over. Changing progress or a
 * box claim writes the new value through and rebuilds the box list from getBoxState, so the UI
 * observes treasureBoxes rather than working out states itself.
 */
package com.b.w.mobile.ui.pwheel

import android.app.Application
import app.text2.StringDecoder
import com.b.w.mobile.ui.core.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import preferences.PreferenceStore
import app.times.StatusTimes
import timesource.TimeSourceHolder
import app.permission.TimeUtils

/**
 * 奖项模块逻辑
 */
class PrizeWheelFragmentViewModel(application: Application) : BaseViewModel(application) {

    /**
     * 使用一次机会后重置的旋转次数
     */
    val maxSpins = 5

    /**
     * 缓存文件key
     */
    val progressKey = StringDecoder.decode("", "")

    /**
     * Prefix for the per-box claim flags; the full key adds the start-of-day value, an underscore
     * and the box's needed progress, so each box has its own flag for each day.
     */
    val boxClaimKey = StringDecoder.decode("", "")

    /**
     * Prefix for the day's remaining spin count; it is always read and written with the
     * start-of-day value appended.
     */
    val spinsKey = StringDecoder.decode("", "")

    /**
     * Prefix for the day's remaining tickets, suffixed by day like spinsKey.
     */
    val ticketsKey = StringDecoder.decode("", "")

    val wheelEnabledKey = StringDecoder.decode("", "")

    /**
     * 进度
     */
    val progress =
        MutableStateFlow(
            PreferenceStore.getInstance().getInt(
                progressKey + TimeUtils.startOfDay(TimeSourceHolder.TimeSync.elapsedMillis()),
                0
            )
        )

    /**
     * 当前可用旋转格子
     */
    val spinCount =
        MutableStateFlow(
            PreferenceStore.getInstance().getInt(
                spinsKey + TimeUtils.startOfDay(TimeSourceHolder.TimeSync.elapsedMillis()),
                30
            )
        )

    /**
     * 可用于重置旋转次数的机会
     */
    val ticketCount =
        MutableStateFlow(
            PreferenceStore.getInstance().getInt(
                ticketsKey + TimeUtils.startOfDay(TimeSourceHolder.TimeSync.elapsedMillis()),
                5
            )
        )


    /**
     * Unlike the day-scoped flows, this reads a key with no day suffix, so a value saved by
     * setWheelEnabled survives into the next day; it defaults to true when nothing is stored.
     */
    val wheelEnabled =
        MutableStateFlow<Boolean>(
            PreferenceStore.getInstance().getBoolean(
                wheelEnabledKey,
                true
            )
        )

    /**
     * 宝箱列表
     */
    val treasureBoxes =
        MutableStateFlow<List<StatusTimes>>(
            listOf(
                StatusTimes(getBoxState(1), 1),
                StatusTimes(getBoxState(2), 2),
                StatusTimes(getBoxState(3), 3),
                StatusTimes(getBoxState(4), 4)
            )
        )

    /**
     * 读取当天的进度、旋转次数、机会与宝箱状态
     */
    fun loadData() {
        // The day is computed once so that all four day-scoped reads share one key suffix, even if
        // midnight passes during the call; the defaults match the property initializers.
        val day = TimeUtils.startOfDay(TimeSourceHolder.TimeSync.elapsedMillis())
        progress.value = PreferenceStore.getInstance().getInt(progressKey + day, 0)
        spinCount.value = PreferenceStore.getInstance().getInt(spinsKey + day, 30)
        ticketCount.value = PreferenceStore.getInstance().getInt(ticketsKey + day, 5)
        wheelEnabled.value = PreferenceStore.getInstance().getBoolean(wheelEnabledKey, true)
        // Rebuilt after progress is reloaded, because each box state depends on the current
        // progress value.
        treasureBoxes.value = listOf(
            StatusTimes(getBoxState(1), 1),
            StatusTimes(getBoxState(2), 2),
            StatusTimes(getBoxState(3), 3),
            StatusTimes(getBoxState(4), 4)
        )
    }

    fun createPrizeList() {
        listOf(2, 8, 7)
    }

    /**
     * 进入下一个
     */
    fun advance() {
        // Each call raises progress by one and spends one spin, writing both under the current
        // day's keys.
        progress.value++
        PreferenceStore.getInstance().putInt(
            progressKey + TimeUtils.startOfDay(TimeSourceHolder.TimeSync.elapsedMillis()),
            progress.value
        )
        spinCount.value--
        PreferenceStore.getInstance().putInt(
            spinsKey + TimeUtils.startOfDay(TimeSourceHolder.TimeSync.elapsedMillis()),
            spinCount.value
        )
        // Rebuilt because higher progress can move a box from state 0 to state 1.
        treasureBoxes.value = listOf(
            StatusTimes(getBoxState(1), 1),
            StatusTimes(getBoxState(2), 2),
            StatusTimes(getBoxState(3), 3),
            StatusTimes(getBoxState(4), 4)
        )
    }

    /**
     * Trades one ticket for a fresh set of maxSpins spins; the count is replaced, not added to, so
     * 3 remaining spins and 5 tickets become 5 spins and 4 tickets.
     */
    fun spin() {
        spinCount.value = maxSpins
        PreferenceStore.getInstance().putInt(
            spinsKey + TimeUtils.startOfDay(TimeSourceHolder.TimeSync.elapsedMillis()),
            spinCount.value
        )
        ticketCount.value--
        PreferenceStore.getInstance().putInt(
            ticketsKey + TimeUtils.startOfDay(TimeSourceHolder.TimeSync.elapsedMillis()),
            ticketCount.value
        )
    }

    /**
     * 宝箱状态：0 未达成，1 可领取，2 已领取
     */
    fun getBoxState(needTime: Int): Int {
        // Reads progress.value, so when the treasureBoxes initializer calls this, it relies on
        // progress and boxClaimKey being declared above it; moving them below would read them
        // before they are set.
        var openedState = if (progress.value >= needTime) 1 else 0
        // A stored claim flag adds 1: with progress 3, box 2 gives 1 when unclaimed and 1 + 1 = 2
        // once claimed, while box 4 gives 0.
        openedState += if (PreferenceStore.getInstance()
                .getBoolean(
                    boxClaimKey + TimeUtils.startOfDay(TimeSourceHolder.TimeSync.elapsedMillis()) + "_" + needTime,
                    false
                )
        ) 1 else 0
        return openedState
    }

    /**
     * Records the claim for today only and rebuilds the list so the box shows state 2; the adapter
     * enables the claim button only for boxes in state 1.
     */
    fun unlockTreasureBox(needTime: Int) {
        PreferenceStore.getInstance().putBoolean(
            boxClaimKey + TimeUtils.startOfDay(TimeSourceHolder.TimeSync.elapsedMillis()) + "_" + needTime,
            true
        )
        treasureBoxes.value = listOf(
            StatusTimes(getBoxState(1), 1),
            StatusTimes(getBoxState(2), 2),
            StatusTimes(getBoxState(3), 3),
            StatusTimes(getBoxState(4), 4)
        )
    }

    /**
     * Updates the flow and persists the flag under the undated key.
     */
    fun setWheelEnabled(enabled: Boolean) {
        wheelEnabled.value = enabled
        PreferenceStore.getInstance().putBoolean(wheelEnabledKey, enabled)
    }
}
