/*
 * Loads a single feed ad through the Ks SDK and adds its view to a host container when shown.
 * preload requests a config feed ad with a scene capped at one ad. onFeedAdLoad keeps that ad and
 * registers this object for its interaction events. From then on, load, impression, click and
 * dislike report to the BaseAd methods. Every price is eCPM × 100, formatted by formatEcpm.
 */
package ad.ks.config

import ad.cache.AdEventListener
import ad.cache.AdShowCallback
import ad.cache.AdSlotInfo
import ads.error.ApiError9003
import android.app.Activity
import android.view.ViewGroup
import app.ad.baidu.AdTracker
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsFeedAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene

class FeedAdWrapper(adInfo: AdSlotInfo) : BaseKsAdWrapper(adInfo), KsLoadManager.FeedAdListener,
    KsFeedAd.AdInteractionListener, AdShowCallback {

    var feedAd: KsFeedAd? = null

    override fun configureBuilder(builder: KsScene.Builder): KsScene.Builder {
        // One ad per request matches onFeedAdLoad, which keeps only the first.
        return builder.adNum(1)
    }

    override fun preload() {
        super.preload()
        KsAdSDK.getLoadManager()?.loadConfigFeedAd(scene, this)
    }

    override fun onFeedAdLoad(list: MutableList<KsFeedAd>?) {

        // A null or empty result counts as a failure with ApiError9003 instead of leaving the load
        // pending.
        if (list.isNullOrEmpty()) {
            onLoadFailed(ApiError9003())
            return
        }
        // The break makes the loop act on the first element only, so one ad is stored and bid
        // once. For example, eCPM 12 reports "1200" and a null eCPM reports "0".
        for (ad in list) {
            feedAd = ad
            feedAd?.setAdInteractionListener(this)
            reportDefaultBid(formatEcpm((this.feedAd?.eCPM ?: 0) * 100))
            break
        }

    }

    override fun onError(p0: Int, p1: String?) {
        // SDK load errors pass their code and message to failLoad unchanged.
        failLoad(p0, p1)
    }

    override fun doShow(
        activity: Activity,
        parentView: ViewGroup,
        listener: AdEventListener?
    ) {
        AdTracker.checkArguments("", "", activity, "", "", parentView)
        val feedView = feedAd?.getFeedView(activity)
        // The view is first detached from any earlier parent, because an Android view can have
        // only one parent and addView throws otherwise.
        feedView?.let { view ->
            if (view.parent != null) {
                (view.parent as ViewGroup).removeView(view)
            }
        }
        parentView.addView(
            feedView, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
    }

    override fun onAdClicked() {
        reportShowPrice(formatEcpm((feedAd?.eCPM ?: 0) * 100))

    }

    override fun onDislikeClicked() {
        // A dislike is reported as a close.
        reportClosed()

    }

    override fun onDownloadTipsDialogDismiss() {
        //广告下载提示弹窗消失
    }

    override fun onDownloadTipsDialogShow() {
        //广告下载提示弹窗展示
    }

    override fun onAdShow() {
        // The impression reports the loaded price with the same eCPM × 100 formatting.
        reportLoadedPrice(formatEcpm((feedAd?.eCPM ?: 0) * 100))
    }
}
