package neo.android.ctscroge.tjb

import ad.base.AppContextHolder
import android.app.Application
import androidx.lifecycle.ApplicationLifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import app.permission.AppContext
import app.provider.ContextHolder
import app.text2.StringDecoder
import appcore.ActivityTracker
import com.tencent.mmkv.MMKV
import logging.LogManager
import startup.AppInitializer
import storage.MmkvStore
import storage.PreferenceStore
import toast.ToastUtils

/**
 * The application: sets up what every screen reads (the context holders, the preference store, the log, toasts,
 * the activity tracker and the foreground watcher); the init that waits for the user's consent runs at once when
 * the consent is already stored, else when the launcher stores it ([onConsentStored]).
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        AppContext.setAppContext(this)
        AppContextHolder.setAppContext(this)
        AppContextHolder.setConfig(AppContextHolder.getDefaultConfig())
        ContextHolder.instance.context = this

        // Preferences first (the launcher reads the consent flag as it starts): the store AppStarter.onTerminate sets up
        MMKV.initialize(this, filesDir.absolutePath + StringDecoder.decode("", ""))
        PreferenceStore.setStore(MmkvStore(MMKV.mmkvWithID(StringDecoder.decode("", ""), MMKV.MULTI_PROCESS_MODE)))

        LogManager.setConfig(LogManager.LogConfig().apply {
            printable = false
        })
        ToastUtils.init(this)
        registerActivityLifecycleCallbacks(ActivityTracker.getCallbacks())
        ProcessLifecycleOwner.get().lifecycle.addObserver(ApplicationLifecycleObserver.SINGLETON)

        if (AppInitializer.checkLaunchReady()) {
            onConsentStored()
        }
    }

    /** The init that waits for the user's consent (once per process). */
    fun onConsentStored() {
        if (consentInitDone) return
        consentInitDone = true
    }

    private var consentInitDone = false
}
