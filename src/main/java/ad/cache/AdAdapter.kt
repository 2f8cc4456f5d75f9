package ad.cache

import android.app.Activity
import android.view.ViewGroup

interface AdAdapter {
    /**
     * 获取广告加载成功的时间
     */
    val createdTime: Long
    fun show2(
            activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?
    )

    /** The state: 0 new, 1 loading, 2 ready, 3 show asked, 4 shown, 5 failed, 6 destroyed. */
    val adType: Int

    /** The bid price (eCPM); 0 for an ad that has none. */
    val price: Int get() = 0

    /** [show2] under the names the app's screens call it. */
    fun show(activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?) = show2(activity, parentView, flyweightShowCallback)
    fun showAd(activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?) = show2(activity, parentView, flyweightShowCallback)

    fun preload()

    /**
     * 广告销毁
     */
    fun destroy()
}
