package display

import android.content.Context
import screen.ScreenUtils

/** The screen's width in pixels (as [ScreenUtils.screenWidth]). */
fun getScreenWidth(context: Context): Int = ScreenUtils.screenWidth(context)
