package battery

import app.text2.StringDecoder

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager

object BatteryReflector {
    // Reads the capacity reflectively; returns 0 on any failure
    @SuppressLint("PrivateApi")
    fun readCapacity(context: Context): Int {
        return try {
            val mPowerProfile = Class.forName(StringDecoder.decode("", "")).getConstructor(Context::class.java).newInstance(context)

            val capacity = Class.forName(StringDecoder.decode("", "")).getMethod(StringDecoder.decode("", "")).invoke(mPowerProfile) as Double

            capacity.toInt()

        } catch (exception: Exception) {
            0
        }
    }

    // Reads the battery's health (a BatteryManager.BATTERY_HEALTH_* code) from the last battery broadcast; 0 when there is none
    fun readHealth(context: Context): Int {
        val intent = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)) ?: return 0
        return intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0)
    }
}
