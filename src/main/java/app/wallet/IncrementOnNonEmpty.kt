/*
 * Adds one to the stored task count by writing taskCountFlow's current value plus one to
 * preferences, but only for records with a non-empty taskPosition.
 */
package app.wallet

import app.prefs.PreferenceStore
import E0547eeEeee.TaskRecord
import app.text2.StringDecoder

object IncrementOnNonEmpty : (TaskRecord) -> Unit {
    override fun invoke(record: TaskRecord) {
        if (record.taskPosition.isNotEmpty()) {
            PreferenceStore.instance().putInt(
                StringDecoder.decode(
                    "", ""),
                WalletManager.taskCountFlow.value + 1
            )
        }
    }
}
