/*
 * Wraps a GDT unified banner so the cache can preload, show and destroy it, and turns the SDK's
 * banner callbacks into the base class's bid, load, show, close and failure reports. The banner
 * view is created with the adapter, loaded by preload and placed into a container by doShow.
 * destroy releases the view and nulls the field, after which exposure and click callbacks report
 * nothing.
 */
package ad.adapter

import ad.base.AppContextHolder
import ad.cache.AdEventListener
import ad.cache.AdLoadCallback
import ad.cache.AdSlotInfo
import android.app.Activity
import android.view.ViewGroup
import app.ad.baidu.AdTracker
import app.text2.Separators
import com.b.w.core.detail.GatherEntry
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.comm.util.AdError

class GdtBannerAdapter(adInfo: AdSlotInfo) : BaseAdapter(adInfo), UnifiedBannerADListener, AdLoadCallback {
    @JvmField
    var bannerView: UnifiedBannerView? = UnifiedBannerView(AppContextHolder.getConfigOrDefault().defaultConfig?.getCurrentActivity(), adInfo.platformAdId, this)

    override fun preload() {
        super.preload()
        bannerView?.loadAD()
    }

    override fun doShow(activity: Activity, container: ViewGroup, callback: AdEventListener?) {
        AdTracker.track("", "", activity, "", "", container)
        // A View can have only one parent, and Android throws when adding one that already has a
        // parent, so the banner is first detached from any earlier container.
        if (bannerView?.parent != null) {
            (bannerView?.parent as ViewGroup).removeView(bannerView)
        }
        container.addView(bannerView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    override fun destroy() {
        super.destroy()
        bannerView?.destroy()
        bannerView = null
    }

    override fun onNoAD(error: AdError?) {
        failLoad(error?.errorCode, error?.errorMsg)
    }

    override fun onADReceive() {
        reportDefaultBid(Separators.decode("", ""), GatherEntry.gather(bannerView))
    }

    override fun onADExposure() {
        bannerView?.let { reportDefaultLoaded() }
    }

    override fun onADClosed() {
        reportClosed()
    }

    override fun onADLeftApplication() {

    }

    override fun onADClicked() {
        bannerView?.let { reportDefaultShow() }
    }
}
