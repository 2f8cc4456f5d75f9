/*
 * Collects the ready flow's boolean values. For true, it saves the agreed flag to the preference
 * store, copies the result onto the activity, then awaits agreement readiness. False values do
 * nothing.
 */
package neo.android.ctscroge.tjb.launch

import app.text2.StringDecoder
import kotlinx.coroutines.flow.FlowCollector
import prefs.PreferenceStore

class AgreementFlagCollector(
    private val activity: BaseLauncherActivity
) : FlowCollector<Boolean> {
    override suspend fun emit(agreed: Boolean) {
        if (agreed) {
            activity.preferences.isAgreed = PreferenceStore.getInstance().putBoolean(
                StringDecoder.decode("", ""),
                true
            )
            activity.awaitAgreementReady()
        }
    }
}
