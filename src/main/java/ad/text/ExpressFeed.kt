package ad.text

import android.view.View

interface ExpressFeed<T> {
    fun getData(): T
    fun getView(): View?
    fun getTrackInfo(): PlatformAdConfig?
}
