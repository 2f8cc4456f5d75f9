/*
 * Connects the ad loader framework to the Pangle TTAdSdk with its mediation layer turned on.
 * onPrepare builds a TTAdConfig through buildConfig, initializes the SDK, then starts it and
 * reports the outcome to InitCallback. The create overrides map each slot type to a concrete
 * AdInstance wrapper, with several types sharing one wrapper class. PangleCustomController answers
 * the SDK's privacy and device-identifier queries from the current server parameters. onReset
 * pushes the user value to the mediation manager as segment info once initialized is set.
 */
package ad.express

import ad.base.AdLog
import ad.base.AppContext
import ad.cache.AdInstance
import ad.cache.AdSlotInfo
import ad.cache.BaseAdLoader
import android.content.Context
import app.text2.StringDecoder
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTCustomController
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfigUserInfoForSegment

class PangleAdapter : BaseAdLoader() {

    /**
     * Every override reads AppContext.getConfigOrDefault() on each call rather than caching it, so
     * a config change affects the SDK's next query. One flag, isPersonalizedAllowed, answers alist
     * and all four isCanUse checks.
     */
    inner class PangleCustomController : TTCustomController() {

        override fun alist(): Boolean {
            return AppContext.getConfigOrDefault().serverParams.isPersonalizedAllowed()
        }

        override fun getAndroidId(): String {
            return AppContext.getConfigOrDefault().serverParams.getAndroidId()
        }

        override fun getDevImei(): String {
            return AppContext.getConfigOrDefault().serverParams.getImei()
        }

        override fun getDevOaid(): String {
            return AppContext.getConfigOrDefault().serverParams.getOaid()
        }

        override fun getMacAddress(): String {
            return AppContext.getConfigOrDefault().serverParams.getMacAddress()
        }

        override fun isCanUseLocation(): Boolean {
            return AppContext.getConfigOrDefault().serverParams.isPersonalizedAllowed()
        }

        override fun isCanUsePhoneState(): Boolean {
            return AppContext.getConfigOrDefault().serverParams.isPersonalizedAllowed()
        }

        override fun isCanUseWifiState(): Boolean {
            return AppContext.getConfigOrDefault().serverParams.isPersonalizedAllowed()
        }

        override fun isCanUseWriteExternal(): Boolean {
            return AppContext.getConfigOrDefault().serverParams.isPersonalizedAllowed()
        }

    }

    /**
     * Builds a fresh segment object on every call, so earlier custom infos are not merged in.
     */
    override fun onReset() {
        // Skips the update while initialized is false, so the mediation manager is not touched
        // before the loader is initialized.
        if (!initialized) return

        val userInfoForSegment = MediationConfigUserInfoForSegment()
        val params = HashMap<String, String>()
        val key: String = StringDecoder.decode("", "")
        // The map holds one entry, the server user value as a string. It replaces any other
        // customInfos on the segment.
        params.put(key, AppContext.getConfigOrDefault().serverParams.getUserValue().toString())
        userInfoForSegment.customInfos = params

        // Logs gender, channel, userId, age, subChannel and userValueGroup, which this method
        // never sets, next to the customInfos it does set.
        AdLog.Logger.tag(
            StringDecoder
                .decode("", "")
        ).log(
            StringDecoder.decode(
                "",
                ""
            ) + userInfoForSegment.gender + StringDecoder.decode(
                "",
                ""
            ) + userInfoForSegment.channel + StringDecoder.decode("", "") + userInfoForSegment.userId + StringDecoder.decode(
                "",
                ""
            ) + userInfoForSegment.age + StringDecoder.decode(
                "",
                ""
            ) + userInfoForSegment.subChannel + StringDecoder.decode("", "") + userInfoForSegment.userValueGroup + StringDecoder.decode(
                "",
                ""
            ) + userInfoForSegment.customInfos
                    + "}"
        )
        TTAdSdk.getMediationManager().setUserInfoForSegment(userInfoForSegment)
    }

    /**
     * Banner slots get BannerExpressAd. Type 500 and option A share NativeFeedAd, types 200 and
     * 300 and option B share FullScreenVideoAdapter, type 400 uses RewardVideoAdapter and type 100
     * uses CsjSplashAdWrapper.
     */
    override fun createType600(adSlotInfo: AdSlotInfo): AdInstance {
        return BannerExpressAd(adSlotInfo)
    }

    override fun createType500(adSlotInfo: AdSlotInfo): AdInstance {
        return NativeFeedAd(adSlotInfo)
    }

    override fun createOptionA(adSlotInfo: AdSlotInfo): AdInstance {
        return NativeFeedAd(adSlotInfo)
    }

    override fun createType200(adSlotInfo: AdSlotInfo): AdInstance {
        return FullScreenVideoAdapter(adSlotInfo)
    }

    override fun createType300(adSlotInfo: AdSlotInfo): AdInstance {
        return FullScreenVideoAdapter(adSlotInfo)
    }

    override fun createOptionB(adSlotInfo: AdSlotInfo): AdInstance {
        return FullScreenVideoAdapter(adSlotInfo)
    }

    override fun createType400(adSlotInfo: AdSlotInfo): AdInstance {
        return RewardVideoAdapter(adSlotInfo)
    }

    override fun createType100(adSlotInfo: AdSlotInfo): AdInstance {
        return CsjSplashAdWrapper(adSlotInfo)
    }

    override fun getAdType(): Int {
        return 1001
    }

    override fun onPrepare(context: Context) {
        // The SDK is only started when an app id is configured
        if (adKey.isNullOrEmpty()) return

        val ttAdConfig = buildConfig()
        // init must run before start, because start is handed the config only through this earlier
        // call.
        TTAdSdk.init(context, ttAdConfig)

        AdLog.Logger.tag(StringDecoder.decode("", ""))
            .log(StringDecoder.decode("", ""))
        // Start runs asynchronously, and success or failure only reaches InitCallback, which logs
        // it.
        TTAdSdk.start(InitCallback())
    }

    /**
     * Both debugEnabled reads come from the same config getter. With debugEnabled true, open ADN
     * test mode and SDK debug output are both on.
     */
    fun buildConfig(): TTAdConfig {

        val configBuilder = MediationConfig.Builder()
            .setPublisherDid(AppContext.getConfigOrDefault().serverParams.getPublisherDid())
            .setOpenAdnTest(AppContext.getConfigOrDefault().debugEnabled)

        val customLocalConfig = AppContext.getConfigOrDefault().customLocalConfig
        // The custom local config is passed only when present. A null value leaves the mediation
        // builder's own setting in place.
        if (null != customLocalConfig) {
            AdLog.Logger.tag(StringDecoder.decode("", ""))
                .log(StringDecoder.decode("", ""))
            configBuilder.setCustomLocalConfig(customLocalConfig)
        }

        // The controller is created here, once per config build, and is the SDK's only source for
        // the identifiers above.
        val builder = TTAdConfig.Builder()
            .appId(adKey)
            .appName(AppContext.getConfigOrDefault().appName)
            .debug(AppContext.getConfigOrDefault().debugEnabled)
            .directDownloadNetworkType(4, 5, 3, 2)
            .supportMultiProcess(true)
            .customController(PangleCustomController())
            .useMediation(true)
            .setMediationConfig(configBuilder.build())
            .themeStatus(0)

        return builder.build()
    }

    /**
     * Does nothing except log, so a failed start leaves onPrepare's caller with no signal.
     */
    class InitCallback : TTAdSdk.Callback {
        /**
         * msg may be null, and string concatenation then adds the text "null" to the log.
         */
        override fun fail(code: Int, msg: String?) {
            AdLog.Logger.tag(
                StringDecoder
                    .decode("", "")
            )
                .log(
                    StringDecoder.decode(
                        "",
                        ""
                    ) + code + StringDecoder.decode("", "") + msg
                )
        }

        override fun success() {
            AdLog.Logger.tag(
                StringDecoder
                    .decode("", "")
            )
                .log(StringDecoder.decode("", ""))
        }
    }
}
