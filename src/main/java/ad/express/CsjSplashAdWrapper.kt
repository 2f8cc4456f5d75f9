/*
 * Wraps a splash ad from the bytedance open-ad SDK as an express ad: onSdkReady builds an AdSlot
 * and starts a load with a 30-second timeout, the SDK calls back into this object, and doShow
 * attaches the loaded splash view to the caller's container. splashAd holds the current ad. The
 * first successful load reports a bid. Later loads replace the ad and keep the previous view in
 * oldSplashView, so the next doShow can detach it. While an ad is held, the show and click
 * callbacks report the network id, slot id and formatted eCPM.
 */
package ad.express

import ad.base.AppContextHolder
import ad.base.safeParseDouble
import ad.cache.AdEventListener
import ad.cache.AdRewardListener
import ad.cache.AdSlotInfo
import ad.cache.reportAdClick
import ad.cache.reportAdShow
import app.ad.baidu.AdTracker
import app.log.Logger
import app.text2.StringDecoder

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import com.b.w.core.detail.GatherEntry
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot

import java.text.DecimalFormat

/**
 * 穿山甲开屏广告实现
 */
class CsjSplashAdWrapper(adInfo: AdSlotInfo) :
    ExpressAdWrapper(adInfo),
    AdRewardListener,
    TTAdNative.CSJSplashAdListener,
    CSJSplashAd.SplashAdListener {

    /**
     * Current loaded ad; null until the first load succeeds, and null again after destroy.
     */
    @JvmField
    var splashAd: CSJSplashAd? = null
    /**
     * View of an ad that a later load replaced; the next doShow detaches it from its parent.
     */
    @JvmField
    var oldSplashView: View? = null

    override fun doShow(
        activity: Activity,
        parentView: ViewGroup,
        flyweightShowCallback: AdEventListener?
    ) {
        AdTracker.track("", "", activity, "", "", parentView)
        splashAd?.setSplashAdListener(this)
        // Removes the replaced ad's view before the new one is attached, so both are not left in
        // the layout.
        if (oldSplashView != null) {
            val parent = oldSplashView?.parent as ViewGroup?
            parent?.removeView(oldSplashView)
        }
        // 获取当前开屏的View
        val newSplashView = splashAd?.splashView
        val newSplashViewParent = splashAd?.splashView?.parent
        // 如果当前开屏View与传递进来的ViewGroup不一致，需要更新
        if (newSplashViewParent != parentView && newSplashView != null) {
            if (newSplashViewParent is ViewGroup?) {
                newSplashViewParent?.removeView(newSplashView)
            }
            parentView.addView(newSplashView)
        }
    }

    override fun createAdSlot(): AdSlot {
        // A width or height of 0 in adInfo means screen size, so adWidth 0 and adHeight 800
        // request screen width by 800.
        val width = if (adInfo.adWidth == 0) {
            AppContextHolder.getScreenWidth()
        } else {
            adInfo.adWidth
        }
        val height = if (adInfo.adHeight == 0) {
            AppContextHolder.getScreenHeight()
        } else {
            adInfo.adHeight
        }
        return AdSlot.Builder()
            .setCodeId(adInfo.platformAdId)
            .setImageAcceptedSize(width, height)
            .setMediationAdSlot(MediationAdSlot.Builder().build())
            .build()
    }

    override fun onSdkReady() {
        // 30秒超时拉取
        ttAdNative.loadSplashAd(createAdSlot(), this, 30000)
    }

    override fun destroy() {
        super.destroy()
        // Releases the ad's mediation resources before the reference is dropped.
        splashAd?.mediationManager?.destroy()
        splashAd = null
    }

    override fun onSplashAdClick(csjSplashAd: CSJSplashAd?) {
        val ad = splashAd
        if (ad != null) {
            val sdkName = ad.mediationManager.showEcpm.sdkName
            val adnId = mapSdkNameToId(sdkName)
            val slotId = ad.mediationManager?.showEcpm?.slotId
            val format = DecimalFormat(StringDecoder.decode("", ""))
            val ecpm = ad.mediationManager?.showEcpm?.ecpm?.let { safeParseDouble(it) } ?: 0.0
            // The eCPM string is parsed to a double, or 0.0 if absent, and scaled by 100 before
            // formatting, so "1.5" is formatted as 150.0.
            val ecpmPrice = format.format(ecpm * 100)
            reportAdClick(adnId, slotId, ecpmPrice)
        }
        // Starts a new load after each click; its success lands in the replacement branch of
        // onSplashLoadSuccess.
        onSdkReady()
    }

    override fun onSplashAdClose(csjSplashAd: CSJSplashAd?, closeType: Int) {
        reportClosed()
    }

    override fun onSplashAdShow(csjSplashAd: CSJSplashAd?) {
        val ad = splashAd
        if (ad != null) {
            val sdkName = ad.mediationManager.showEcpm.sdkName
            val adnId = mapSdkNameToId(sdkName)
            val slotId = ad.mediationManager?.showEcpm?.slotId
            val format = DecimalFormat(StringDecoder.decode("", ""))
            val ecpm = ad.mediationManager?.showEcpm?.ecpm?.let { safeParseDouble(it) } ?: 0.0
            val ecpmPrice = format.format(ecpm * 100)
            reportAdShow(adnId, slotId, ecpmPrice)
        }
        logEcpmInfo(csjSplashAd?.mediationManager?.showEcpm)
    }

    override fun onSplashLoadFail(csjAdError: CSJAdError) {
        // Load failures are reported only while no ad is held, so a failed reload keeps the
        // current ad.
        if (splashAd == null) {
            failLoad(csjAdError.code, csjAdError.msg)
        }
    }

    override fun onSplashLoadSuccess(csjSplashAd: CSJSplashAd?) {
        // Only the first loaded ad reports a bid; later ads swap in without one.
        if (splashAd == null) {
            splashAd = csjSplashAd
            reportBid(GatherEntry.gatherTTValue(csjSplashAd), GatherEntry.gather(csjSplashAd))
        } else {
            // Keeps the outgoing view for doShow to detach, then destroys the outgoing ad's
            // mediation manager.
            oldSplashView = splashAd?.splashView
            splashAd?.mediationManager?.destroy()
            splashAd = csjSplashAd
        }
    }

    override fun onSplashRenderFail(csjSplashAd: CSJSplashAd?, csjAdError: CSJAdError) {
        // Render failures are reported whether or not an ad is already held.
        failLoad(csjAdError.code, csjAdError.msg)
    }

    override fun onSplashRenderSuccess(csjSplashAd: CSJSplashAd?) {
        Logger
            .tag(StringDecoder.decode("", ""))
            .d("$this${StringDecoder.decode("", "")}")
    }
}
