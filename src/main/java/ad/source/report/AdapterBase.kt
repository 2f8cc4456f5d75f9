package ad.source.report

import ad.cache.AdBase
import ad.cache.AdSlotInfo
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATAdSourceStatusListener
import ads.error.ApiError

/**
 * Base of the TopOn ads: turns TopOn's reports (the filled network's ATAdInfo) into the AdBase events.
 * TopOn is a mediation platform, so each event carries the network that filled and its placement id.
 */
abstract class AdapterBase(adInfo: AdSlotInfo) : AdBase(adInfo) {

    /** The slot's settings. */
    val slotConfig: AdSlotInfo get() = adInfo

    /** Per-source load reports (the stand-in SDK sends none). */
    val statusListener: ATAdSourceStatusListener = object : ATAdSourceStatusListener {}

    fun getEcpm(info: ATAdInfo?): Int = info?.ecpm?.toInt() ?: 0

    /** Filled: the bid of the network that filled. */
    fun onLoaded(info: ATAdInfo?, contentMap: Map<*, *>?, requestId: String?) {
        reportBid(info.getPlacementIndex(adInfo.platformInfo?.id), info.getAdId(), getEcpm(info).toString(), contentMap, requestId)
    }
    fun reportLoadSuccess(info: ATAdInfo?, contentMap: Map<*, *>?, requestId: String?) = onLoaded(info, contentMap, requestId)

    fun onLoadFailed(code: Int, desc: String?) = failLoad(code, desc)
    fun reportLoadFail(code: Int, desc: String?) = failLoad(code, desc)
    fun onLoadError(error: ApiError) = onLoadFailed(error)

    /** Shown (the exposure). */
    fun onShown(info: ATAdInfo?, requestId: String?) {
        reportLoaded(info.getPlacementIndex(adInfo.platformInfo?.id), info.getAdId(), getEcpm(info).toString(), requestId)
    }
    fun reportAdSourceLoad(info: ATAdInfo?, requestId: String?) = onShown(info, requestId)

    /** Clicked. */
    fun onClicked(info: ATAdInfo?, requestId: String?) {
        reportShow(info.getPlacementIndex(adInfo.platformInfo?.id), info.getAdId(), getEcpm(info).toString(), requestId)
    }
    fun reportAdClick(info: ATAdInfo?, requestId: String?) = onClicked(info, requestId)
    fun reportAdSourceClick(info: ATAdInfo?, requestId: String?) = onClicked(info, requestId)

    fun onClosed() = reportClosed()
    fun reportAdClose() = reportClosed()
    fun closeAd() = reportClosed()

    fun onShowFailed(code: Int, desc: String?) = failShow(code, desc)
    fun reportVideoError(code: Int, desc: String?) = failShow(code, desc)
}

// The TopOn ads' base under the names the adapters use.
typealias BaseAdapter = AdapterBase
typealias BaseAdAdapter = AdapterBase

/** The placement id of the network that filled. */
fun ATAdInfo?.getAdId(): String = this?.networkPlacementId.orEmpty()
