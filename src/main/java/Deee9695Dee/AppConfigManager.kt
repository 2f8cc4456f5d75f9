/*
 * Keeps the app settings in memory, loading them lazily from JSON in the preference store and
 * refreshing them from a server request. fetchConfig sends the request in a process-wide lifecycle
 * scope and collects the response. On code 200 it parses the content, stores and logs it, replaces
 * config, removes shortcuts when the recall flag is 0, and posts any map app key on the bus. The
 * limit accessors fall back to defaultLimits when config is unset.
 */
package Deee9695Dee

import androidx.core.app.proto.GetAppCfg
import androidx.core.app.proto.Response
import androidx.lifecycle.ProcessLifecycleOwner
import app.device.report.CommonParamsFactory
import app.device.report.CommonRequestHolder as CommonRequest
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import logging.Logger
import app.provider.ContextHolder
import app.shortcut.ShortcutHelper
import storage.PreferenceStore
import app.text2.StringDecoder
import app.location.lifecycleScopeOf
import app.location.requestFlow
import app.location.TypeTokens

object AppConfigManager {

    /**
     * Null means nothing is loaded yet. loadConfig fills it from storage and fetchConfig
     * overwrites it. Java sees the accessors as configValue.
     */
    @get:JvmName("configValue") @set:JvmName("configValue")
    var config: AppSettings? = null

    private val CONFIG_KEY: String =
        StringDecoder.decode("", "")

    /**
     * 读取配置，内存中没有时从本地存储解析
     */
    fun loadConfig(): AppSettings? {
        // Storage is read only while config is null. If the key is absent or parsing yields null,
        // config stays null and the next call tries again.
        if (config == null) {
            val store = PreferenceStore.instance()
            val key = CONFIG_KEY
            if (store.contains(key)) {
                val json = PreferenceStore.instance().getString(key, null)
                config = json?.let { parseAppSettings(it) }
            }
        }
        return config
    }

    /** The config under the names callers use. */
    fun getConfig(): AppSettings? = loadConfig()

    /**
     * Same as fetchConfig, with a callback that does nothing.
     */
    fun fetchConfigAndPreload() = fetchConfig {}

    /**
     * 获取当前配置中的限额，没有时返回默认值
     */
    fun getLimits(): RewardConfig {
        // Reads the field directly rather than calling loadConfig, so defaults come back until
        // something has set config.
        return config?.appRewardSystem ?: defaultLimits
    }

    /** The limits and this object under the names callers use. */
    @get:JvmName("limitsValue")
    val limits: RewardConfig get() = getLimits()
    fun getAppLimitsConfig(): RewardConfig = getLimits()
    /** The limits as the notification's progress reads them (the novice reward over the coin rate). */
    fun progress(): RewardConfig = getLimits()
    val instance: AppConfigManager get() = this

    /**
     * Built once on first access and then shared by every caller that gets no config.
     */
    val defaultLimits: RewardConfig by lazy {
        RewardConfig(666, 666, 1332, 1332, 5000, listOf(5000, 10000), 100)
    }

    /**
     * True only when the value is exactly 1. A missing config or field gives false.
     */
    val isFeatureEnabled: Boolean
        get() = loadConfig()?.recallShortcutConfig?.value == 1

    /**
     * 拉取配置
     */
    fun fetchConfig(onEnd: () -> Unit) {
        val request =
            GetAppCfg.GetAppCfgRequest.newBuilder().setCommon(CommonParamsFactory.create()).build()
        val owner = ProcessLifecycleOwner.get()
        // Tied to the process lifecycle owner, so the request is not bound to any one screen.
        lifecycleScopeOf("", "", owner, owner).launch {
            val call = CommonRequest.sendRequest(
                StringDecoder.decode("", ""),
                request
            )
            val typeToken = TypeTokens.of(Response.CommonResponse::class.java)
            // A failing flow is caught and still calls onEnd, so the error never reaches the
            // caller.
            requestFlow(
                "",
                "",
                typeToken,
                call,
                typeToken
            ).catch {
                // 请求失败时忽略异常，仍告知结束
                onEnd()
            }.collect {
                // Responses with any other code skip all updates but still reach onEnd.
                if (it.code == 200) {
                    val content =
                        GetAppCfg.GetAppCfgResponse.parseFrom(it.data.value).content
                    val json = CommonRequest.encrypt(content)
                    Logger.writer.write(StringDecoder.decode("", "") + json)
                    // A null or empty result leaves both the stored and in-memory settings
                    // unchanged.
                    if (!json.isNullOrEmpty()) {
                        PreferenceStore.instance().putString(
                            StringDecoder.decode("", ""),
                            json
                        )
                        // Set before calling loadConfig, so the following reads return these fresh
                        // settings.
                        config = parseAppSettings(json)
                        // A missing config or flag counts as 0 and removes all shortcuts. A value
                        // of 2 keeps them, even though isFeatureEnabled is false.
                        val flag = loadConfig()?.recallShortcutConfig?.value ?: 0
                        if (flag == 0) {
                            ShortcutHelper.getInstance().removeAllShortcuts(ContextHolder.factory.create().requireContext())
                        }
                        val mapAppKey = loadConfig()?.mapAppKey
                        // The key is posted only when it is non-empty.
                        if (!mapAppKey.isNullOrEmpty()) {
                            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(
                                FlowBusCore::class.java
                            ).post(MapAppKey::class.java.name, MapAppKey(mapAppKey), 0L)
                        }
                    }
                }
                onEnd()
            }
        }
    }
}
