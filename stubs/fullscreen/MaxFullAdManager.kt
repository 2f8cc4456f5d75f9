// Stand-in for the full-screen cover ads the maker shows over a reward ad's screen (fullscreen.MaxFullAdManager), which
// are not published: none can be shown here, so the app's checks find none and nothing opens.
package fullscreen

import android.app.Activity

object MaxFullAdManager {
    fun canShow(activity: Activity): Boolean = false

    fun show(activity: Activity, slotId: Int) {}

    fun showInterstitial(activity: Activity?, slotId: Int) {}
}
