/*
 * Holds the launch screen's state flow and decides whether a splash screen or a splash ad may be
 * shown. The flow starts as ReadyState if the initializer reports that launch is ready, and as
 * IdleState otherwise; state exposes the same flow. Each splash decision combines the cold-launch
 * flag or a needSplash argument with app flags, and makes sure the ad manager is initialized
 * before reading them.
 */
package com.b.w.mobile.ui.core.launcher

import android.app.Application
import androidx.lifecycle.ApplicationLifecycleObserver
import channel.ChannelConfig
import com.b.w.mobile.ui.core.BaseViewModel
import Deee9695Dee.AppConfigManager
import app.detect.AppFlags
import guard.AdManager2
import kotlinx.coroutines.flow.MutableStateFlow
import launch.AppInitializer
import prefs.PreferenceStore
import app.text2.StringDecoder

class LauncherViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Created lazily, so the readiness check runs on the first access of stateFlow or state, not
     * when the view model is built.
     */
    val stateFlow: MutableStateFlow<LauncherState> by lazy {
        MutableStateFlow<LauncherState>(
            if (AppInitializer.checkLaunchReady()) {
                LauncherState.ReadyState
            } else {
                LauncherState.IdleState
            }
        )
    }
    val state: MutableStateFlow<LauncherState> get() = stateFlow

    /**
     * Read once at construction, with a default of true when no value is stored; later preference
     * writes do not update this field.
     */
    var needSplash =
        PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), true)
    val isColdLaunch: Boolean = ApplicationLifecycleObserver.Companion.isColdLaunch()
    /**
     * Returns true only on a cold launch when ads are enabled, the app is not ad-free and review
     * mode is off; if any check fails, it returns false.
     */
    fun shouldShowColdSplash(): Boolean {
        if (isColdLaunch) {
            AdManager2.getInstance().ensureInitialized()
            if (AppFlags.isAdEnabled()) {
                AdManager2.getInstance().ensureInitialized()
                if (!AppFlags.isAdFree()) {
                    AdManager2.getInstance().ensureInitialized()
                    if (!AppFlags.isReviewMode()) {
                        return true
                    }
                }
            }
        }
        return false
    }

    fun shouldShowColdSplashAd(): Boolean {
        if (isColdLaunch) {
            AdManager2.getInstance().ensureInitialized()
            if (AppFlags.isAdEnabled()) {
                AdManager2.getInstance().ensureInitialized()
                if (!AppFlags.isAdFree()) {
                    AdManager2.getInstance().ensureInitialized()
                    if (!AppFlags.isReviewMode()) {
                        return true
                    }
                }
            }
        }
        return false
    }

    fun shouldShowSplashAd(
        needSplash: Boolean
    ): Boolean {
        if (needSplash) {
            AdManager2.getInstance().ensureInitialized()
            if (AppFlags.isAdEnabled()) {
                AdManager2.getInstance().ensureInitialized()
                if (!AppFlags.isReviewMode()) {
                    AdManager2.getInstance().ensureInitialized()
                    if (!AppFlags.isAdFree()) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Unlike shouldShowSplashAd, this returns true if any one of three sources allows it: ads are
     * enabled, the channel matches, or the remote config's pureShowAd is true. A null config
     * counts as false.
     */
    fun isSplashAdAllowed(
        needSplash: Boolean,
    ): Boolean {
        if (!needSplash) {
            return false
        }
        AdManager2.getInstance().ensureInitialized()
        return AppFlags.isAdEnabled() ||
                ChannelConfig.getChannel() == StringDecoder.decode("", "") ||
                AppConfigManager.getConfig()?.pureShowAd == true
    }

    fun clearNeedSplash() {
        PreferenceStore.getInstance().putBoolean(KEY_NEED_SPLASH, false)
    }

    companion object {
        @JvmField
        val KEY_PRIVACY_AGREED = StringDecoder.decode("", "")
        @JvmField
        val KEY_SPLASH_SHOWN = StringDecoder.decode("", "")
        @JvmField
        val KEY_LAST_SPLASH = StringDecoder.decode("", "")
        @JvmField
        val KEY_NEED_SPLASH = StringDecoder.decode("", "")
    }
}
