package ad.cache

import android.app.Activity
import android.view.ViewGroup

interface AdAdapter {
    /**
     * 获取广告加载成功的时间
     */
    fun getCreatedTime(): Long
    fun show2(
            activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?
    )

    fun getAdType(): Int

    fun preload()

    /**
     * 广告销毁
     */
    fun destroy()
}
