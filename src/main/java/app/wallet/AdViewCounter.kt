package app.wallet

import app.storage.PreferenceStore
import app.permission.TimeUtils
import app.response.json.TimeSync
import app.text2.StringDecoder

object AdViewCounter {
    @JvmField
    val adCountKey= StringDecoder.decode("","")
    fun getAdViewCount(): Int {
        return PreferenceStore.getInstance().getInt(adCountKey+TimeUtils.floorToHour(TimeSync.elapsedMillis()),0)
    }

    fun setAdViewCount(adViewCount: Int) {
        PreferenceStore.getInstance().putInt(adCountKey+TimeUtils.floorToHour(TimeSync.elapsedMillis()),adViewCount)
    }

    fun incrementAdViewCount(){
        PreferenceStore.getInstance().putInt(adCountKey+TimeUtils.floorToHour(TimeSync.elapsedMillis()),getAdViewCount()+1)
    }

    fun reduceAdViewCount(consumeAdSize: Int){
        PreferenceStore.getInstance().putInt(adCountKey+TimeUtils.floorToHour(TimeSync.elapsedMillis()),Math.max(getAdViewCount()-consumeAdSize,0))
    }
}
