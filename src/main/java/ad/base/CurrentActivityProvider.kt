/*
 * Contract for handing out the activity currently in front, or null when there is none.
 */
package ad.base

import android.app.Activity

/**
 * 提供当前的 Activity。
 */
interface CurrentActivityProvider {

    fun getCurrentActivity(): Activity?

}
