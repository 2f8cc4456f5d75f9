/*
 * Collects AppStarter.readyFlow into an AgreementFlagCollector. run suspends for as long as
 * collection lasts.
 */
package neo.android.ctscroge.tjb.launch

import app.text2.AppStarter

class ReadyFlowWatcher(
    private val activity: BaseLauncherActivity
) {
    suspend fun run() {
        AppStarter.readyFlow.collect(
            AgreementFlagCollector(activity)
        )
    }
}
