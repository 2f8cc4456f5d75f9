/*
 * Sets up the main process of the app. onCreate turns off log printing and stores the Application
 * in AppContext. onTerminate then runs the rest of the setup in order: channel config, MMKV-backed
 * preferences, lifecycle tracking, the ad SDK, the ad cluster with its platform adapters, and
 * CrashReport, which depends on the channel and login state. The ad SDK reports back through
 * ReadyCallback, which may clear preferences, sets readyFlow to true and starts wallet and
 * broadcast handling. createConfig separately builds the image loader.
 */
package app.text2

import android.app.Application
import android.content.Context
import android.os.Build
import androidx.lifecycle.ApplicationLifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import ad.base.AdsFacade
import ad.base.ClusterConfig
import adlog.Logger
import adloader.AdLoader
import admanager.AdConfig
import admanager.AdManager2
import admanager.InitCallback
import ad.source.report.AdNetworkAdapter
import adrequest.AdRequestInfo
import ad.adapter.AdapterFactory
import ad.ks.config.AdWrapperFactory
import appbase.AppContext
import app.permission.AppUtils
import appcore.ActivityTracker
import Deee9695Dee.ConfigStrings
import Deee9695Dee.RewardModule
import assets.AssetReader
import baiduad.BaiduAdapter
import channelconfig.ChannelConfig
import converter.ConverterModule
import coil.ImageLoader
import coil.ComponentRegistry as NetworkOptions
import imageloader.addConverterFactory
import imageloader.networkOptions
import imageloader.setDebug
import logging.LogManager
import ad.express.PangleAdapter
import EEddd582d9d.SystemEventReceiver
import storage.MmkvStore
import storage.PreferenceStore
import app.response.json.TimeSync
import toast.ToastUtils
import app.detect.AppFlags
import app.wallet.WalletManager
import userinfo.UserIdHolder
import wechat.WechatLoginManager
import com.b.w.mobile.ui.core.R
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mmkv.MMKV
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import neo.android.ctscroge.tjb.R as AppR
import org.json.JSONObject

/**
 * 应用启动器
 *
 * 负责主进程中的各项初始化：日志、渠道配置、键值存储、
 * 基础服务、广告SDK及平台适配器、崩溃捕获（Bugly）等。
 */
class AppStarter : RewardModule {

    /**
     * Channel name held by this starter. ChannelConfig.init receives it, and the testChannel and
     * productionChannel flags compare against it.
     */
    val channel: String = StringDecoder.decode("", "")

    /**
     * Does work only in the main process, so secondary processes skip both the logging setup and
     * the global context.
     */
    override fun onCreate(app: Application) {
        if (AppUtils.isMainProcess(app)) {
            // 配置日志
            LogManager.setConfig(LogManager.LogConfig().apply {
                printable = false                    // 关闭打印
            })

            // 设置全局上下文
            AppContext.setAppContext(app)
        }
    }

    /**
     * Builds the image loader with debug off. The converter factory goes into a component
     * registry, which is then attached through the networkOptions extension before build.
     */
    override fun createConfig(context: Context): ImageLoader {
        // 创建图片加载器配置
        val builder = ImageLoader.Builder(context).setDebug(false)

        val options = NetworkOptions.Builder().apply {
            // 添加转换器工厂
            addConverterFactory(ConverterModule.ConverterFactory())
        }.build()

        builder.networkOptions = options
        return builder.build()
    }

    override fun onTerminate(app: Application) {
        // Every step below is skipped outside the main process. The order matters: MMKV must be
        // initialized before any instance is opened, and the store must be set before
        // ReadyCallback clears it.
        if (AppUtils.isMainProcess(app)) {
            // 初始化渠道配置
            val channelConfig = ChannelConfig
            channelConfig.init(app, channel)

            // 初始化腾讯MMKV键值存储
            val path = app.filesDir.absolutePath + StringDecoder.decode("", "")
            MMKV.initialize(app, path)

            // 创建应用配置存储实例
            val mmkvId = StringDecoder.decode("", "")
            // MULTI_PROCESS_MODE lets other processes of the app open the same MMKV instance.
            val cacheStorage = MMKV.mmkvWithID(mmkvId, MMKV.MULTI_PROCESS_MODE)
            PreferenceStore.setStore(MmkvStore(cacheStorage))

            // 初始化Toast工具
            ToastUtils.init(app)

            // 配置广告请求信息
            AdRequestInfo.configure(false, false, -1)

            // 注册Activity生命周期监听
            app.registerActivityLifecycleCallbacks(ActivityTracker.getCallbacks())

            // 注册应用前后台切换监听
            ProcessLifecycleOwner.get().lifecycle.addObserver(
                ApplicationLifecycleObserver.Companion.SINGLETON
            )

            // 同步时间数据
            TimeSync.refreshIfStale()

            // 打印设备信息日志
            Logger.info(StringDecoder.decode("", "") + Build.MANUFACTURER)

            // 启动广告管理
            AdManager2.manager().begin()

            // 获取启动时间
            val startTime = AppFlags.getLaunchTime()

            // 配置广告SDK
            val config = AdConfig.Builder()
                .setAppId(StringDecoder.decode("", ""))
                .apply {
                    debugMode = false
                    // testChannel is true when the resolved channel equals this starter's channel
                    // or any of five other decoded names. Otherwise it is false.
                    testChannel = this@AppStarter.channel == channelConfig.channel || StringDecoder.decode("", "") == channelConfig.channel || StringDecoder.decode("", "") == channelConfig.channel || StringDecoder.decode("", "") == channelConfig.channel || StringDecoder.decode("", "") == channelConfig.channel || StringDecoder.decode("", "") == channelConfig.channel
                }
                .setAppName(ConfigStrings.getString(R.string.AAe232ee6ee))
                .setChannel(channelConfig.channel)
                .apply {
                    // productionChannel is true only when the resolved channel differs from both
                    // one decoded name and this starter's channel.
                    productionChannel =
                        StringDecoder.decode("", "") != channelConfig.channel && this@AppStarter.channel != channelConfig.channel
                }

            // 初始化广告SDK
            AdManager2.init(app, AdConfig(config), OptionsFactory(), ReadyCallback(startTime, app))

            // 初始化广告集群
            val clusterBuilder = ClusterConfig.Builder()
                .appName(app.getString(AppR.string.AAc0147cccc))
                .channel(channelConfig.channel)
                .apply {
                    useDefaultStrategy = false
                }
                .privacyConfig(DeviceInfo())
                .activityGetter(ActivityProvider())
                .setTrackListener(RewardAdReporter())
                .apply {
                    // Loads an optional local config from an asset. If the asset is missing, its
                    // JSON is invalid, or AppContext was never set (the !! throws), the exception
                    // is swallowed and gromoreCustomLocalConfig keeps its default.
                    try {
                        val appConfig = AppContext.appContext!!
                        val content = AssetReader.readAssetText(appConfig, StringDecoder.decode("", ""))
                        gromoreCustomLocalConfig = JSONObject(String(content))
                    } catch (ignored: Exception) {
                    }
                }
            AdsFacade.init(app, ClusterConfig(clusterBuilder))

            // 注册广告平台适配器
            val facade = AdsFacade

            // Each adapter is registered under its own integer key, and each key is used once.
            facade.registerAdWorkshop(2, AdapterFactory())

            facade.registerAdWorkshop(3, BaiduAdapter())

            facade.registerAdWorkshop(5, AdWrapperFactory())

            facade.registerAdWorkshop(1002, AdNetworkAdapter())

            facade.registerAdWorkshop(1001, PangleAdapter())

            // 该渠道下仅在已登录时初始化Bugly
            val checkedChannel = StringDecoder.decode("", "")
            // Outside the checked channel, CrashReport is always initialized. Inside it, the ad
            // manager is ended and CrashReport starts only for a logged-in user.
            var initCrashReport = true
            if (checkedChannel == channelConfig.channel) {
                AdManager2.manager().end()
                initCrashReport = UserIdHolder.isLoggedIn()
            }
            if (initCrashReport) {
                // 初始化Bugly崩溃SDK
                val strategy = CrashReport.UserStrategy(app).apply {
                    // The device model is lowercased with the default locale before it is
                    // reported.
                    setDeviceModel(Build.MODEL.lowercase(Locale.getDefault()))
                    setAppChannel(channelConfig.channel)
                    setAppVersion(StringDecoder.decode("", ""))
                    setAppPackageName(StringDecoder.decode("", ""))
                }

                // 设置调试模式
                CrashReport.setIsDevelopmentDevice(app, false)

                CrashReport.initCrashReport(
                    app,
                    ConfigStrings.getString(R.string.AA7676nnnnn),
                    false,
                    strategy
                )
            }

            // 设置事件回调
            AdLoader.shared().setEventCallback(EventTracker())

            // 配置微信登录管理器
            WechatLoginManager.apply {
                // 设置授权状态
                authState = StringDecoder.decode("", "")
            }
        }
    }

    /**
     * Receives the ad SDK's completion signal. It holds the launch time captured before init so
     * that it can detect a change.
     */
    private class ReadyCallback(
        private val startTime: Long,
        private val app: Application
    ) : InitCallback {

        /**
         * Runs after AdManager2.init finishes. Stored preferences are cleared only when the launch
         * time now differs from the value read at startTime. Then readyFlow turns true, wallet
         * collectors start, the receiver is registered, and the user ID is passed to CrashReport
         * as both device ID and user ID.
         */
        override fun onInitialized() {
            // 更新广告系统状态
            AdManager2.manager().begin()
            // 启动时间变化时清除缓存
            if (startTime != AppFlags.getLaunchTime()) {
                // Clears the store set in onTerminate. For example, if startTime was 1000 and
                // getLaunchTime now returns 2000, every cached entry is removed.
                PreferenceStore.getStore().clear()
            }

            // 标记准备就绪
            AppStarter.readyFlow.value = true
            // 钱包：广告数/金额/任务数的收集与钱包配置拉取
            WalletManager.startCollectors()

            // 注册广播接收器
            SystemEventReceiver.register(app)

            AdManager2.manager().end()
            // 设置崩溃收集设备ID
            CrashReport.setDeviceId(app, UserIdHolder.getUserId())

            AdManager2.manager().end()
            // 设置崩溃收集用户ID
            CrashReport.setUserId(app, UserIdHolder.getUserId())
        }
    }

    companion object {
        /**
         * Starts false and is set to true only in ReadyCallback. Collectors therefore see false
         * until the ad SDK finishes initializing.
         */
        var readyFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    }
}
