/*
 * Receives broadcasts and turns each intent's extras into a BatteryInfo for the listener stored in
 * batteryInfo. Capacity comes from a reflective call, not from the intent. Register the receiver
 * with the filter returned by createIntentFilter.
 */
package battery

import app.text2.StringDecoder

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

class BatteryReceiver : BroadcastReceiver() {

    interface BatteryListener {
        fun onBatteryInfo(batteryInfo:BatteryInfo)
    }

    var batteryInfo:BatteryListener? = null

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent throws here. Missing int extras default to -1.
        val health = intent!!.getIntExtra(StringDecoder.decode("", ""), -1)
        val status = intent.getIntExtra(StringDecoder.decode("", ""), -1)
        var tempsa = intent.getIntExtra(StringDecoder.decode("", ""), -1).toFloat()
        // Readings above 100 are treated as tenths, so 315 becomes 31.5. A reading of 100 or less
        // is kept as it is, including the -1 default.
        val temperature=when{
            tempsa>100->tempsa.div(10)
            else->tempsa
        }
        // Bundle.getInt returns 0 for a missing key, not -1. A null extras bundle throws.
        val current=intent.extras!!.getInt(StringDecoder.decode("", ""))
        val total=intent.extras!!.getInt(StringDecoder.decode("", ""))

        val voltage = intent.getIntExtra(StringDecoder.decode("", ""), -1)
        // Without a listener nothing is built, and the reflective capacity read is skipped.
        batteryInfo?.let { listener ->
            val capacity = readCapacity(context!!)
            listener.onBatteryInfo(
                  BatteryInfo(health,  temperature,voltage,capacity,total,current,status)
            )
        }
    }

    // Reads the capacity reflectively; falls back to 0.0 on any failure
    fun readCapacity(context: Context): Double {
        // The same decoded class name is used both to build the instance and to look up the method
        // on it.
        val className = StringDecoder.decode("", "")
        return try {
            val mPowerProfile = Class.forName(className).getConstructor(Context::class.java).newInstance(context)
            // A result that is not a Double fails the cast and falls into the catch, like any
            // other exception.
            Class.forName(className).getMethod(StringDecoder.decode("", "")).invoke(mPowerProfile) as Double
        } catch (exception: Exception) {
            exception.printStackTrace()
            0.0
        }
    }

    fun createIntentFilter(): IntentFilter {
        return IntentFilter(StringDecoder.decode("", ""))
    }
}
