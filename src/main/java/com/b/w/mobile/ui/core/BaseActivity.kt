/*
 * Base for the app's screens. onCreate sets the bound layout, applies the orientation and
 * secure-window flag, then hands off to the subclass's initViews. onCreate, onResume, onPause and
 * back presses report page events tagged with getPageTag to AnalyticsTracker whenever
 * enableAnalytics returns true. Three dialogs are built lazily, one instance per activity, and are
 * shown on a fragment manager through show and dismiss helpers that check isAdded first.
 * configureStatusBar makes the status bar transparent and sets its icon appearance.
 */
package com.b.w.mobile.ui.core

import com.b.w.mobile.ui.core.AnalyticsTracker
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.WindowManager
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.permission.AccessGuard
import app.permission.hasTranslucentTheme
import app.text2.StringDecoder
import com.b.w.mobile.ui.core.dialog.loading.AdBLoadingDialog
import com.b.w.mobile.ui.core.dialog.loading.AdLoadingDialog
import com.b.w.mobile.ui.core.dialog.loading.LoadingDialog
import com.b.w.mobile.ui.core.dialog.loading.RemittingDialog

/**
 * A base activity for view-binding and view-model.
 * Configured for a portrait screen layout.
 */
abstract class BaseActivity : AppCompatActivity() {
    /**
     * Set in every onResume, even with analytics off, so onPause can report how long the page
     * stayed resumed.
     */
    private var resumedAtMillis: Long = 0

    private val loadingDialogLazy: Lazy<LoadingDialog> = lazy {
        LoadingDialog()
    }

    // The ad loading dialog variant depends on the configured value
    private val adLoadingDialogLazy: Lazy<BaseDialog<out ViewBinding>> = lazy {
        if (variant.VariantConfig.getVariant() == StringDecoder.decodeString("", "")) {
            AdLoadingDialog()
        } else {
            AdBLoadingDialog()
        }
    }

    private val remittingDialogLazy: Lazy<RemittingDialog> = lazy {
        RemittingDialog()
    }

    abstract val viewBinding: ViewBinding

    abstract fun initViews()

    open fun disableBackPressed(): Boolean = false

    open fun getOrientation(): Int = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

    abstract fun getPageTag(): String

    abstract fun getBaseViewModel(): BaseViewModel

    override fun onPause() {
        super.onPause()
        if (enableAnalytics()) {
            // Reports the time since the last onResume. For example, resumed at 10000 ms and
            // paused at 13500 ms reports 3500 ms. elapsedRealtime keeps counting through device
            // sleep.
            AnalyticsTracker.trackTime(
                getPageTag() + StringDecoder.decodeString("", ""),
                SystemClock.elapsedRealtime() - resumedAtMillis
            )
        }
    }

    override fun onResume() {
        super.onResume()
        resumedAtMillis = SystemClock.elapsedRealtime()
        if (enableAnalytics()) {
            AnalyticsTracker.trackStart(
                getPageTag() + StringDecoder.decodeString("", "")
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (enableAnalytics()) {
            AnalyticsTracker.trackCreate(
                getPageTag() + StringDecoder.decodeString("", "")
            )
        }
        // viewBinding is read here, right after super.onCreate, so it must already be usable;
        // initViews runs after the content view is set.
        setContentView(viewBinding.root)
        lifecycleScope
        // On Android 8.0 a translucent activity that requests a fixed orientation can throw, so
        // the request is skipped only in that case.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && hasTranslucentTheme(this)) {
            // Do nothing for orientation management
        } else {
            requestedOrientation = getOrientation()
        }
        if (AccessGuard.isAllowed) {
            // FLAG_SECURE keeps the window out of screenshots and non-secure displays.
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        initViews()
    }

    override fun onBackPressed() {
        // When back is disabled the press is swallowed entirely, and no analytics event is sent.
        if (disableBackPressed()) return
        super.onBackPressed()
        if (enableAnalytics()) {
            AnalyticsTracker.trackBack(
                getPageTag() + StringDecoder.decodeString("", "")
            )
        }
    }

    open fun enableAnalytics(): Boolean {
        return true
    }

    fun getLoadingDialog(): LoadingDialog {
        return loadingDialogLazy.value
    }

    fun getAdLoadingDialog(): BaseDialog<out ViewBinding> {
        return adLoadingDialogLazy.value
    }

    fun getRemittingDialog(): RemittingDialog {
        return remittingDialogLazy.value
    }

    fun showLoadingDialogById(@StringRes hintId: Int) {
        showLoadingDialogById(hintId, supportFragmentManager)
    }

    fun showLoadingDialogById(
        @StringRes hintId: Int,
        fragmentManager: FragmentManager
    ) {
        val hint = getString(hintId)
        showLoadingDialog(hint, fragmentManager)
    }

    fun showLoadingDialog(hint: String = "") {
        showLoadingDialog(hint, supportFragmentManager)
    }

    fun showLoadingDialog(
        hint: String = "",
        fragmentManager: FragmentManager
    ) {
        getLoadingDialog().setHint(hint)
        fragmentManager.findFragmentByTag(StringDecoder.decodeString("", ""))
        // The isAdded check stops the same fragment instance from being shown twice. The hint is
        // still updated on a dialog that is already on screen.
        if (!getLoadingDialog().isAdded) {
            getLoadingDialog().show(fragmentManager, StringDecoder.decodeString("", ""))
        }
    }

    fun dismissLoadingDialog() {
        if (getLoadingDialog().isAdded) {
            if (getLoadingDialog().isAdded) {
                // dismissAllowingStateLoss still works after onSaveInstanceState, where a plain
                // dismiss would throw.
                getLoadingDialog().dismissAllowingStateLoss()
            }
        }
    }

    fun showAdLoadingDialog() {
        // Uses the same single-instance check as the loading dialog, but always shows on
        // supportFragmentManager.
        if (!getAdLoadingDialog().isAdded) {
            getAdLoadingDialog().show(
                supportFragmentManager, StringDecoder.decodeString("", "")
            )
        }
    }


    fun dismissAdLoadingDialog() {
        if (getAdLoadingDialog().isAdded) {
            getAdLoadingDialog().dismissAllowingStateLoss()
        }
    }

    fun showRemittingDialog() {
        if (!getRemittingDialog().isAdded) {
            getRemittingDialog().show(
                supportFragmentManager,
                StringDecoder.decodeString("", "")
            )
        }
    }

    fun configureStatusBar(isDarkStatusBar: Boolean = false, showStatusBarContent: Boolean = false) {
        // Passing false lets content draw behind the status bar; passing true keeps the content
        // laid out below it.
        WindowCompat.setDecorFitsSystemWindows(window, showStatusBarContent)
        window.statusBarColor = Color.TRANSPARENT

        WindowCompat.getInsetsController(window, window.decorView)?.apply {
            show(WindowInsetsCompat.Type.statusBars())
            // Setting this to true gives dark status-bar icons for light backgrounds, which is the
            // case isDarkStatusBar selects.
            isAppearanceLightStatusBars = isDarkStatusBar
        }
    }
}
