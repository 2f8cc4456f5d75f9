/*
 * Reads the given context's display metrics on every call and passes status bar work on to
 * StatusBarHelper.
 */
package screen

import android.app.Activity
import android.content.Context
import statusbar.StatusBarHelper

/** Screen size and status bar helpers. */
object ScreenUtils {
    /**
     * Gives the same width as screenWidth, but as a Float for drawing math.
     */
    fun getScreenWidth(context: Context): Float = context.resources.displayMetrics.widthPixels.toFloat()
    fun screenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
    fun getStatusBarHeight(context: Context): Int = StatusBarHelper.getStatusBarHeight(context)
    fun setLightStatusBar(activity: Activity, light: Boolean) = StatusBarHelper.setLightStatusBar(activity, light)
}
