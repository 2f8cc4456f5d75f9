/*
 * Wraps an ATBannerView and also acts as its listener. The view is built in init from the current
 * activity, or from the app context when no activity is available, and is bound to the slot's
 * platformAdId. preload starts loading, doShow attaches the view to a parent, and destroy releases
 * it. Listener callbacks forward load, failure, click, show and close events to the BaseAdapter
 * report methods.
 */
package ad.source.report

import ad.base.AppContext

import ad.cache.AdEventListener
import ad.cache.AdSlotInfo
import ad.cache.ViewContainerAd

import android.app.Activity
import android.view.ViewGroup

import app.ad.baidu.AdTracker

import com.anythink.banner.api.ATBannerListener
import com.anythink.banner.api.ATBannerView
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.b.w.core.detail.GatherEntry

/**
 * Banner广告适配器
 */
class BannerAdapter(adInfo: AdSlotInfo) : BaseAdapter(adInfo), ViewContainerAd, ATBannerListener {
    /**
     * The view is null after destroy, so every later use goes through safe calls.
     */
    @JvmField
    var bannerView: ATBannerView? = null

    init {
        val config = AppContext.getConfigOrDefault()
        val activityProvider = config.currentActivityProvider
        bannerView = ATBannerView(activityProvider?.getCurrentActivity() ?: AppContext.context)

        bannerView?.setPlacementId(adInfo.platformAdId)
        bannerView?.setBannerAdListener(this)
    }

    override fun preload() {
        super.preload()

        bannerView?.loadAd()
    }

    /**
     * The price is the eCPM of the top ad from a fresh status check, and getEcpm receives null
     * once the view has been destroyed.
     */
    override val price: Int get() {
        val adStatus = bannerView?.checkAdStatus()
        return getEcpm(adStatus?.getATTopAdInfo())
    }

    override fun doShow(activity: Activity, parentView: ViewGroup, showCallback: AdEventListener?) {
        AdTracker.logInfo("", "", activity, "", "", parentView)
        // A view can have only one parent, so it is detached from any earlier container before
        // being added at full width and wrap-content height.
        if (bannerView?.parent != null) {
            val parent = bannerView?.parent
            (parent as ViewGroup).removeView(bannerView)
        }
        parentView.addView(bannerView, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ))
    }

    override fun destroy() {
        super.destroy()
        bannerView?.destroy()
        bannerView = null
    }

    override fun onBannerLoaded() {
        val info = bannerView?.checkAdStatus()?.getATTopAdInfo()
        reportLoadSuccess(info, GatherEntry.gather(bannerView), GatherEntry.getRequestId(bannerView))
    }

    override fun onBannerFailed(adError: AdError) {
        // Error codes that are not numeric are reported as 0.
        reportLoadFail(adError.code.toIntOrNull() ?: 0, adError.desc)
    }

    override fun onBannerClicked(adInfo: ATAdInfo) {
        reportAdClick(adInfo, GatherEntry.getRequestId(bannerView))
    }

    override fun onBannerShow(adInfo: ATAdInfo) {
        reportAdSourceLoad(adInfo, GatherEntry.getRequestId(bannerView))
    }

    override fun onBannerClose(adInfo: ATAdInfo) {
        reportAdClose()
    }

    /**
     * Auto-refresh results are ignored and not reported.
     */
    override fun onBannerAutoRefreshed(adInfo: ATAdInfo?) {
    }

    override fun onBannerAutoRefreshFail(adError: AdError?) {
    }
}
