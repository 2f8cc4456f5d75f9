package com.b.w.mobile.ui.core.wallet

import analytics.Analytics

/** The wallet screens' name for the toast helper; its track* calls go to [Analytics]. */
object ToastHelper {
    const val DEFAULT_MESSAGE = app.permission.ToastHelper.DEFAULT_MESSAGE
    const val ERROR_TAG = app.permission.ToastHelper.ERROR_TAG

    fun show(msg: CharSequence?) = app.permission.ToastHelper.show(msg)
    fun show(encrypted: String, key: String, target: Any?) = app.permission.ToastHelper.show(encrypted, key, target)
    fun trackLoad(action: String) = Analytics.trackLoad(action)
    fun trackEvent(action: String) = Analytics.trackEvent(action)
    fun trackStart(action: String) = Analytics.trackStart(action)
    fun trackError(action: String) = Analytics.trackError(action)
}
