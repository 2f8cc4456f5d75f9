package com.b.w.mobile.ui.core

/** Page events of the base screens, logged by [analytics.Analytics]. */
typealias AnalyticsTracker = analytics.Analytics
