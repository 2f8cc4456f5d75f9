package app.progress.ui

import analytics.Analytics
import toast.ToastUtils

/**
 * Shows a hidden message as a toast (`log/emitLog/track(encrypted, key, target)`; `target` is the caller's unused
 * receiver) and passes analytics events on to [Analytics]. Every EventLogger name reaches this one.
 */
object EventLogger {
    fun log(encrypted: String, key: String, target: Any?) = ToastUtils.show(encrypted, key, target)
    fun emitLog(encrypted: String, key: String, target: Any?) = ToastUtils.show(encrypted, key, target)
    fun track(encrypted: String, key: String, target: Any?) = ToastUtils.show(encrypted, key, target)
    fun trackClose(action: String) = Analytics.trackClose(action)
    fun logEvent(action: String) = Analytics.logEvent(action)
    fun logAdEvent(action: String) = Analytics.trackAdEvent(action)

    /** Kotlin name of [app.progress.ui.TextLogger]. */
    object TextLogger {
        fun log(encrypted: String, key: String, target: Any?) = app.progress.ui.TextLogger.log(encrypted, key, target)
    }
}
