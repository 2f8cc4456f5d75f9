/*
 * Loads one feed ad through the TTAdNative SDK, keeps it for display and reports its show, click,
 * bid and close events. Loading starts in onSdkReady with the slot built by createAdSlot, and the
 * result arrives in onFeedAdLoad or onError. For an express ad, onFeedAdLoad attaches a render
 * listener and calls render(); that listener reports the bid on success and the show and click
 * events later. doShow puts the loaded ad's view into the caller's container, and destroy releases
 * the ad.
 */
package ad.express

import ad.base.AppContextHolder
import ad.base.parseDouble
import ad.cache.AdEventListener
import ad.cache.AdShowCallback
import ad.cache.AdSlotInfo
import ad.cache.reportAdClick
import ad.cache.reportAdShow
import app.ad.baidu.AdTracker
import app.text2.StringDecoder
import ads.error.ApiError9003
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.b.w.core.detail.GatherEntry
import com.baidu.mobads.sdk.api.RequestParameters
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.qq.e.ads.cfg.DownAPPConfirmPolicy
import com.qq.e.ads.cfg.VideoOption
import java.text.DecimalFormat

/**
 * The instance is its own feed-load listener and dislike callback, so SDK results come back into
 * the methods below.
 */
class NativeFeedAd(adInfo: AdSlotInfo) : BaseAd(adInfo), AdShowCallback,
    TTAdNative.FeedAdListener,
    TTAdDislike.DislikeInteractionCallback{
    /**
     * Set in onFeedAdLoad, read by doShow and the render listener, and cleared in destroy.
     */
    var feedAd : TTFeedAd? = null


    /**
     * Both maps come from the loaded ad through GatherEntry and are only passed on to reportBid
     * when rendering succeeds.
     */
    private var gatherInfo: Map<*, *>? = null
    private var ttGatherInfo: Map<*, *>? = null

    override fun onShow() {
    }

    /**
     * The view is removed from any current parent before addView, because an Android View can have
     * only one parent and addView throws if it already has one.
     */
    override fun doShow(
        activity: Activity,
        parentView: ViewGroup,
        flyweightShowCallback: AdEventListener?
    ) {
        AdTracker.track("", "", activity, "", "", parentView)
        val expressView = feedAd?.adView
        //渲染前建议先移除adView;
        if (expressView?.parent != null) {
            (expressView.parent as ViewGroup).removeView(expressView)
        }
        //展示广告
        parentView.addView(expressView)

    }

    /**
     * Asks for a single ad at adInfo's width with a height of 0, with mediation volume 0.7, bid
     * notify on, and extra objects such as muted autoplay and download-confirm policies.
     */
    override fun createAdSlot(): AdSlot = AdSlot.Builder().setCodeId(adInfo.platformAdId)
        .setExpressViewAcceptedSize(adInfo.adWidth.toFloat(), 0F)
        .setAdCount(1)
        .setMediationAdSlot(
            MediationAdSlot.Builder()
                .setVolume(0.7F)
                .setBidNotify(true)
                .setExtraObject(
                    StringDecoder.decode("", ""),
                    VideoOption.Builder().setAutoPlayMuted(true)
                        .setAutoPlayPolicy(1)
                        .build()
                )
                .setExtraObject(
                    StringDecoder.decode("", ""),
                    RequestParameters.Builder().downloadAppConfirmPolicy(2)
                        .build()
                )
                .setExtraObject(StringDecoder.decode("", ""), true)
                .setExtraObject(StringDecoder.decode("", ""), 1000)
                .setExtraObject(StringDecoder.decode("", ""), 2000)
                .setExtraObject(StringDecoder.decode("", ""), DownAPPConfirmPolicy.NOConfirm)
                .build()
        )
        .build()

    override fun onSdkReady() {
        // The load starts only once the SDK reports ready.
        ttAdNative.loadFeedAd(createAdSlot(), this)
    }

    override fun destroy() {
        // Base cleanup runs first, then the ad is destroyed and dropped, so later callbacks that
        // use feedAd?.let do nothing.
        super.destroy()
        feedAd?.destroy()
        feedAd = null
    }

    override fun onCancel() {
    }

    override fun onSelected(p0: Int, p1: String?, p2: Boolean) {
        // Any dislike choice counts as a close, and the chosen option is not looked at.
        reportClosed()
    }

    override fun onError(p0: Int, p1: String) {
        failLoad(p0,p1)
    }

    override fun onFeedAdLoad(p0: MutableList<TTFeedAd>?) {
        // A null or empty result is a load failure with ApiError9003.
        if(p0.isNullOrEmpty()) {
            onLoadFailed(ApiError9003())
            return
        }
        p0.first().let {
            // The activity comes from the config's provider and is null when no provider is set.
            it.setDislikeCallback(AppContextHolder.getConfigOrDefault().currentActivityProvider?.getCurrentActivity(), this)
        }
        // only the first ad of the list is used
        p0.forEach {
            gatherInfo = GatherEntry.gather(it)
            ttGatherInfo = GatherEntry.gatherTTValue(it)
            feedAd = it
            // Only express-rendered ads get a render listener and render(); any other ad is stored
            // but not rendered here.
            if(feedAd?.mediationManager?.isExpress == true){
                feedAd?.setExpressRenderListener(object : MediationExpressRenderListener {
                    override fun onAdClick() {
                        feedAd?.let{
                            val bidCurSdkName = it.mediationManager.showEcpm.sdkName
                            val cur = mapSdkNameToId(bidCurSdkName)
                            val bidCurEcpm = it.mediationManager?.showEcpm?.slotId
                            val precisionFormat = DecimalFormat(StringDecoder.decode("", ""))
                            // A missing ecpm becomes 0.0. The value is multiplied by 100 before
                            // formatting, so an ecpm of 1.5 is formatted from 150.0.
                            val bidCurPrice = it.mediationManager?.showEcpm?.ecpm?.let { ecpm -> parseDouble(ecpm) } ?: 0.0
                            reportAdClick(cur,bidCurEcpm,precisionFormat.format(bidCurPrice*100))
                        }
                    }

                    override fun onAdShow() {
                        feedAd?.let{
                            val bidCurSdkName = it.mediationManager.showEcpm.sdkName
                            val cur = mapSdkNameToId(bidCurSdkName)
                            val bidCurEcpm = it.mediationManager?.showEcpm?.slotId
                            val precisionFormat = DecimalFormat(StringDecoder.decode("", ""))
                            val bidCurPrice = it.mediationManager?.showEcpm?.ecpm?.let { ecpm -> parseDouble(ecpm) } ?: 0.0
                            reportAdShow(cur,bidCurEcpm,precisionFormat.format(bidCurPrice*100))
                        }
                        // The ecpm details are logged after the show report, even when feedAd is
                        // already null.
                        logEcpmInfo(feedAd?.mediationManager?.showEcpm)
                    }

                    override fun onRenderFail(p0: View?, p1: String?, p2: Int) {
                        // A render failure is reported like a load failure, with the render code
                        // and message.
                        failLoad(p2,p1)
                    }

                    override fun onRenderSuccess(p0: View?, p1: Float, p2: Float, p3: Boolean) {
                        // The bid is reported only after rendering succeeds, using the maps
                        // gathered at load time.
                        reportBid(ttGatherInfo, gatherInfo)
                    }
                })
                feedAd?.render()
            }
            return
        }
    }
}
