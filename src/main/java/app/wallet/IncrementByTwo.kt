/*
 * Adds two to the stored task count for each reward event by writing taskCountFlow's current value
 * plus two to preferences, so 3 becomes 5.
 */
package app.wallet

import app.prefs.PreferenceStore
import E0547eeEeee.RewardEvent
import app.text2.StringDecoder

object IncrementByTwo : (RewardEvent) -> Unit {
    override fun invoke(event: RewardEvent) {
        PreferenceStore.instance().putInt(
            StringDecoder.decode(
                "", ""),
            WalletManager.taskCountFlow.value + 2
        )
    }
}
