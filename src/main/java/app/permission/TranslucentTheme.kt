package app.permission

import android.app.Activity

/** Whether the activity's theme makes its window translucent or floating (Android 8.0 refuses a fixed orientation then). */
fun hasTranslucentTheme(activity: Activity): Boolean {
    val attrs = activity.obtainStyledAttributes(
        intArrayOf(android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating)
    )
    try {
        return attrs.getBoolean(0, false) || attrs.getBoolean(1, false)
    } finally {
        attrs.recycle()
    }
}
