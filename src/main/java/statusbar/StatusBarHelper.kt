/*
 * Works on the activity's window and decor view: colour goes through window flags and
 * statusBarColor, and icon shade and layout go through systemUiVisibility bits. setStatusBarColor
 * and setLightStatusBar do the work, and most other names forward to one of them.
 */
package statusbar

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.WindowManager

/** Status bar height, colour, icon shade and visibility; every StatusBarHelper/StatusBarUtils name reaches this. */
object StatusBarHelper {

    /**
     * Looks up the platform's status_bar_height dimension by name. If that resource is not found
     * the id is 0 and the height returned is 0.
     */
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /**
     * Returns the status bar height in pixels as a Float; no unit conversion happens.
     */
    fun dpToPxFloat(context: Context): Float = getStatusBarHeight(context).toFloat()

    /** [light] = light status bar, i.e. dark icons. */
    fun setLightStatusBar(activity: Activity, light: Boolean) {
        val decor = activity.window.decorView
        // OR sets and AND with the inverted mask clears only the light flag, so every other
        // visibility bit is kept.
        decor.systemUiVisibility = if (light) {
            decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    fun setStatusBarColor(activity: Activity, color: Int, light: Boolean? = null) {
        // The window only paints statusBarColor while it draws the system bar backgrounds, so this
        // flag is added first.
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activity.window.statusBarColor = color
        // A null light leaves the icon shade as it is; applyFlags relies on that.
        light?.let { setLightStatusBar(activity, it) }
    }

    fun setColor(activity: Activity, color: Int, light: Boolean) = setStatusBarColor(activity, color, light)
    /**
     * Keeps the colour's RGB and replaces its alpha; for example, alpha 128 with 0xFF2196F3 gives
     * 0x802196F3.
     */
    fun setColor(activity: Activity, color: Int, alpha: Int, light: Boolean) =
        setStatusBarColor(activity, Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)), light)

    /** Draws the page under a transparent status bar. */
    fun setStatusBarTransparent(activity: Activity, light: Boolean) {
        val decor = activity.window.decorView
        // These layout flags let the content extend under the status bar, which is then made
        // transparent.
        decor.systemUiVisibility = decor.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        setStatusBarColor(activity, Color.TRANSPARENT, light)
    }

    fun setFullScreen(activity: Activity, fullScreen: Boolean) {
        if (fullScreen) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    /**
     * Visible means the window's full-screen flag is cleared.
     */
    fun setStatusBarVisible(activity: Activity, visible: Boolean) = setFullScreen(activity, !visible)
    fun setVisible(activity: Activity, visible: Boolean) = setStatusBarVisible(activity, visible)
    fun setStatusBar(activity: Activity, color: Int, light: Boolean) = setStatusBarColor(activity, color, light)
    fun applyFlags(activity: Activity, color: Int) = setStatusBarColor(activity, color)

    fun setStatusBarLightMode(activity: Activity, light: Boolean) = setLightStatusBar(activity, light)
    fun applyLightStatusBar(activity: Activity, light: Boolean) = setLightStatusBar(activity, light)
    fun setLightMode(activity: Activity, light: Boolean) = setLightStatusBar(activity, light)
    /**
     * The flag passes through unchanged, so true means dark icons, the same as light = true.
     */
    fun setDarkMode(activity: Activity, darkIcons: Boolean) = setLightStatusBar(activity, darkIcons)
    fun setDarkIcons(activity: Activity, darkIcons: Boolean) = setLightStatusBar(activity, darkIcons)
    fun update(activity: Activity, light: Boolean) = setLightStatusBar(activity, light)
    fun refresh(activity: Activity, light: Boolean) = setLightStatusBar(activity, light)
    fun setup(activity: Activity, light: Boolean) = setLightStatusBar(activity, light)
    fun setupStatusBar(activity: Activity, light: Boolean) = setLightStatusBar(activity, light)
    fun applyStatusBar(activity: Activity, light: Boolean) = setLightStatusBar(activity, light)
}
