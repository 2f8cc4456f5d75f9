/*
 * Picks the best ad for a slot. It reads the slot's config from SlotManager, joins the bidding,
 * price and bottom waterfalls in that order, and asks AdCache for every entry at once through the
 * suspending requestAd. It then hands the highest-priced AdBase to the listener, or reports
 * failure. The readiness, price and release checks look the slot up again through findSlot and act
 * on the cache entry of the first waterfall entry, or of every entry when releasing. One lazily
 * built instance is shared, and its eventCallback field is the only state it keeps; loadAd and
 * requestAd read it. Many further methods only forward to these under other names.
 */
package ad.loader

import ad.base.AppContextHolder
import ad.base.MessageBuilder
import ad.cache.AdCache
import ad.cache.AdFlyweight
import ad.cache.AdBase
import ad.cache.AdSlotRequest
import ad.cache.AdWorkshopRegistry
import ad.platform.PlatformSettingsRegistry
import ad.text.IntAppender
import ad.text.TextAppender
import ads.config.AdConfig
import ads.config.AdInfo as AdData
import app.ads.SlotManager
import app.log.Logger
import app.text2.StringDecoder
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlin.jvm.JvmStatic
import kotlin.LazyThreadSafetyMode

/**
 * Only the companion can construct this, so every caller shares the instance it holds.
 */
class AdLoader private constructor() {

    /**
     * Set through either setter and read only on the paths for slot 1010. While it is null, those
     * events are skipped.
     */
    private var eventCallback: AdEventCallback? = null

    /**
     * 三表查询并请求广告，通过回调返回最高eCPM的广告对象
     *
     * @param slotId 广告位id
     * @param adWidth 广告宽度，默认0
     * @param adHeight 广告高度，默认0
     * @param listener 异步回调AdLoadListener
     * @param scope 协程作用域，默认GlobalScope
     */
    fun loadAd(
        slotId: Int,
        adWidth: Int = 0,
        adHeight: Int = 0,
        listener: AdLoadListener? = null,
        scope: CoroutineScope = GlobalScope
    ) {
        val logger = Logger.getLogger(StringDecoder.decode("", ""))
        logger.log(MessageBuilder.build("", "", StringBuilder(), slotId))
        // 一次性取配置（slot + 三表 adData）
        SlotManager.getInstance().fetchSlot(object : app.ads.AdLoadListener {
            // Runs once the config arrives. Each failure exit posts onAdFailed to the main
            // dispatcher in the given scope instead of calling the listener directly here.
            override fun onConfigLoaded(adReq: AdConfig?) {

                if (slotId == 1010) {
                    eventCallback?.onEvent(StringDecoder.decode("", ""))
                }
                // 全局开关关闭时，返回失败（屏蔽所有广告）
                if (!AppContextHolder.getConfigOrDefault().config.isEnabled) {
                    // The global switch is checked before the config itself, so when the switch is
                    // off the load fails even though a config arrived.
                    scope.launch(Dispatchers.Main) { listener?.onAdFailed() }
                    return
                }
                if (adReq == null) {
                    scope.launch(Dispatchers.Main) { listener?.onAdFailed() }
                    return
                }

                // adList and its entries may be null. An unknown slotId leaves slot null, which
                // makes the waterfall below empty and ends in failure.
                val slot = adReq.adList?.find { it?.slotId == slotId }

                // The order is bidding, then price, then bottom, and a null waterfall is dropped.
                // A slot with only a bottom waterfall of 2 entries yields a list of 2.
                val waterfall = listOfNotNull(slot?.biddingAd?.waterfall, slot?.priceAd?.waterfall, slot?.bottomAd?.waterfall).flatten()

                if (waterfall.isNullOrEmpty()) {
                    Logger.getLogger(StringDecoder.decode("", "")).warn(
                        slotId.toString() + StringDecoder.decode("", "")
                    )
                    scope.launch(Dispatchers.Main) { listener?.onAdFailed() }
                    return
                }

                if (slotId == 1010) {
                    eventCallback?.onEvent(StringDecoder.decode("", ""))
                }

                // 并发请求同一 slot 下所有 adData，取 eCPM 最高的
                scope.launch(Dispatchers.Main) {
                    if (slotId == 1010) {
                        eventCallback?.onEvent(StringDecoder.decode("", ""))
                    }
                    // Each async starts on the main dispatcher, but requestAd suspends until
                    // AdCache answers, so all requests are in flight together. Awaiting in list
                    // order keeps the results aligned with the waterfall order.
                    val results = waterfall.map { adData ->
                        async {
                            requestAd(slotId, adWidth, adHeight, adData)
                        }
                    }.map { it.await() }

                    // 只处理 AdInstance
                    val adResults = results.filterIsInstance<AdBase>()
                    adResults.forEach { ad ->
                        Logger.getLogger(StringDecoder.decode("", "")).debug(
                            StringDecoder.decode("", "") + slotId + StringDecoder.decode("", "") + ad.adInfo.platformAdId + StringDecoder.decode("", "") + ad.price
                        )
                    }
                    // Among equal prices, maxByOrNull keeps the first. With prices 30, 50 and 50,
                    // the first 50 in waterfall order wins. Null and non-AdBase results were
                    // already dropped.
                    val bestAd = adResults.maxByOrNull { it.price }

                    if (bestAd != null) {
                        Logger.getLogger(StringDecoder.decode("", "")).debug(
                            StringDecoder.decode("", "") + bestAd.adInfo.platformId + StringDecoder.decode("", "") + bestAd.adInfo.platformAdId + StringDecoder.decode("", "") + bestAd.price
                        )
                        // 回调价格最高的广告
                        listener?.onAdLoaded(bestAd)
                    } else {
                        // Reached when every request returned null or a result that is not an
                        // AdBase.
                        listener?.onAdFailed()
                    }
                }
            }
        })
    }

    /**
     * 获取事件回调接口
     */
    fun getEventCallback(): AdEventCallback? {
        return eventCallback
    }

    /**
     * 设置事件回调接口
     */
    fun setEventCallback(adEventCallback: AdEventCallback?) {
        this.eventCallback = adEventCallback
    }

    /**
     * 按slotId + 尺寸维度获取首个配置广告的eCPM数值，无配置广告时返回null
     */
    fun getFirstAdPriceSized(slotId: Int, adWidth: Int, adHeight: Int): Int? {
        // Reads whatever SlotManager already holds instead of fetching through fetchSlot. An
        // unknown slot gives an empty list and returns null.
        val slot = SlotManager.getInstance().findSlot(slotId)
        val all = mutableListOf<AdData?>()
        slot?.biddingAd?.waterfall?.let { all.addAll(it) }
        slot?.priceAd?.waterfall?.let { all.addAll(it) }
        slot?.bottomAd?.waterfall?.let { all.addAll(it) }
        if (all.isEmpty()) return null
        // Only the first entry counts, which is the first bidding entry when there is one. Its
        // adId may be null and is passed to AdCache as it is.
        val firstAd = all.first()
        return AdCache.sharedInstance.findAdId(firstAd?.adId, adWidth, adHeight)
    }

    /**
     * 按slotId获取首个配置广告的eCPM数值
     */
    fun getFirstAdPrice(slotId: Int): Int? {
        // Uses 0 by 0, the same default size that loadAd uses.
        return getFirstAdPriceSized(slotId, 0, 0)
    }

    /**
     * 检查slotId + 尺寸维度是否有可用广告
     */
    fun isAdReadySized(slotId: Int, adWidth: Int, adHeight: Int): Boolean {
        val slot = SlotManager.getInstance().findSlot(slotId)
        val all = mutableListOf<AdData?>()
        slot?.biddingAd?.waterfall?.let { all.addAll(it) }
        slot?.priceAd?.waterfall?.let { all.addAll(it) }
        slot?.bottomAd?.waterfall?.let { all.addAll(it) }
        if (all.isEmpty()) return false
        val firstAd = all.first()
        // Same first-entry rule as getFirstAdPriceSized. Later waterfall entries are not checked,
        // even if they are cached.
        return AdCache.sharedInstance.isReady(firstAd?.adId, adWidth, adHeight)
    }

    /**
     * 检查slotId是否有可用广告
     */
    fun isAdReady(slotId: Int): Boolean {
        return isAdReadySized(slotId, 0, 0)
    }

    /**
     * 检查slotId + 尺寸维度广告是否可展示
     */
    fun canShowAdSized(slotId: Int, adWidth: Int, adHeight: Int): Boolean {
        // Showing has no condition here beyond readiness.
        return isAdReadySized(slotId, adWidth, adHeight)
    }

    /**
     * 检查slotId广告是否可展示
     */
    fun canShowAd(slotId: Int): Boolean {
        return canShowAdSized(slotId, 0, 0)
    }

    /**
     * 并行拉取某个广告位下多个model广告，聚合回调
     */
    fun requestAdBatch(
        slotId: Int,
        adReqKey: Int,
        adDataList: List<AdData>,
        parallelAdFlyweightCallback: ad.cache.AdLoadListener,
        adWidth: Int,
        adHeight: Int
    ) {
        // 包装成ParallelAdCallback聚合多个结果
        val parallelCallback = ParallelAdCallback(parallelAdFlyweightCallback, adDataList.size)
        // Every request shares parallelCallback, which was built with the list size as the number
        // of results to expect. The requests are started in list order without waiting on one
        // another.
        for (adData in adDataList) {
            val request = AdSlotRequest(
                slotId,
                PlatformSettingsRegistry.getPlatform(adData.platformId),
                adData.adId,
                adData.model
            )
            AdCache.sharedInstance.requestAd(request, parallelCallback, adWidth, adHeight)
        }
    }

    /**
     * 释放所有workshop
     */
    fun releaseWorkshops() {
        AdWorkshopRegistry.releaseAll()
    }

    /**
     * 按slotId + 尺寸维度重新走加载流程
     */
    fun reloadAd(slotId: Int, adWidth: Int = 0, adHeight: Int = 0) {
        Logger.getLogger(StringDecoder.decode("", "")).log(MessageBuilder.build("", "", StringBuilder(), slotId))
        // No listener or scope is passed, so GlobalScope runs the load and its outcome is reported
        // to no caller.
        loadAd(slotId, adWidth, adHeight)
    }

    /**
     * 挂起版：单广告请求（suspendCoroutine封装异步回调）
     */
    suspend fun requestAd(slotId: Int, adWidth: Int, adHeight: Int, adData: AdData?): AdFlyweight? =
        suspendCoroutine { continuation ->
            if (slotId == 1010) {
                // Raised once per waterfall entry, so slot 1010 with 3 entries reports 3 times
                // here, after the events raised in loadAd.
                eventCallback?.onEvent(StringDecoder.decode("", ""))
            }
            Logger.getLogger(StringDecoder.decode("", "")).debug(
                StringDecoder.decode("", "") + slotId + StringDecoder.decode("", "") + adData
            )
            // The continuation resumes only from onResult, so the caller stays suspended until
            // AdCache answers. A null adData sends a null platformId, adId and model.
            AdCache.sharedInstance.requestAd(
                AdSlotRequest(
                    slotId,
                    PlatformSettingsRegistry.getPlatform(adData?.platformId),
                    adData?.adId,
                    adData?.model
                ),
                object : ad.cache.AdLoadListener {
                    override fun onResult(adFlyweight: AdFlyweight?) {
                        val logger = Logger.getLogger(StringDecoder.decode("", ""))
                        val msgBuilder = StringBuilder()
                        msgBuilder.append(StringDecoder.decode("", ""))
                        IntAppender.appendIfAvailable(msgBuilder, slotId, "", "")
                        // The price is logged only for AdBase results; any other result logs the
                        // model instead.
                        if (adFlyweight is AdBase) {
                            TextAppender.appendIfAvailable(msgBuilder, adData?.model, "", "")
                            logger.debug(
                                msgBuilder.append(
                                    adFlyweight.price
                                ).toString()
                            )
                        } else {
                            logger.debug(msgBuilder.append(adData?.model).toString())
                        }
                        // Resuming with any result, including null, lets the await in loadAd
                        // finish. AdCache has to call onResult once for each request.
                        continuation.resume(adFlyweight)
                    }
                },
                adWidth,
                adHeight
            )
        }

    /**
     * 设置事件回调接口
     */
    fun setEventCallbackFromNonNull(adEventCallback: AdEventCallback) {
        // Same as setEventCallback, but the non-null type means it cannot clear the callback.
        this.eventCallback = adEventCallback
    }

    // The same calls under the names the app's screens use.
    fun loadCachedAd(slotId: Int, adWidth: Int = 0, adHeight: Int = 0, listener: AdLoadListener? = null, scope: CoroutineScope = GlobalScope) = loadAd(slotId, adWidth, adHeight, listener, scope)
    /**
     * Like every loader alias in this group, it forwards its arguments unchanged to loadAd.
     */
    fun loadSizedAd(slotId: Int, adWidth: Int = 0, adHeight: Int = 0, listener: AdLoadListener? = null, scope: CoroutineScope = GlobalScope) = loadAd(slotId, adWidth, adHeight, listener, scope)
    fun loadAdWithSize(slotId: Int, adWidth: Int = 0, adHeight: Int = 0, listener: AdLoadListener? = null, scope: CoroutineScope = GlobalScope) = loadAd(slotId, adWidth, adHeight, listener, scope)
    fun loadBannerAd(slotId: Int, adWidth: Int = 0, adHeight: Int = 0, listener: AdLoadListener? = null, scope: CoroutineScope = GlobalScope) = loadAd(slotId, adWidth, adHeight, listener, scope)
    fun loadNativeAd(slotId: Int, adWidth: Int = 0, adHeight: Int = 0, listener: AdLoadListener? = null, scope: CoroutineScope = GlobalScope) = loadAd(slotId, adWidth, adHeight, listener, scope)
    fun fetchAd(slotId: Int, adWidth: Int = 0, adHeight: Int = 0, callback: AdLoadListener? = null, scope: CoroutineScope = GlobalScope) = loadAd(slotId, adWidth, adHeight, callback, scope)
    /**
     * Told apart from the suspending requestAd by its non-null AdLoadListener and optional scope.
     * It forwards to loadAd.
     */
    fun requestAd(slot: Int, adWidth: Int = 0, adHeight: Int = 0, listener: AdLoadListener, scope: CoroutineScope = GlobalScope) = loadAd(slot, adWidth, adHeight, listener, scope)
    fun load(code: Int, adWidth: Int = 0, adHeight: Int = 0, listener: AdLoadListener? = null, scope: CoroutineScope = GlobalScope) = loadAd(code, adWidth, adHeight, listener, scope)

    /** Loads the slot into the cache with no listener. */
    fun preloadAd(slotId: Int, adWidth: Int = 0, adHeight: Int = 0) = reloadAd(slotId, adWidth, adHeight)
    fun preload(slotId: Int, adWidth: Int = 0, adHeight: Int = 0) = reloadAd(slotId, adWidth, adHeight)
    fun prefetchAd(slotId: Int, adWidth: Int = 0, adHeight: Int = 0) = reloadAd(slotId, adWidth, adHeight)
    fun preloadAdSized(slotId: Int, adWidth: Int = 0, adHeight: Int = 0) = reloadAd(slotId, adWidth, adHeight)
    /**
     * Only the slotId is used, so the reload runs at size 0 by 0.
     */
    fun requestAd(slotId: Int) = reloadAd(slotId)
    /**
     * Reloads with the given adWidth and a height of 0.
     */
    fun reportEvent(slotId: Int, adWidth: Int = 0) = reloadAd(slotId, adWidth)
    /**
     * top and bottom are not forwarded; the reload uses size 0 by 0.
     */
    fun requestAdBatch(slotId: Int, top: Int, bottom: Int) = reloadAd(slotId)

    fun isAdReady(slotId: Int, adWidth: Int, adHeight: Int) = isAdReadySized(slotId, adWidth, adHeight)
    fun isAdCached(slotId: Int, adWidth: Int, adHeight: Int) = isAdReadySized(slotId, adWidth, adHeight)

    /** Drops the slot's cached ads (every waterfall entry at this size), so the next load asks again. */
    fun releaseRequest(slotId: Int, adWidth: Int, adHeight: Int) {
        // An unknown slot removes nothing.
        val slot = SlotManager.getInstance().findSlot(slotId) ?: return
        listOfNotNull(slot.biddingAd?.waterfall, slot.priceAd?.waterfall, slot.bottomAd?.waterfall).flatten()
            .forEach { AdCache.sharedInstance.remove(it?.adId, adWidth, adHeight) }
    }
    /**
     * Only the cache entries at size 0 by 0 are removed.
     */
    fun invalidateAd(slotId: Int) = releaseRequest(slotId, 0, 0)
    fun releaseAd(slotId: Int) = releaseRequest(slotId, 0, 0)
    fun cancelLoad(slotId: Int) = releaseRequest(slotId, 0, 0)

    /** Resets the workshops (after the user's eCPM level changed). */
    fun reset() = releaseWorkshops()

    /**
     * Gives callers a nested object that returns the companion's instance.
     */
    object Holder {
        @JvmStatic
        fun getInstance(): AdLoader = AdLoader.getInstance()
    }

    companion object {
        /**
         * SYNCHRONIZED makes the first access, from any thread, build exactly one AdLoader.
         */
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AdLoader() }

        @JvmStatic
        val instance: AdLoader
            /**
             * Without the rename, the property getter would get the JVM name getInstance and clash
             * with the getInstance function below.
             */
            @JvmName("instanceOf") get() = lazyInstance.value

        // The instance under the names the callers use.
        @JvmStatic
        fun getInstance(): AdLoader = instance
        /**
         * Every accessor in this companion returns the same lazy instance, and none of them
         * creates a new one, whatever its name.
         */
        @JvmStatic
        fun instance(): AdLoader = instance
        @JvmStatic
        fun get(): AdLoader = instance
        @JvmStatic
        fun shared(): AdLoader = instance
        @JvmStatic
        fun createLoader(): AdLoader = instance
        @JvmStatic
        fun obtain(): AdLoader = instance
        @JvmStatic
        fun create(): AdLoader = instance
        val singleton: AdLoader get() = instance
    }

}
