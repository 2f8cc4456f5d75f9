/*
 * Passes every broadcast intent, unchanged, to the ChargeListener given at construction. The
 * filter it builds holds a single action.
 */
package battery

import app.text2.StringDecoder

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

class ChargeReceiver(val onChargeChangedListener: ChargeListener) : BroadcastReceiver() {

    fun createIntentFilter(): IntentFilter {
        return IntentFilter().apply {
            addAction(StringDecoder.decode("", ""))

        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        onChargeChangedListener.onChargeChanged(intent)
    }
}
