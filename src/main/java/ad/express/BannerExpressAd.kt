/*
 * Loads a single banner express ad through the TTAdNative SDK with mediation options, renders it,
 * and then places its view into a host container. The flow starts when onSdkReady requests the ad
 * and onNativeExpressAdLoad keeps the first result, gathers its values and calls render. A
 * successful render reports the bid from the gathered maps, while an SDK error, a failed render or
 * an empty list ends the load as failed. Once shown, show and click callbacks report platform,
 * slot and scaled eCPM, and choosing a dislike option reports the ad as closed.
 */
package ad.express

import ad.cache.AdEventListener
import ad.cache.AdLoadCallback
import ad.cache.AdSlotInfo
import ad.cache.reportAdClick
import ad.cache.reportAdShow
import ad.base.parseEcpm
import ads.error.ApiError9003
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import app.ad.baidu.AdTracker
import app.text2.StringDecoder
import com.b.w.core.detail.GatherEntry
import com.baidu.mobads.sdk.api.RequestParameters
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.qq.e.ads.cfg.DownAPPConfirmPolicy
import com.qq.e.ads.cfg.VideoOption
import java.text.DecimalFormat

class BannerExpressAd(adInfo: AdSlotInfo) : ExpressAdBase(adInfo),
    AdLoadCallback,
    TTAdNative.NativeExpressAdListener,
    TTNativeExpressAd.ExpressAdInteractionListener,
    TTAdDislike.DislikeInteractionCallback
{

    // Set in onNativeExpressAdLoad and cleared in destroy, so callbacks that arrive after destroy
    // skip their reporting.
    @JvmField
    var expressAd: TTNativeExpressAd? = null
    // Captured from the loaded ad together with gatherTtValue, and passed to reportBid only after
    // rendering succeeds.
    @JvmField
    var gatherValue: Map<*, *>? = null
    @JvmField
    var gatherTtValue: Map<*, *>? = null

    override fun doShow(activity: Activity, parentView: ViewGroup, listener: AdEventListener?) {
        AdTracker.track("", "", activity, "", "", parentView)
        val view = expressAd?.expressAdView
        // A View can have only one parent, and addView throws if the view is still attached, so it
        // is detached first when shown again.
        if (view?.parent != null) {
            (view.parent as ViewGroup).removeView(view)
        }
        expressAd?.setDislikeCallback(activity, this)
        parentView.addView(view)
    }

    override fun createAdSlot(): AdSlot {
        // One ad is requested because only the first loaded item is ever used.
        val adSlot = AdSlot.Builder()
            .setCodeId(adInfo.platformAdId)
            .setExpressViewAcceptedSize(adInfo.adWidth.toFloat(), 0f)
            .setAdCount(1)
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setVolume(0.7f)
                    .setBidNotify(true)
                    .setExtraObject(
                        StringDecoder.decode("", ""),
                        VideoOption.Builder().setAutoPlayMuted(true).setAutoPlayPolicy(1).build()
                    ).setExtraObject(
                        StringDecoder.decode("", ""),
                        RequestParameters.Builder()
                            .downloadAppConfirmPolicy(2)
                            .build()
                    ).setExtraObject(
                        StringDecoder.decode("", ""), true
                    ).setExtraObject(
                        StringDecoder.decode("", ""), 1000
                    ).setExtraObject(
                        StringDecoder.decode("", ""), 2000
                    ).setExtraObject(
                        StringDecoder.decode("", ""), DownAPPConfirmPolicy.NOConfirm
                    )
                    .build()
            ).build()

        return adSlot
    }

    // Entry point of the load; the results come back through onNativeExpressAdLoad or onError on
    // this object.
    override fun onSdkReady() {
        ttAdNative.loadBannerExpressAd(createAdSlot(), this)
    }

    override fun destroy() {
        // The base teardown runs before the SDK ad is released and the reference is dropped.
        super.destroy()
        expressAd?.destroy()
        expressAd = null
    }


    override fun onAdClicked(view: View, type: Int) {
        expressAd?.let {
            val platform = mapSdkNameToId(it.mediationManager.showEcpm.sdkName)
            val slotId = it.mediationManager?.showEcpm?.slotId
            // The eCPM falls back to 0.0 when any part of the chain is null, and is then
            // multiplied by 100, so a parsed 1.5 becomes 150.0 before formatting.
            val ecpm = DecimalFormat(StringDecoder.decode("", "")).format(
                ((it.mediationManager?.showEcpm?.ecpm?.let { ecpmText -> parseEcpm(ecpmText) } ?: 0.0) * 100).toDouble()
            )
            reportAdClick(platform, slotId, ecpm)
        }
    }

    override fun onAdShow(view: View, type: Int) {
        expressAd?.let {
            val platform = mapSdkNameToId(it.mediationManager.showEcpm.sdkName)
            val slotId = it.mediationManager?.showEcpm?.slotId
            val ecpm = DecimalFormat(StringDecoder.decode("", "")).format(
                ((it.mediationManager?.showEcpm?.ecpm?.let { ecpmText -> parseEcpm(ecpmText) } ?: 0.0) * 100).toDouble()
            )
            reportAdShow(platform, slotId, ecpm)

        }
        logEcpmInfo(expressAd?.mediationManager?.showEcpm)
    }



    override fun onRenderSuccess(view: View, width: Float, height: Float) {
        // A load counts as successful only after rendering, so the bid is reported here rather
        // than when the ad is loaded.
        reportBid(gatherTtValue, gatherValue)
    }

    override fun onRenderFail(view: View?, msg: String?, code: Int) {
        failLoad(code, msg)

    }

    override fun onError(code: Int, message: String) {
        failLoad(code, message)
    }

    override fun onNativeExpressAdLoad(expressList: MutableList<TTNativeExpressAd>?) {
        // A null list and an empty list are both treated as a load failure, without going through
        // failLoad.
        if (expressList.isNullOrEmpty()) {
            onLoadFailed(ApiError9003())
            return
        }

        expressList.first().let {
            gatherValue = GatherEntry.gather(it)
            gatherTtValue = GatherEntry.gatherTTValue(it)
            this.expressAd = it
            // The listener must be attached before render, so this object receives the render,
            // show and click callbacks.
            it.setExpressInteractionListener(this)
            it.render()
        }
    }

    override fun onSelected(position: Int, message: String?, enforce: Boolean) {
        // Any dislike option, whatever its position or enforce flag, reports the ad as closed.
        reportClosed()
    }

    // Neither showing nor cancelling the dislike dialog reports anything.
    override fun onShow() {

    }

    override fun onCancel() {

    }
}
