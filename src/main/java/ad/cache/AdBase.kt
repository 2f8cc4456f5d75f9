/*
 * Tracks one ad slot instance through preload, bid, show, load, close and failure. It keeps a
 * numeric state, timing marks and two listener sets, and sends each step to the reporter from
 * AdStats.config() and to the registered listeners. Subclasses supply doShow and call the report
 * and fail methods as the ad network answers; preload sets the start time that later durations
 * use. Every report is keyed by a per-instance uuid, and isPlatformSupported decides which
 * argument pair carries adInfo's platform id and placement. For model ids 200, 300 and 400, an
 * ActivityTracker is registered on the Application from show2 and unregistered in reportClosed or
 * destroy.
 */
package ad.cache

import ad.base.safeParseDouble
import android.app.Activity
import android.app.Application
import android.os.SystemClock
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import app.ad.baidu.AdTracker
import AdLog.Logger
import codec.StringDecoder
import failure.ActivityDestroyedError
import ad.cache.AdError2
import ad.cache.AdStatus
import platform.PlatformFilter
import ad.cache.AdStats
import java.util.UUID
import kotlin.math.abs

/**
 * 通用广告缓存实现
 */
abstract class AdBase(val adInfo: AdSlotInfo) : AdInstance {

    /**
     * Returns the same slot info the instance was built with; callers share that object.
     */
    fun getAdData(): AdSlotInfo {
        return adInfo
    }

    /**
     * Exposes the lifecycle state number, not a separate type code, so the value changes as the ad
     * moves through preload, bid, show and failure.
     */
    override val adType: Int get() {
        return state
    }

    /**
     * Alias for createdTime, an elapsedRealtime reading that is not wall-clock time.
     */
    fun getTimestamp(): Long {
        return createdTime
    }

    /**
     * Reads bidPrice, which reportBid sets first and reportLoaded later overwrites, so the value
     * depends on which of them ran last.
     */
    override val price: Int get() {
        return bidPrice
    }

    /**
     * 广告实例创建时的时间（{@link SystemClock#elapsedRealtime()}）
     */
    override val createdTime = SystemClock.elapsedRealtime()

    /**
     * Load listeners are told once about either failure or a bid, then the set is cleared; being a
     * set, adding the same listener twice still gives one call.
     */
    private val loadCallbacks = mutableSetOf<AdErrorListener>()

    /**
     * Show listeners are never cleared, so they hear every later show, load, close and failure
     * event on this instance.
     */
    private val showCallbacks = mutableSetOf<AdEventListener>()

    /**
     * Created on first use, which is the registration in show2 or the first read of
     * visibleDuration or currentActivity; all of these reuse one tracker.
     */
    val showTimer: ActivityTracker by lazy { ActivityTracker(activityListener) }
    /**
     * The Lazy itself is kept in a field and activityListener below delegates to it, so the
     * listener object is built at most once.
     */
    private val activityListenerLazy = lazy {
        object : ActivityListener() {
            override fun onCreated(activity: Activity) {
                // Each activity creation seen by the tracker reports an ad show for this slot,
                // with model id 0 when the slot has none.
                AdStats.config().reporter?.onAdShow(adInfo.platformId, adInfo.modelId ?: 0, activity)
            }
        }
    }
    val activityListener: ActivityListener by activityListenerLazy

    /**
     * Start mark for the durations that onLoadFailed and reportBid report.
     */
    private var loadStartTime = 0L

    /**
     * Set by reportBid; reportLoaded and the failure paths measure their durations from it.
     */
    private var bidTime = 0L

    /**
     * Set by reportLoaded; reportClosed measures from it, and onShowFailed reports loadedTime
     * minus bidTime.
     */
    private var loadedTime = 0L

    /**
     * 状态：1 预加载，2 竞价成功，3 请求展示，4 加载成功，5 失败，6 已销毁
     */
    var state: Int = 0
    /**
     * Whole-number price: "12.9" parsed by safeParseDouble and then toInt gives 12.
     */
    private var bidPrice: Int = 0
    /**
     * Stored only by reportLoaded, then sent by reportClosed; reportBid's parameter of the same
     * name shadows this field and leaves it unchanged.
     */
    private var requestId: String? = null

    /**
     * 广告平台 ID
     */
    private var platformId: Int = adInfo.platformInfo!!.id

    /**
     * 广告平台上的广告 ID
     */
    private var platformAdId: String = adInfo.platformAdId.orEmpty()

    /**
     * Passed as the first argument of every reporter call and of onBidResult, linking all events
     * of this instance.
     */
    val uuid: String = UUID.randomUUID().toString()

    /**
     * Subclasses must call super so that state becomes 1 and loadStartTime is set before any bid
     * or failure measures from it.
     */
    @CallSuper
    override fun preload() {
        state = 1
        Logger.with(StringDecoder.decode("", "")).at(
            "${StringDecoder.decode("", "")}${this}${StringDecoder.decode("", "")}${uuid}"
        )
        loadStartTime = SystemClock.elapsedRealtime()
        // Supported platforms send zeros in the first pair and adInfo's platform id and placement
        // in the second; otherwise the pairs are swapped.
        if (isPlatformSupported) {
            AdStats.config().reporter?.onAdPriceReport(uuid, adInfo.platformId, adInfo.modelId ?: 0,
                0, "",
                adInfo.platformInfo!!.id, adInfo.platformAdId.orEmpty(), 0
            )
        } else {
            AdStats.config().reporter?.onAdPriceReport(uuid, adInfo.platformId, adInfo.modelId ?: 0,
                adInfo.platformInfo!!.id, adInfo.platformAdId.orEmpty(),
                0, "", 0)
        }
    }

    fun addLoadCallback(flyweightLoadCallback: AdErrorListener) {
        loadCallbacks.add(flyweightLoadCallback)
    }

    fun addShowCallback(flyweightShowCallback: AdEventListener) {
        showCallbacks.add(flyweightShowCallback)
    }

    fun onLoadFailed(adError: AdError2) {
        Logger.with(StringDecoder.decode("", "")).atError(
            "${StringDecoder.decode("", "")}${this}${adError}${StringDecoder.decode("", "")}${uuid}"
        )
        // Marks the instance failed before the listeners run, so a listener that reads adType sees
        // 5.
        state = 5
        for (callback in loadCallbacks) {
            callback.onError(adError)
        }
        // Clearing the set means a later reportBid on this instance finds no listeners to notify.
        loadCallbacks.clear()
        // 状态码与错误码绝对值按数字拼接
        val code = "${AdStatus.AD_REQUEST_FAILURE.status}${abs(adError.code)}"
        if (isPlatformSupported) {
            AdStats.config().reporter?.onAdFinish(uuid, adInfo.platformId, adInfo.modelId ?: 0,
                0, "", adInfo.platformInfo!!.id,
                adInfo.platformAdId.orEmpty(), 0,
                code.toInt(), SystemClock.elapsedRealtime() - loadStartTime, null, "")
        } else {
            AdStats.config().reporter?.onAdFinish(uuid, adInfo.platformId, adInfo.modelId ?: 0,
                adInfo.platformInfo!!.id, adInfo.platformAdId.orEmpty(),
                0, "", 0,
                code.toInt(), SystemClock.elapsedRealtime() - loadStartTime, null, "")
        }
    }

    /**
     * A null code becomes 0, and the message is passed through unchanged, possibly null.
     */
    fun failLoad(errorCode: Int?, errorMessage: String?) {
        onLoadFailed(
            AdError2(errorCode ?: 0, errorMessage)
        )
    }

    @CallSuper
    override fun show2(activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?) {
        // Tracking runs before the activity check, so it happens even when the show then fails.
        AdTracker.track("", "", activity, "", "", parentView)
        // The callback is kept for later events and also handed to doShow.
        if (null != flyweightShowCallback) {
            showCallbacks.add(flyweightShowCallback)
        }
        // Showing into a finishing or destroyed activity skips doShow and goes straight to
        // onShowFailed, leaving the state at 5 instead of 3.
        if (!activity.isFinishing && !activity.isDestroyed) {
            state = 3
            Logger.with(StringDecoder.decode("", "")).at(
                "${StringDecoder.decode("", "")}${this}${StringDecoder.decode("", "")}${uuid}"
            )
            doShow(activity, parentView, flyweightShowCallback)
        } else {
            Logger.with(StringDecoder.decode("", "")).at("${StringDecoder.decode("", "")}${hashCode()}")
            onShowFailed(ActivityDestroyedError())
        }
        val modelId = adInfo.modelId ?: 0
        // This registration runs after both branches, so the tracker is registered even when the
        // show has just failed.
        when (modelId) {
            200,
            300,
            400 -> {
                val context = AdStats.context
                if (context is Application) {
                    context.registerActivityLifecycleCallbacks(showTimer)
                }
            }
        }
    }

    abstract fun doShow(activity: Activity, parentView: ViewGroup, flyweightShowCallback: AdEventListener?)

    /**
     * Parses the price twice with the same function, so the stored and reported values match. It
     * reports status 1 with the time since preload, then notifies and clears the load listeners.
     */
    open fun reportBid(platformId: Int, adId: String, price: String, contentMap: Map<*, *>? = null, requestId: String? = null) {
        this.bidPrice = safeParseDouble(price).toInt()
        state = 2
        bidTime = SystemClock.elapsedRealtime()
        Logger.with(StringDecoder.decode("", "")).at(
            "${StringDecoder.decode("", "")}${adInfo.platformId}${this.bidPrice}" +
                    "${StringDecoder.decode("", "")}${platformId}" +
                    "${StringDecoder.decode("", "")}${adId}" +
                    "${StringDecoder.decode("", "")}${bidTime - loadStartTime}" +
                    "${StringDecoder.decode("", "")}${this}" +
                    "${StringDecoder.decode("", "")}${uuid}"
        )
        AdStats.config().reporter?.onAdFinish(uuid, adInfo.platformId, adInfo.modelId ?: 0,
            platformId,
            adId,
            adInfo.platformInfo!!.id,
            adInfo.platformAdId.orEmpty(),
            safeParseDouble(price).toInt(), 1
        , bidTime - loadStartTime, contentMap, requestId.orEmpty())
        for (cb in loadCallbacks) {
            cb.onFinished()
        }
        loadCallbacks.clear()

    }
    /**
     * On supported platforms the bid is reported with platform id 0 and an empty placement;
     * otherwise adInfo's own id and placement are used.
     */
    open fun reportDefaultBid(price: String, contentMap: Map<*, *>? = null, requestId: String? = null) {
        if (isPlatformSupported) {
            reportBid(0, "", price, contentMap, requestId)
        } else {
            reportBid( adInfo.platformInfo!!.id,
                adInfo.platformAdId.orEmpty(), price, contentMap, requestId)
        }
    }
    /**
     * Passes values straight to the reporter and changes no state, timing or listeners.
     */
    fun reportBidError(platformId: Int, platformAdId: String, price: Int,
        code0: Int, code1: Int, fullMessage: String) {
        AdStats.config().reporter?.onAdError(
            uuid,
            adInfo.platformId,
            adInfo.modelId ?: 0,
            platformId,
            platformAdId,
            price,
            code0,
            code1,
            fullMessage
        )
    }

    /**
     * Each show listener receives onAdClick, and the reporter receives onAdLoad with the parsed
     * price. On supported platforms a null platformId throws at the !! operator.
     */
    open fun reportShow(
        platformId: Int?, platformAdId: String?,
        price: String? ,
        requestId: String?= null) {
        Logger.with(StringDecoder.decode("", "")).at(
            "${StringDecoder.decode("", "")}${this}${StringDecoder.decode("", "")}${state}${uuid}"
        )
        for (cb in showCallbacks) {
            cb.onAdClick()
        }
        // The duration argument is always 0 here, unlike the load and close reports.
        if (isPlatformSupported) {
            AdStats.config().reporter?.onAdLoad(uuid, adInfo.platformId, adInfo.modelId ?: 0,
                platformId!!, platformAdId.orEmpty(),
                adInfo.platformInfo!!.id, adInfo.platformAdId.orEmpty(),
                safeParseDouble(price.orEmpty()).toInt(), 0L, requestId.orEmpty())
        } else {
            AdStats.config().reporter?.onAdLoad(uuid, adInfo.platformId, adInfo.modelId ?: 0,
                adInfo.platformInfo!!.id,
                adInfo.platformAdId.orEmpty(), 0, "",
                safeParseDouble(price.orEmpty()).toInt(), 0L, requestId.orEmpty())
        }
    }

    /**
     * Uses adInfo's own platform id and placement, so a slot without platformInfo reaches
     * reportShow with a null id.
     */
    fun reportDefaultShow(requestId: String? = null){
        reportShow(adInfo.platformInfo?.id, adInfo.platformAdId, StringDecoder.decode("", ""), requestId)
    }
    fun reportShowPrice(price: String, requestId: String? = null){
        reportShow(adInfo.platformInfo?.id, adInfo.platformAdId, price, requestId)
    }



    /**
     * Unregisters the tracker before reading visibleDuration, so the value passed to listeners is
     * the one gathered up to this point.
     */
    fun reportClosed() {
        val currentTime = SystemClock.elapsedRealtime()
        val context = AdStats.context
        if (context is Application) {
            context.unregisterActivityLifecycleCallbacks(showTimer)
        }
        Logger.with(StringDecoder.decode("", "")).at(
            "${StringDecoder.decode("", "")}${this}${StringDecoder.decode("", "")}${currentTime - loadedTime}" +
                    "${StringDecoder.decode("", "")}${state}${uuid}"
        )
        // Uses the platformId and platformAdId fields, which reportLoaded may have replaced,
        // together with the bidPrice and requestId it last stored.
        for (cb in showCallbacks) {
            cb.onBidResult(uuid, adInfo.platformId, platformId
                , platformAdId, bidPrice.toLong(), showTimer.visibleDuration, requestId.orEmpty())
        }

        if (isPlatformSupported) {
            AdStats.config().reporter?.onAdBid(uuid, adInfo.platformId, adInfo.modelId ?: 0,
                0, "",
                adInfo.platformInfo!!.id, adInfo.platformAdId.orEmpty(),
                0, 0L, requestId.orEmpty())
        } else {
            AdStats.config().reporter?.onAdBid(uuid, adInfo.platformId, adInfo.modelId ?: 0,
                adInfo.platformInfo!!.id, adInfo.platformAdId.orEmpty(),
                0, "", 0, 0L, requestId.orEmpty())
        }
    }

    /**
     * Null or empty values keep the fields from construction, so the first non-empty answer
     * replaces them and an empty one does not erase them.
     */
    fun reportLoaded(platformId: Int?, platformAdId: String?, price: String?, requestId: String? = null, ) {
        if (null != platformId) {
            this.platformId = platformId
        }
        if (!platformAdId.isNullOrEmpty()) {
            this.platformAdId = platformAdId
        }
        state = 4
        loadedTime = SystemClock.elapsedRealtime()
        Logger.with(StringDecoder.decode("", "")).at(
            "${StringDecoder.decode("", "")}${this}${StringDecoder.decode("", "")}" +
                    "${adInfo.platformId}${loadedTime - bidTime}" +
                    "${StringDecoder.decode("", "")}${platformId}" +
                    "${StringDecoder.decode("", "")}${platformAdId}" +
                    "${StringDecoder.decode("", "")}${price}" +
                    "${StringDecoder.decode("", "")}${uuid}"
        )
        // Listeners are called before bidPrice and requestId are updated below, so a listener that
        // reads price still sees the bid price.
        for (cb in showCallbacks) {
            cb.onAdShow()
        }
        var value = 0L
        // Only models 200, 300 and 400 report a visible duration; all others send 0.
        when (adInfo.modelId ?: 0) {
            200,
            300,
            400 -> {
                value = showTimer.visibleDuration
            }
        }
        this.bidPrice = safeParseDouble(price.orEmpty()).toInt()
        this.requestId = requestId

        if (isPlatformSupported) {
            AdStats.config().reporter?.onAdClose(uuid, adInfo.platformId, adInfo.modelId ?: 0,
                platformId!!, platformAdId.orEmpty(),
                adInfo.platformInfo!!.id, adInfo.platformAdId.orEmpty(), this.bidPrice, 1,
                loadedTime - bidTime, value, showTimer.currentActivity, requestId.orEmpty())
        } else {
            // Unlike the other branches, a missing platformInfo gives 0 here instead of throwing.
            AdStats.config().reporter?.onAdClose(uuid, adInfo.platformId, adInfo.modelId ?: 0,
                adInfo.platformInfo?.id?: 0, adInfo.platformAdId.orEmpty(), 0, "",
                this.bidPrice, 1, loadedTime - bidTime, value, showTimer.currentActivity, requestId.orEmpty())
        }
    }

    fun reportDefaultLoaded( requestId: String? = null) {
        reportLoaded(adInfo.platformInfo?.id, adInfo.platformAdId, StringDecoder.decode("", ""), requestId)
    }
    fun reportLoadedPrice(price :String, requestId :String? = null) {
        reportLoaded(adInfo.platformInfo?.id,adInfo.platformAdId,price,requestId)
    }

    /**
     * Show listeners hear the error but are kept. The reporter gets the render-failure status,
     * price 0 and no activity.
     */
    fun onShowFailed(adError: AdError2) {
        state = 5
        Logger.with(StringDecoder.decode("", "")).at(
            "${StringDecoder.decode("", "")}${hashCode()}" +
                    "${StringDecoder.decode("", "")}${SystemClock.elapsedRealtime() - bidTime}" +
                    "${StringDecoder.decode("", "")}${adError}" +
                    "${StringDecoder.decode("", "")}${uuid}"
        )
        for (cb in showCallbacks) {
            cb.onAdError(adError)
        }
        if (isPlatformSupported) {
            AdStats.config().reporter?.onAdClose(uuid, adInfo.platformId, adInfo.modelId ?: 0,
                0, "",
                adInfo.platformInfo!!.id, adInfo.platformAdId.orEmpty(),
                0, AdStatus.AD_RENDER_FAILURE.status, loadedTime - bidTime, 0L, null, "")
        } else {
            AdStats.config().reporter?.onAdClose(uuid, adInfo.platformId, adInfo.modelId ?: 0,
                adInfo.platformInfo!!.id, adInfo.platformAdId.orEmpty(),
                0, "", 0, AdStatus.AD_RENDER_FAILURE.status, loadedTime - bidTime, 0L, null, "")
        }

    }

    /**
     * Same mapping as failLoad: a null code becomes 0.
     */
    fun failShow(errorCode: Int?, errorMessage: String?) {
        onShowFailed(AdError2(errorCode ?: 0, errorMessage))
    }

    /**
     * Subclasses must call super so that state becomes 6 and the tracker is unregistered from the
     * Application.
     */
    @CallSuper
    override fun destroy() {
        state = 6
        Logger.with(StringDecoder.decode("", ""))
            .at("${StringDecoder.decode("", "")}${this}${StringDecoder.decode("", "")}${uuid}")
        val context = AdStats.context
        if (context is Application) {
            context.unregisterActivityLifecycleCallbacks(showTimer)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    open fun onActivityDestroy() {
        // An ad still showing (state 3) that does not manage itself returns to state 2 instead of
        // being destroyed; every other state, and any SelfManagedAd, is destroyed.
        if (state == 3 && this !is SelfManagedAd) {
            state = 2
        } else {
            destroy()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    open fun onActivityStart() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    open fun onActivityResume() {
    }

    /**
     * Reads adInfo.platformInfo with !!, so it throws when the slot has no platform info; almost
     * every report method calls this getter.
     */
    val isPlatformSupported: Boolean
        get() = PlatformFilter.isSupported(adInfo.platformInfo!!.id)

    companion object {
        @JvmStatic
        fun noop() {
        }
    }

}

/** A mediation's exposure and click, with the network that filled, its placement and price. */
fun AdBase.reportAdShow(platformId: Int?, platformAdId: String?, price: String?) = reportLoaded(platformId, platformAdId, price)
/**
 * Despite the name, forwards to reportShow with no request id, so every show listener gets
 * onAdClick and the reporter gets onAdLoad with an empty request id.
 */
fun AdBase.reportAdClick(platformId: Int?, platformAdId: String?, price: String?) = reportShow(platformId, platformAdId, price)
