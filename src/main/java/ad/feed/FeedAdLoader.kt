/*
 * Requests feed ads through the TTAdSdk ad manager, keeps every returned ad, and renders each one.
 * loadAd builds the slot and passes this object as the FeedAdListener. onFeedAdLoad stores the
 * ads, attaches an ExpressRenderListener to each one with the position at the same index in
 * adPositionList, then calls render. That listener wraps its ad in an ExpressFeedAd and forwards
 * click, show and render-success events to the injected callbacks, and destroy releases the stored
 * ads.
 */
package ad.feed

import ad.base.AppContextHolder
import ad.base.MessageBuilder
import ad.log.AdLog
import ad.text.AdLoader
import ad.text.FeedCloseListener
import ad.text.FeedEventListener
import app.text2.StringDecoder
import android.view.View
import com.baidu.mobads.sdk.api.RequestParameters
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.qq.e.ads.cfg.DownAPPConfirmPolicy
import com.qq.e.ads.cfg.VideoOption

internal class FeedAdLoader(
    private val adPositionList: List<Int>,
    val onOtherAdRenderCallback: FeedCloseListener,
    private val onOtherAdEventListener: FeedEventListener,
) : AdLoader, TTAdNative.FeedAdListener {
    private val codeId: String = ""
    /**
     * Lazy, so the current activity is read on the first loadAd rather than at construction.
     */
    private val adNative: TTAdNative by lazy {
        TTAdSdk.getAdManager().createAdNative(AppContextHolder.config().activityProvider?.getCurrentActivity())
    }
    /**
     * Holds every ad delivered to onFeedAdLoad so destroy can release them.
     */
    private val adList by lazy { mutableListOf<TTFeedAd>() }

    override fun destroy() {
        adList.forEach { it.destroy() }
    }

    override fun loadAd() {
        val devicePara = AppContextHolder
        // Screen width minus a 28dp margin, converted to dp: if dpToPx scales by 3, a 1080px
        // screen gives 1080 - 84 = 996px, which is 332dp.
        val expressWidth = devicePara.pxToDp(devicePara.getScreenWidth() - devicePara.dpToPx(28f))
        // Only the width is fixed, and each request asks for a single ad.
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setExpressViewAcceptedSize(expressWidth, 0f)
            .setAdCount(1)
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    //设置期望业务关联的声音大小
                    .setVolume(.7f)
                    //设置竞胜通知
                    .setBidNotify(true)
                    .setExtraObject(
                        StringDecoder.decode("", ""),
                        VideoOption.Builder()
                            .setAutoPlayMuted(true)
                            .setAutoPlayPolicy(1)
                            .build(),
                    )
                    .setExtraObject(
                        StringDecoder.decode("", ""),
                        RequestParameters.Builder().downloadAppConfirmPolicy(2).build()
                    )
                    .setExtraObject(StringDecoder.decode("", ""),true)
                    .setExtraObject(StringDecoder.decode("", ""),1000)
                    .setExtraObject(StringDecoder.decode("", ""),2000)
                    .setExtraObject(StringDecoder.decode("", ""),DownAPPConfirmPolicy.NOConfirm)
                    .build()
            )
            .build()

        // Results arrive later on this object's onError or onFeedAdLoad.
        adNative.loadFeedAd(adSlot, this)
    }

    override fun onError(
        code: Int,
        message: String,
    ) {
        // Failures are only logged, and neither callback is notified.
        AdLog.w(MessageBuilder.buildMessage("", "", StringBuilder(), code))
    }

    override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
        AdLog.w(StringDecoder.decode("", "") + ads)
        // A null list is ignored, and ads are stored before rendering so destroy also covers ads
        // that never render.
        ads?.also { adList.addAll(it) }
        // adPositionList is indexed by ad index, so it needs at least as many entries as returned
        // ads; with setAdCount(1), one entry is enough.
        ads?.forEachIndexed { index: Int, tTFeedAd: TTFeedAd ->
            tTFeedAd.setExpressRenderListener(ExpressRenderListener(adPositionList[index], tTFeedAd))
            tTFeedAd.render()
        }
    }

    /**
     * Inner, so it can reach the loader's callbacks; one instance is created per ad, bound to that
     * ad's position.
     */
    inner class ExpressRenderListener(private val feedPosition: Int, private val nativeAd: TTFeedAd) :
        MediationExpressRenderListener {
        /**
         * Built once per listener, so the click, show and render callbacks all pass the same
         * wrapper.
         */
        private val adWrapper = ExpressFeedAd(nativeAd)

        override fun onAdClick() {
            AdLog.w(StringDecoder.decode("", "") + feedPosition)
            onOtherAdEventListener.onAdClick(adWrapper)
        }

        override fun onAdShow() {
            AdLog.w(StringDecoder.decode("", "") + feedPosition)
            // Logs the eCPM that the mediation manager reports for the shown ad.
            AdLog.w(StringDecoder.decode("", "") + nativeAd.mediationManager.showEcpm.ecpm)
            onOtherAdEventListener.onAdShow(adWrapper)
        }

        /**
         * A render failure is only logged, and the position gets no callback.
         */
        override fun onRenderFail(view: View?, msg: String?, code: Int) {
            AdLog.w(StringDecoder.decode("", "") + feedPosition)
        }

        override fun onRenderSuccess(view: View, width: Float, height: Float, isExpress: Boolean) {
            AdLog.w(StringDecoder.decode("", "") + feedPosition)
            // Success goes through the render callback's onClose with the slot position and the
            // wrapper.
            onOtherAdRenderCallback.onClose(feedPosition, adWrapper)
        }
    }
}
