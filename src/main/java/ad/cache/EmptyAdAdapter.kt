/*
 * Stands in for a missing ad: createdTime 0, adType NONE, preload and destroy do nothing, and
 * show2 only hands activity and view to AdTracker.
 */
package ad.cache

import app.ad.baidu.AdTracker

import android.app.Activity
import android.view.ViewGroup

class EmptyAdAdapter : AdAdapter {
    override val createdTime: Long get() {
        return 0
    }

    override fun show2(
            activity: Activity, parentView: ViewGroup,
            flyweightShowCallback: AdEventListener?
    ) {
        AdTracker.track("", "", activity, "", "", parentView)
    }

    override val adType: Int get() {
        return AdType.NONE
    }

    override fun preload() {}
    override fun destroy() {}
}
