/*
 * Keeps per-day show counters in PreferenceStore: overall, per slot, per platform, and per
 * platform and slot. Every key embeds the start-of-day timestamp of the current time, so on a new
 * day the keys change and read 0, while earlier days' values stay stored. Each increment reads the
 * current value through the matching getter and writes it back plus one.
 */
package ad.base

import storage.PreferenceStore
import app.text2.StringDecoder

object ShowCounter {

    /**
     * Appended after the day timestamp to form the overall daily key; slotKeyPart sits between the
     * timestamp and the slot number.
     */
    private val todayKeySuffix = StringDecoder.decode("", "")
    private val slotKeyPart = StringDecoder.decode("", "")
    /**
     * Format arguments are, in order, platform id, day start and slot string; platformKeyFormat
     * takes only the first two.
     */
    private val platformSlotKeyFormat = StringDecoder.decode(
        "",
        ""
    )
    private val platformKeyFormat = StringDecoder.decode("", "")

    /**
     * A key never written yields 0, so a platform with no shows today reports 0.
     */
    fun getPlatformCount(platformId: Int): Int {
        return PreferenceStore.getInstance().getInt(
            String.format(
                platformKeyFormat,
                platformId,
                AppContextHolder.startOfDay(System.currentTimeMillis())
            ), 0
        )
    }

    fun getPlatformSlotCount(platformId: Int, slotStr: String): Int {
        return PreferenceStore.getInstance().getInt(
            String.format(
                platformSlotKeyFormat,
                platformId,
                AppContextHolder.startOfDay(System.currentTimeMillis()),
                slotStr
            ), 0
        )
    }

    fun getTodayCount(): Int {
        return PreferenceStore.getInstance().getInt(
            AppContextHolder.startOfDay(System.currentTimeMillis()).toString() + todayKeySuffix,
            0
        )
    }

    fun getTodaySlotCount(slot: Int): Int {
        return PreferenceStore.getInstance().getInt(
            AppContextHolder.startOfDay(System.currentTimeMillis()).toString() + slotKeyPart + slot,
            0
        )
    }

    fun incrementPlatformCount(platformId: Int) {
        val count = getPlatformCount(platformId)
        PreferenceStore.getInstance().putInt(
            String.format(
                platformKeyFormat,
                platformId,
                AppContextHolder.startOfDay(System.currentTimeMillis())
            ), count + 1
        )
    }

    fun incrementPlatformSlotCount(platformId: Int, slotStr: String) {
        val count = getPlatformSlotCount(platformId, slotStr)
        PreferenceStore.getInstance().putInt(
            String.format(
                platformSlotKeyFormat,
                platformId,
                AppContextHolder.startOfDay(System.currentTimeMillis()),
                slotStr
            ), count + 1
        )
    }

    /**
     * Example: with day start D and 3 stored under D followed by the suffix, the getter returns 3
     * and 4 is written back under the same key.
     */
    fun incrementTodayCount() {
        val count = getTodayCount()
        PreferenceStore.getInstance().putInt(
            AppContextHolder.startOfDay(System.currentTimeMillis()).toString() + todayKeySuffix,
            count + 1
        )
    }

    fun incrementTodaySlotCount(slot: Int) {
        val count = getTodaySlotCount(slot)
        PreferenceStore.getInstance().putInt(
            AppContextHolder.startOfDay(System.currentTimeMillis()).toString() + slotKeyPart + slot,
            count + 1
        )
    }

}
