package battery

import app.text2.StringDecoder

import android.annotation.SuppressLint
import android.content.Context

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
}
