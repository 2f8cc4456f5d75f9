/*
 * Exposes charging settings and running totals as properties backed by PreferenceStore, and keeps
 * none of their values itself. Each getter reads and each setter or add method writes under one of
 * the key fields, so every read goes back to the store. The add methods read the current total
 * through the matching getter and write the sum back, so callers pass only increments.
 */
package neo.android.ctscroge.tjb.main.charge

import android.app.Application
import app.text2.StringDecoder
import com.b.w.mobile.ui.core.BaseViewModel
import storage.PreferenceStore
import kotlinx.coroutines.flow.MutableStateFlow

class ChargeHomeViewModel(application:Application) :BaseViewModel(application){



    /**
     * Keys are computed once at construction, and each accessor must read and write a value under
     * the same key.
     */
    val lastChargeTimeKey = StringDecoder.decode("", "")
    val chargeTimeKey =StringDecoder.decode("", "")
    val powerOnKey = StringDecoder.decode("", "")
    val electricityKey = StringDecoder.decode("", "")
    val chargeCountKey = StringDecoder.decode("", "")
    val moneyKey = StringDecoder.decode("", "")
    val carbonKey = StringDecoder.decode("", "")



    /**
     * Created on first access with initial value 3, and nothing in this class changes it
     * afterwards.
     */
    val chargeStateFlow by lazy { MutableStateFlow(0b011) }

    var powerOn: Boolean
        get() {
      return   PreferenceStore.instance().getBoolean(powerOnKey,false)
    }
        set(power) {
         PreferenceStore.instance().putBoolean(powerOnKey,power)
    }



    var lastChargeTime: Long
        get() {
        return   PreferenceStore.instance().getLong(lastChargeTimeKey,0)
    }
        set(time) {
         PreferenceStore.instance().putLong(lastChargeTimeKey,time)
    }

    var chargeTime: Int
        get() {
        // Returns 8 until a value has been stored.
        return   PreferenceStore.instance().getInt(chargeTimeKey,8)
    }
        set(time) {
         PreferenceStore.instance().putInt(chargeTimeKey,time)
    }

    val carbon: Float get() {
        return   PreferenceStore.instance().getFloat(carbonKey,0f)
    }

    val chargeCount: Int get() {
        return   PreferenceStore.instance().getInt(chargeCountKey,0)
    }

    val money: Float get() {
        return   PreferenceStore.instance().getFloat(moneyKey,0f)
    }

    val electricity: Float get() {
        return   PreferenceStore.instance().getFloat(electricityKey,0f)
    }



    // Adds to the stored total
    fun addCarbon(carbon: Float){
         // The current total is read and the sum is written back, so with 1.5f stored,
         // addCarbon(0.5f) stores 2.0f.
         PreferenceStore.instance().putFloat(carbonKey,this.carbon + carbon)
    }

    // Adds to the stored total
    fun addChargeCount(count: Int){
         PreferenceStore.instance().putInt(chargeCountKey,chargeCount + count)
    }

    // Adds to the stored total
    fun addMoney(money: Float){
         // With 10f stored, addMoney(2.5f) stores 12.5f.
         PreferenceStore.instance().putFloat(moneyKey,this.money + money)
    }

    // Adds to the stored total
    fun addElectricity(time: Float){
         // The argument is added to the electricity total, not to chargeTime.
         PreferenceStore.instance().putFloat(electricityKey,electricity + time)
    }


}
