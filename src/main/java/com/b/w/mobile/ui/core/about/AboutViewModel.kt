/*
 * Reads the app's own icon, label and version name from PackageManager once, when the view model
 * is built, and exposes each one as a MutableStateFlow for an about screen to collect.
 */
package com.b.w.mobile.ui.core.about

import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import com.b.w.mobile.ui.core.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class AboutViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Declared before the flows because property initializers run in order, and the icon and label
     * flows read it.
     */
    private val applicationInfo: ApplicationInfo =
        application.packageManager.getApplicationInfo(application.packageName, PackageManager.GET_META_DATA)
    val iconFlow = MutableStateFlow(applicationInfo.loadIcon(application.packageManager))
    val labelFlow = MutableStateFlow(applicationInfo.loadLabel(application.packageManager))
    val versionFlow = MutableStateFlow(application.packageManager.getPackageInfo(application.packageName, 0).versionName)
}
