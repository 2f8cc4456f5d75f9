/*
 * Calls BaseLauncherActivity.onLaunchDone on both task success and failure, so the launcher moves
 * on the same way either way.
 */
package neo.android.ctscroge.tjb.launch

import task.ServerTaskParams

class LaunchTaskCallback(
    private val activity: BaseLauncherActivity
) : ServerTaskParams {
    override fun onSuccess() {
        BaseLauncherActivity.onLaunchDone(activity)
    }

    override fun onFailure() {
        BaseLauncherActivity.onLaunchDone(activity)
    }
}
