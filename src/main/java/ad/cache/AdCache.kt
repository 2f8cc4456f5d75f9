/*
 * Keeps one ad object per ad id and size in a concurrent map keyed as id_width_height, and tracks
 * each object's progress through a numeric state in adType. requestAd is the entry point: it
 * evicts the entry if isStale says so, then starts a load through loadAd and getOrLoad, attaches
 * the caller to a load in progress, or answers at once. getOrLoad asks the registry for a workshop
 * by platform id and caches either the created object or a FailedAdFlyweight, so failures are
 * cached too. Each instance starts a background loop that sweeps the map every 30 seconds using
 * the same isStale rule, and callers normally reach one instance through sharedInstance.
 */
package ad.cache

import android.os.SystemClock
import java.util.concurrent.ConcurrentHashMap
import ads.error.ApiError
import ads.error.NoAd
import ads.error.NoCreatedAd
import ads.error.NoLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import logging.AdLog
import ad.cache.AdStatsHolder
import strings.StringDecoder

class AdCache {

  /**
   * Values are whatever getOrLoad and loadAd put under each key; a FailedAdFlyweight stays here
   * like any other entry until it is removed or swept.
   */
  private val cache: ConcurrentHashMap<String, AdFlyweight?> = ConcurrentHashMap<String, AdFlyweight?>()

  // 添加缓存清理任务
  init {
    val mutex = Mutex()
    // The sweep runs on GlobalScope, so nothing cancels it and it loops for the life of the
    // process; ConcurrentHashMap's weakly consistent iterator lets it remove entries while other
    // threads read and write the map.
    GlobalScope.launch {
      withContext(Dispatchers.IO) {
        mutex.withLock {
          while (true) {
            delay(CLEANUP_INTERVAL_MILLIS) // 每30秒执行一次

            val iterator = cache.entries.iterator()
            while (iterator.hasNext()) {
              val entry = iterator.next()
              val adFlyweight = entry.value

              // isStale has already destroyed entries that aged out or reached state 5 before they
              // are dropped here.
              if (isStale(adFlyweight)) {
                iterator.remove() // 从缓存中移除过期的项
              }
            }
          }
        }
      }
    }
  }

  /**
   * Returns false only for a non-null entry younger than ENTRY_MAX_AGE_MILLIS that is either not
   * loadable or has adType outside 3..6; everything else, null included, is stale. For example, an
   * entry created 10 minutes ago in state 2 is kept, one created 50 minutes ago is destroyed and
   * reported stale, and a young loadable entry in state 3 is reported stale without being
   * destroyed.
   */
  fun isStale(adFlyweight: AdFlyweight?): Boolean {
    // 过期或处于状态 3..6 的条目视为失效
    when {
      adFlyweight != null && SystemClock.elapsedRealtime() - adFlyweight.createdTime < ENTRY_MAX_AGE_MILLIS
          && (adFlyweight !is LoadableAdFlyweight
          || adFlyweight.adType !in arrayOf(3, 4, 5, 6)) -> return false
      // Only this branch calls destroy, for aged entries of any kind or loadable entries in state
      // 5 at any age; the && binds before the ||.
      adFlyweight != null && SystemClock.elapsedRealtime() - adFlyweight.createdTime >= ENTRY_MAX_AGE_MILLIS ||
          (adFlyweight is LoadableAdFlyweight && adFlyweight.adType == 5) -> {
        AdLog.withTag(StringDecoder.decode("", ""))
          .debug(StringDecoder.decode("", "") + adFlyweight + StringDecoder.decode("", "") + adFlyweight.adType)
        adFlyweight.destroy()
      }
    }
    return true
  }

  fun getOrLoad(adInfo: AdSlotInfo): AdFlyweight? {
    // Key format shared by every method here: id abc at 320 by 50 gives abc_320_50.
    val key = adInfo.platformAdId + "_" + adInfo.adWidth + "_" + adInfo.adHeight
    if (!cache.containsKey(key)) {
      val adWorkshop = AdWorkshopRegistry.getAdWorkshop(adInfo.platformInfo?.platformId)
      if (adWorkshop == null) {
        AdLog.withTag(StringDecoder.decode("", ""))
          .warn(StringDecoder.decode("", "") + adInfo.platformInfo?.platformId)
        // Caching the failure means later calls with this key get the same FailedAdFlyweight
        // instead of retrying, until the entry is removed or turns 50 minutes old.
        cache.set(key, FailedAdFlyweight(NoLoader()))
      } else {
        if (!adWorkshop.isPrepared || !adWorkshop.isPrepared) {
          adWorkshop.load(AdStatsHolder.instance.context)
        }
        AdLog.withTag(StringDecoder.decode("", ""))
          .info(StringDecoder.decode("", "") + adWorkshop::class.simpleName)
        val addFlyweight = adWorkshop.createFor(adInfo)
        if (addFlyweight == null) {
          AdLog.withTag(StringDecoder.decode("", ""))
            .warn(StringDecoder.decode("", "") + adInfo.modelId)
          cache.set(key, FailedAdFlyweight(NoCreatedAd()))
        } else {
          cache[key] = addFlyweight
          AdLog.withTag(StringDecoder.decode("", ""))
            .info(
              StringDecoder.decode("", "") + addFlyweight::class.simpleName +
                  StringDecoder.decode("", "") + adInfo
            )
        }
      }
    }

    return cache[key]
  }

  fun findAdId(platformAdId: String?, adWidth: Int, adHeight: Int): Int? {
    val ad = cache["${platformAdId}_${adWidth}_${adHeight}"]
    return if (ad is LoadableAdFlyweight) ad.price else null // 竞价
  }

  /** Drops the entry kept for this ad id and size. */
  fun remove(platformAdId: String?, adWidth: Int, adHeight: Int) {
    cache.remove("${platformAdId}_${adWidth}_${adHeight}")
  }

  /**
   * State 2 marks a finished load, and state 1 in isLoading marks one in progress.
   */
  fun isReady(platformAdId: String?, adWidth: Int, adHeight: Int): Boolean {
    return cache["${platformAdId}_${adWidth}_${adHeight}"]?.adType == 2
  }

  fun isLoading(platformAdId: String?, adWidth: Int, adHeight: Int): Boolean {
    return cache["${platformAdId}_${adWidth}_${adHeight}"]?.adType == 1
  }

  /**
   * A loadable entry gets a listener that wraps errors in FailedAdFlyweight and otherwise passes
   * the entry itself, then preload starts it; any other entry goes straight to the listener.
   */
  fun loadAd(adTrackData: AdSlotRequest, flyweightCallback: AdLoadListener?, adWidth: Int, adHeight: Int): AdFlyweight? {
    val adInfo = AdSlotInfo(
      adTrackData.slotId, adTrackData.platformInfo,
      adTrackData.platformAdId, adTrackData.modelId?.toInt(), "", adWidth, adHeight
    )
    val adFlyweight = getOrLoad(adInfo)

    when {
      adFlyweight == null -> {
        flyweightCallback?.onResult(FailedAdFlyweight(NoAd()))
      }
      adFlyweight is LoadableAdFlyweight -> {
        adFlyweight.addLoadCallback(object : AdErrorListener {
          override fun onError(error: ApiError) {
            flyweightCallback?.onResult(FailedAdFlyweight(error))
          }

          override fun onFinished() {
            flyweightCallback?.onResult(adFlyweight)
          }
        })
        adFlyweight.preload()
      }
      else -> {
        flyweightCallback?.onResult(adFlyweight)
      }
    }

    // Writes the result back under the same key format that getOrLoad used.
    cache[adTrackData.platformAdId + "_" + adWidth + "_" + adHeight] = adFlyweight
    return adFlyweight
  }

  fun requestAd(adTrackData: AdSlotRequest, adFlyweightCallback: AdLoadListener, adWidth: Int, adHeight: Int) {
    val key = adTrackData.platformAdId + "_" + adWidth + "_" + adHeight

    // Eviction runs before the lookup so an expired or failed-state entry is rebuilt rather than
    // handed out.
    if (isStale(cache[key])) {
      cache.remove(key)
    }

    when (val adFlyweight = cache[key]) {
      null -> {
        AdLog.withTag(StringDecoder.decode("", ""))
          .info(StringDecoder.decode("", "") + key)
        loadAd(adTrackData, adFlyweightCallback, adWidth, adHeight)
      }
      is LoadableAdFlyweight -> {
        AdLog.withTag(StringDecoder.decode("", ""))
          .info(StringDecoder.decode("", "") + key + StringDecoder.decode("", "") + adFlyweight.adType)
        // State 0 has not started, so the caller is attached and preload starts it; state 1 is
        // already loading, so the caller only waits on that load; state 2 is answered at once.
        when (adFlyweight.adType) {
          0 -> {
            adFlyweight.addLoadCallback(object : AdErrorListener {
              override fun onError(error: ApiError) {
                adFlyweightCallback.onResult(FailedAdFlyweight(error))
              }

              override fun onFinished() {
                adFlyweightCallback.onResult(adFlyweight)
              }
            })
            adFlyweight.preload()
          }
          1 -> {
            adFlyweight.addLoadCallback(object : AdErrorListener {
              override fun onError(error: ApiError) {
                adFlyweightCallback.onResult(FailedAdFlyweight(error))
              }

              override fun onFinished() {
                adFlyweightCallback.onResult(adFlyweight)
              }
            })
          }
          2 -> {
            adFlyweightCallback.onResult(adFlyweight)
          }
          3, 4 -> {
            // Removing first makes getOrLoad build a fresh entry instead of returning this one.
            cache.remove(key)
            loadAd(adTrackData, adFlyweightCallback, adWidth, adHeight)
          }
          5, 6 -> {
            cache.remove(key)
            loadAd(adTrackData, adFlyweightCallback, adWidth, adHeight)
          }
        }
      }
      else -> {
        AdLog.withTag(StringDecoder.decode("", ""))
          .warn(StringDecoder.decode("", "") + key + StringDecoder.decode("", "") + adFlyweight)
        // Non-loadable entries, such as a cached FailedAdFlyweight, are passed back as they are.
        adFlyweightCallback.onResult(adFlyweight)
      }
    }
  }

  companion object {

    /**
     * 50 minutes is 3,000,000 ms; the sweep interval below is 30,000 ms.
     */
    const val ENTRY_MAX_AGE_MILLIS = 50 * 60 * 1000L // 缓存保留时间
    const val CLEANUP_INTERVAL_MILLIS = 30 * 1000L // 缓存检查间隔

    /**
     * Synchronized lazy init builds at most one shared instance, and so one sweep loop, even when
     * several threads ask at once.
     */
    private val instanceLazy: Lazy<AdCache> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AdCache() }

    @JvmStatic
    val sharedInstance: AdCache
      get() = instanceLazy.value
  }
}
