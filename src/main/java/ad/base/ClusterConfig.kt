package ad.base

import android.app.Activity
import org.json.JSONObject

/**
 * The ad cluster's settings, set once by the app at start (AdsFacade.init) and read by the workshops and ads
 * through AppContextHolder.getConfigOrDefault().
 */
class ClusterConfig(builder: Builder) {

    /** The global switches and ids the workshops read (settings / platformAdConfig / config). */
    class Settings(val isEnabled: Boolean, val userId: String, val version: String)

    /** Device ids and keys handed to the SDKs. */
    class DeviceParams(private val privacy: PrivacyConfig, val channel: String, val appId: String, val appKey: String, val appSecret: String) {
        val oaid: String get() = privacy.getOaid()
        val imei: String get() = privacy.getImei()
    }

    val appName: String = builder.appName
    val channel: String = builder.channel
    val useLocal: Boolean = builder.useDefaultStrategy
    val debugEnabled: Boolean = builder.debug
    val privacyConfig: PrivacyConfig = builder.privacyConfig
    val currentActivityProvider: CurrentActivityProvider? = builder.activityProvider
    val trackListener: TrackListener? = builder.trackListener
    val customLocalConfig: JSONObject? = builder.gromoreCustomLocalConfig
    val sdkVersion: String = builder.sdkVersion
    val settings = Settings(builder.enabled, builder.userId, builder.version)
    val deviceInfo = DeviceParams(builder.privacyConfig, builder.channel, builder.appId, builder.appKey, builder.appSecret)

    // The names the workshops read the same values under.
    val serverParams: PrivacyConfig get() = privacyConfig
    val platformAdConfig: Settings get() = settings
    val config: Settings get() = settings
    val debugMode: Boolean get() = debugEnabled
    val debug: Boolean get() = debugEnabled
    val activityProvider: CurrentActivityProvider? get() = currentActivityProvider
    val defaultConfig: CurrentActivityProvider? get() = currentActivityProvider
    val reporter: TrackListener? get() = trackListener
    val currentActivity: Activity? get() = currentActivityProvider?.getCurrentActivity()

    class Builder {
        var appName: String = ""
        var channel: String = ""
        var useDefaultStrategy: Boolean = false
        var debug: Boolean = false
        var privacyConfig: PrivacyConfig = object : PrivacyConfig() {}
        var activityProvider: CurrentActivityProvider? = null
        var trackListener: TrackListener? = null
        var gromoreCustomLocalConfig: JSONObject? = null
        var sdkVersion: String = ""
        var enabled: Boolean = true
        var userId: String = ""
        var version: String = ""
        var appId: String = ""
        var appKey: String = ""
        var appSecret: String = ""

        fun appName(name: String) = apply { appName = name }
        fun channel(channel: String) = apply { this.channel = channel }
        fun privacyConfig(config: PrivacyConfig) = apply { privacyConfig = config }
        fun activityGetter(provider: CurrentActivityProvider) = apply { activityProvider = provider }
        fun setTrackListener(listener: TrackListener) = apply { trackListener = listener }
    }
}
