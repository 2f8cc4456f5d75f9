/*
 * Initializes the ATSDK ad SDK and maps each ad slot type to an adapter instance. onPrepare stops
 * when adKey is null or empty. Otherwise it sets network debug logging and the privacy config,
 * registers a custom map through onReset, and then calls ATSDK.init with adKey and the configured
 * appKey. Each create method returns a new adapter for the given slot, and several slot types
 * share the native or interstitial adapter.
 */
package ad.source.report

import ad.base.AppContext

import ad.cache.AdSlotInfo
import ad.cache.BaseAd
import ad.cache.BaseAdLoader

import ad.log.AdLog

import app.text2.StringDecoder

import android.content.Context

import com.anythink.core.api.ATSDK

/**
 * 广告网络适配器
 * 用于集成广告SDK和广告展示
 */
class AdNetworkAdapter : BaseAdLoader() {
    override fun getAdType(): Int  = 1002

    companion object {
        @JvmStatic
        fun logInfo(info: String) {
            logDeviceInfo(info)
        }

        @JvmStatic
        fun logDeviceInfo(info: String) {
            // Prefixes the message with a string from StringDecoder before writing it to AdLog,
            // and logInfo routes here as well.
            AdLog.info(StringDecoder.getString("", "") + info)
        }
    }

    override fun onPrepare(context: Context) {
        if (adKey.isNullOrEmpty()) {
            return
        }

        val appConfig = AppContext.getConfigOrDefault()

        ATSDK.setNetworkLogDebug(appConfig.debugMode)
        // Integration checking and test-mode device info run only in debug mode, and the device
        // info text is passed to logDeviceInfo.
        if (appConfig.debugMode) {
            ATSDK.integrationChecking(context)
            ATSDK.testModeDeviceInfo(context, ::logDeviceInfo)
        }
        ATSDK.setATPrivacyConfig(AdPrivacyConfig())

        // The custom map is registered before ATSDK.init so that it is already in place when
        // initialization runs.
        onReset()
        ATSDK.init(context, adKey, appConfig.deviceInfo.appKey)
    }

    override fun onReset() {
        val map = HashMap<String, String>()
        val deviceInfo = AppContext.getConfigOrDefault()
        val deviceInfo_sdk_version = deviceInfo?.sdkVersion
        val deviceInfo_device_appId = deviceInfo.deviceInfo.appId
        // The first value joins sdkVersion and appId with an underscore, so sdkVersion 3.1 with
        // appId 42 gives 3.1_42.
        val app_version =
            deviceInfo_sdk_version + "_" + deviceInfo_device_appId
        map.put(StringDecoder.getString("", ""), app_version)
        map.put(StringDecoder.getString("", ""), deviceInfo.deviceInfo.appSecret)
        map.put(StringDecoder.getString("", ""), deviceInfo.deviceInfo.channel)
        map.put(StringDecoder.getString("", ""), deviceInfo.deviceInfo.appId)
        val tag = StringDecoder.getString("", "")


        AdLog.tag(tag).info(StringDecoder.getString("", "") + deviceInfo.deviceInfo.channel)
        // The map holds four entries whose keys come from StringDecoder, and the channel is logged
        // under a decoded tag before the map is passed to the SDK.
        ATSDK.initCustomMap(map)
    }

    /**
     * Type 600 slots get a banner, option A and type 500 share the native adapter, and type 200,
     * option B and type 300 share the interstitial adapter.
     */
    override fun createType600(adInfo: AdSlotInfo): BaseAd {
        return BannerAdapter(adInfo)
    }

    override fun createOptionA(adInfo: AdSlotInfo): BaseAd {
        return TopOnNativeAdapter(adInfo)
    }

    override fun createType500(adInfo: AdSlotInfo): BaseAd {
        return TopOnNativeAdapter(adInfo)
    }

    override fun createType200(adInfo: AdSlotInfo): BaseAd {
        return TopOnInterstitialAdapter(adInfo)
    }

    override fun createOptionB(adInfo: AdSlotInfo): BaseAd {
        return TopOnInterstitialAdapter(adInfo)
    }

    override fun createType300(adInfo: AdSlotInfo): BaseAd {
        return TopOnInterstitialAdapter(adInfo)
    }

    /**
     * Type 400 creates a rewarded video adapter and type 100 creates a splash adapter.
     */
    override fun createType400(adInfo: AdSlotInfo): BaseAd {
        return RewardVideoAdapter(adInfo)
    }

    override fun createType100(adInfo: AdSlotInfo): BaseAd {
        return SplashAdapter(adInfo)
    }
}
