package com.b.w.mobile.ui.core

import appcore.ActivityTracker

/** The app's current page, as the ad reporter asks for it. */
object Builders {
    /** The page tag of the activity on top ("" when it is none of the app's pages). */
    fun getCurrentPage(): String = (ActivityTracker.topActivity as? BaseActivity)?.getPageTag().orEmpty()
}
