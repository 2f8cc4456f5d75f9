package util

import android.app.Activity
import android.content.Context

/** Whether a context can still be used for UI work (not a finishing or destroyed activity). */
object ContextChecker {
    fun isValid(context: Context?): Boolean =
        context != null && !(context is Activity && (context.isFinishing || context.isDestroyed))
}
