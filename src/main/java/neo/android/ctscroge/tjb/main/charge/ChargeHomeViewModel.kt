package neo.android.ctscroge.tjb.main.charge

import android.app.Application
import app.text2.StringDecoder
import com.b.w.mobile.ui.core.BaseViewModel
import storage.PreferenceStore
import kotlinx.coroutines.flow.MutableStateFlow

class ChargeHomeViewModel(application:Application) :BaseViewModel(application){



    val lastChargeTimeKey = StringDecoder.decode("", "")
    val chargeTimeKey =StringDecoder.decode("", "")
    val powerOnKey = StringDecoder.decode("", "")
    val electricityKey = StringDecoder.decode("", "")
    val chargeCountKey = StringDecoder.decode("", "")
    val moneyKey = StringDecoder.decode("", "")
    val carbonKey = StringDecoder.decode("", "")



    val chargeStateFlow by lazy { MutableStateFlow(0b011) }

    fun isPowerOn():Boolean{
      return   PreferenceStore.instance().getBoolean(powerOnKey,false)
    }



    fun getLastChargeTime():Long{
        return   PreferenceStore.instance().getLong(lastChargeTimeKey,0)
    }

    fun getChargeTime():Int{
        return   PreferenceStore.instance().getInt(chargeTimeKey,8)
    }

    fun getCarbon():Float{
        return   PreferenceStore.instance().getFloat(carbonKey,0f)
    }

    fun getChargeCount():Int{
        return   PreferenceStore.instance().getInt(chargeCountKey,0)
    }

    fun getMoney():Float{
        return   PreferenceStore.instance().getFloat(moneyKey,0f)
    }

    fun getElectricity():Float{
        return   PreferenceStore.instance().getFloat(electricityKey,0f)
    }



    fun setIsPowerOn(power: Boolean){
         PreferenceStore.instance().putBoolean(powerOnKey,power)
    }


  fun setLastChargeTime(time: Long){
         PreferenceStore.instance().putLong(lastChargeTimeKey,time)
    }

    fun setChargeTime(time: Int){
         PreferenceStore.instance().putInt(chargeTimeKey,time)
    }

    // Adds to the stored total
    fun setCarbon(carbon: Float){
         PreferenceStore.instance().putFloat(carbonKey,getCarbon() + carbon)
    }

    // Adds to the stored total
    fun setChargeCount(count: Int){
         PreferenceStore.instance().putInt(chargeCountKey,getChargeCount() + count)
    }

    // Adds to the stored total
    fun setMoney(money: Float){
         PreferenceStore.instance().putFloat(moneyKey,getMoney() + money)
    }

    // Adds to the stored total
    fun setElectricity(time: Float){
         PreferenceStore.instance().putFloat(electricityKey,getElectricity() + time)
    }


}
