/*
 * Fades the ad container to full opacity over 400 ms, calls the activity's close listener, then
 * shows the ad in that container.
 */
package neo.android.ctscroge.tjb.launch

import ads.AdFlyweight
import androidx.core.view.ViewCompat

class AdRevealAction(
    private val activity: BaseLauncherActivity,
    private val adFlyweight: AdFlyweight
) {
    suspend operator fun invoke(): Unit {
        // start() does not wait for the fade, so the ad shows while it runs.
        ViewCompat.animate(activity.binding.adContainer)
            .alpha(1f)
            .setDuration(400)
            .start()
        activity.closeListener.onClose()
        adFlyweight.show(
            activity,
            activity.binding.adContainer,
            activity
        )
    }
}
