/*
 * Wraps one item of type T with an optional View and optional PlatformAdConfig.
 */
package ad.text

import android.view.View

interface ExpressFeed<T> {
    fun getData(): T
    fun getView(): View?
    val trackInfo: PlatformAdConfig?
}
