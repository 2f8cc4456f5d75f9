/*
 * Callback that receives each raw intent ChargeReceiver gets.
 */
package battery

import android.content.Intent

interface ChargeListener {
    fun onChargeChanged(intent: Intent)
}
