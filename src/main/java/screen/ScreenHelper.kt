package screen

import android.content.Context

/** The screen's width in pixels, as an Int (ad sizes). */
object ScreenHelper {
    fun getScreenWidth(context: Context): Int = ScreenUtils.screenWidth(context)
}
