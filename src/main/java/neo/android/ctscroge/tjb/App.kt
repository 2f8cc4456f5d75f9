package neo.android.ctscroge.tjb

import ad.base.AppContextHolder
import android.app.Application
import android.util.Log
import androidx.lifecycle.ApplicationLifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import app.permission.AppContext
import app.provider.ContextHolder
import app.text2.AppStarter
import app.text2.StringDecoder
import appcore.ActivityTracker
import coil.ImageLoader
import logging.LogManager
import coil.ImageLoaderFactory
import com.tencent.mmkv.MMKV
import startup.AppInitializer
import storage.MmkvStore
import storage.PreferenceStore
import toast.ToastUtils

/**
 * The application: sets up what every screen reads (the context holders, the preference store, the log, toasts,
 * the activity tracker and the foreground watcher); the init that waits for the user's consent runs at once when
 * the consent is already stored, else when the launcher stores it ([onConsentStored]).
 */
class App : Application(), ImageLoaderFactory {

    private val starter = AppStarter()

    override fun onCreate() {
        super.onCreate()
        // What AppStarter.onCreate does (the log, the app context), without its main-process check: that check reads
        // the process name from a file whose path is a hidden string (""), and throws (FileNotFoundException)
        LogManager.setConfig(LogManager.LogConfig().apply {
            printable = false
        })
        AppContext.setAppContext(this)
        AppContextHolder.setAppContext(this)
        AppContextHolder.setConfig(AppContextHolder.getDefaultConfig())
        ContextHolder.instance.context = this

        // Preferences first (the launcher reads the consent flag as it starts): the store AppStarter.onTerminate sets up
        MMKV.initialize(this, filesDir.absolutePath + StringDecoder.decode("", ""))
        PreferenceStore.setStore(MmkvStore(MMKV.mmkvWithID(StringDecoder.decode("", ""), MMKV.MULTI_PROCESS_MODE)))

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
        // AppStarter.onTerminate registers the activity tracker itself: keep it registered once
        unregisterActivityLifecycleCallbacks(ActivityTracker.getCallbacks())
        // It runs in the main process only, and its check (AppUtils.isMainProcess) reads the process name from a file
        // whose path is a hidden string (""): it stops there (FileNotFoundException) and the app goes on without it
        runCatching { starter.onTerminate(this) }.onFailure {
            unregisterActivityLifecycleCallbacks(ActivityTracker.getCallbacks())
            registerActivityLifecycleCallbacks(ActivityTracker.getCallbacks())
            Log.w("App", "the init after consent stopped: $it")
        }
    }

    /** Coil's image loader, as the app configures it. */
    override fun newImageLoader(): ImageLoader = starter.createConfig(this)

    private var consentInitDone = false
}
