/*
 * Keeps a view count in PreferenceStore under adCountKey plus TimeUtils.startOfDay of the current
 * TimeSync time, so each distinct result of that call gets its own count, which starts at 0.
 */
package app.wallet

import app.storage.PreferenceStore
import app.permission.TimeUtils
import app.response.json.TimeSync
import app.text2.StringDecoder

object AdViewCounter {
    @JvmField
    val adCountKey= StringDecoder.decode("","")
    fun getAdViewCount(): Int {
        return PreferenceStore.getInstance().getInt(adCountKey+TimeUtils.startOfDay(TimeSync.elapsedMillis()),0)
    }

    fun setAdViewCount(adViewCount: Int) {
        PreferenceStore.getInstance().putInt(adCountKey+TimeUtils.startOfDay(TimeSync.elapsedMillis()),adViewCount)
    }

    fun incrementAdViewCount(){
        PreferenceStore.getInstance().putInt(adCountKey+TimeUtils.startOfDay(TimeSync.elapsedMillis()),getAdViewCount()+1)
    }

    fun reduceAdViewCount(consumeAdSize: Int){
        // Subtracts consumeAdSize but never goes below 0: a count of 3 reduced by 5 stores 0.
        PreferenceStore.getInstance().putInt(adCountKey+TimeUtils.startOfDay(TimeSync.elapsedMillis()),Math.max(getAdViewCount()-consumeAdSize,0))
    }
}
