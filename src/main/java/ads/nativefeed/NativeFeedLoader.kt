/*
 * Loads one native ad through the ATNative SDK and hands it to the caller's listeners. loadAd
 * creates the loader lazily, with this class as its network listener, and sends a request. On
 * success, onNativeAdLoaded wraps the ad and the shared adView in a NativeExpressFeed, attaches
 * listeners, renders and prepares it, then passes it to onOtherAdRenderCallback. On impressions
 * and clicks, the inner listener rebuilds the feed's trackInfo before forwarding the feed to
 * onOtherAdEventListener. The nativeAd field and the adView are shared across loads, so destroy
 * acts only on the latest ad.
 */
package ads.nativefeed

import ad.base.AppContextHolder
import ad.source.report.getAdId
import ad.source.report.getPlacementIndex
import ad.text.AdLoader
import ad.text.FeedCloseListener
import ad.text.FeedEventListener
import ad.text.PlatformAdConfig
import app.text2.StringDecoder
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeDislikeListener
import com.anythink.nativead.api.ATNativeEventListener
import com.anythink.nativead.api.ATNativeNetworkListener
import com.anythink.nativead.api.NativeAd
import logging.AdModule
import platform.PlatformRegistry

class NativeFeedLoader(
    private val adPositionList: List<Int>,
    val onOtherAdRenderCallback: FeedCloseListener,
    private val onOtherAdEventListener: FeedEventListener,

    ) : AdLoader, ATNativeNetworkListener {
    private var nativeAd: NativeAd? = null

    private val placementId = ""

    // 将聚合平台返回的 adn 名称映射为平台 id
    fun getPositionForNetwork(networkName: String): Int {
        // Each branch compares the name with a decoded string and picks a fixed registry platform.
        val platforms = when (networkName) {
            StringDecoder.decode("", "") -> PlatformRegistry.getPlatform(1)
            StringDecoder.decode("", "") -> PlatformRegistry.getPlatform(
                7
            )
            StringDecoder.decode("", "") -> PlatformRegistry.getPlatform(
                5
            )
            StringDecoder.decode("", "") -> PlatformRegistry.getPlatform(
                2
            )
            StringDecoder.decode("", "") -> PlatformRegistry.getPlatform(
                3
            )
            StringDecoder.decode("", "") -> PlatformRegistry.getPlatform(
                6
            )
            else -> null
        }
        // Names that match no branch, and platforms missing from the registry, both give 0.
        return platforms?.id?:0
    }

    /**
     * Built on first use, which is the first loadAd call; later loads reuse the same ATNative and
     * its extras.
     */
    private val nativeAdLoader by lazy {
        val nativeAdLoader = ATNative(AppContextHolder.getContext(), placementId, this)
        val localExtra = HashMap<String, Any>()
        // Width in pixels is the screen width less 28dp, as converted by dpToPx.
        localExtra[StringDecoder.decode("", "")] = AppContextHolder.getScreenWidth() - AppContextHolder.dpToPx(28f)
        localExtra[StringDecoder.decode("", "")] = 0
        localExtra[StringDecoder.decode("", "")] = -2
        nativeAdLoader.setLocalExtra(localExtra)
        nativeAdLoader
    }

    // nativeAd render target
    private val adView by lazy {
        // One view is created lazily and reused for every ad this loader renders.
        ATNativeAdView(AppContextHolder.getContext())
    }

    override fun destroy() {
        // Only the most recently loaded ad is destroyed, because each load overwrites nativeAd.
        nativeAd?.destory()
    }

    override fun loadAd() {
        nativeAdLoader.makeAdRequest()
    }

    /**
     * Failures are only logged; neither callback fires, so a caller waiting for onClose is not
     * told.
     */
    override fun onNativeAdLoadFail(error: AdError) {
        AdModule.writer.log(StringDecoder.decode("", "") + error)
    }

    override fun onNativeAdLoaded() {
        // Replaces any earlier ad without destroying it.
        nativeAd = nativeAdLoader.nativeAd
        var nativeExpressFeed = NativeExpressFeed(nativeAd, adView)
        nativeAd?.setNativeEventListener(NativeEventListener(nativeExpressFeed))
        nativeAd?.setDislikeCallbackListener(DislikeHandler())
        nativeAd?.renderAdContainer(adView, null)
        // After this, onOtherAdRenderCallback.onClose gets the first entry of adPositionList, so
        // an empty list throws IndexOutOfBoundsException.
        nativeAd?.prepare(adView, null)

        // 渲染完成，通知外部回调列表渲染
        onOtherAdRenderCallback.onClose(adPositionList[0],nativeExpressFeed)
    }

    // 广告事件监听
    inner class NativeEventListener(val expressFeed: NativeExpressFeed) : ATNativeEventListener {
        override fun onAdImpressed(adView: ATNativeAdView?, adinfo: ATAdInfo) {
            AdModule.writer.log(StringDecoder.decode("", ""))
            AdModule.writer.log(StringDecoder.decode("", "") + adinfo.ecpm)
            // When networkFirmId is 46, the position is mapped from an extInfoMap entry by
            // getPositionForNetwork; otherwise it comes from getPlacementIndex. A missing entry
            // becomes the text null through toString.
            var positionId = if (adinfo.networkFirmId  == 46) getPositionForNetwork( adinfo.extInfoMap[StringDecoder.decode("", "")].toString()) else adinfo.getPlacementIndex()
            // The same split applies here: an extInfoMap entry when networkFirmId is 46, otherwise
            // networkPlacementId.
            var appId = if (adinfo.networkFirmId == 46 ) adinfo.extInfoMap[StringDecoder.decode("", "")].toString() else adinfo.networkPlacementId
            var adId = adinfo.getAdId()
            // Throws when the registry has no platform 1002.
            var platformId =  PlatformRegistry.getPlatform(1002)?.id!!
            var significance = ""

            // trackInfo is set before onAdShow, so the listener reads this impression's values.
            expressFeed.trackInfo = PlatformAdConfig(
                positionId,
                adId,
                appId,
                platformId,
                significance,
                0
            )

            // 外部传递进来的监听
            onOtherAdEventListener.onAdShow(expressFeed)
        }

        override fun onAdClicked(view: ATNativeAdView?, atAdInfo: ATAdInfo) {
            AdModule.writer.log(StringDecoder.decode("", ""))
            // Position and appId are derived the same way as in onAdImpressed.
            var positionId = if (atAdInfo.networkFirmId  == 46) getPositionForNetwork( atAdInfo.extInfoMap[StringDecoder.decode("", "")].toString()) else atAdInfo.getPlacementIndex()
            var appId = if (atAdInfo.networkFirmId == 46 ) atAdInfo.extInfoMap[StringDecoder.decode("", "")].toString() else atAdInfo.networkPlacementId
            var adId = atAdInfo.getAdId()
            var platformId =  PlatformRegistry.getPlatform(1002)?.id!!
            var significance = ""

            // Each click overwrites the trackInfo set at impression before the click is forwarded.
            expressFeed.trackInfo = PlatformAdConfig(
                positionId,
                adId,
                appId,
                platformId,
                significance,
                0
            )
            // 外部传递进来的监听
            onOtherAdEventListener.onAdClick(expressFeed)
        }

        /**
         * Video start and end are only logged, and onAdVideoProgress ignores progress.
         */
        override fun onAdVideoStart(p0: ATNativeAdView?) {
            AdModule.writer.log(StringDecoder.decode("", ""))
        }

        override fun onAdVideoEnd(p0: ATNativeAdView?) {
            AdModule.writer.log(StringDecoder.decode("", ""))
        }

        override fun onAdVideoProgress(p0: ATNativeAdView?, p1: Int) {

        }
    }

    // 不喜欢时的监听
    class DislikeHandler : ATNativeDislikeListener() {
        /**
         * A close-button click does nothing here: the ad is not destroyed and no listener is told.
         */
        override fun onAdCloseButtonClick(p0: ATNativeAdView?, p1: ATAdInfo?) {
        }
    }
}
