/*
 * Wraps a failed load's ApiError as an AdAdapter, so a cache slot holds an entry rather than
 * nothing; it keeps its creation time, passes show2 to AdTracker, and ignores preload and destroy.
 */
package ad.cache

import ads.error.ApiError

import app.ad.baidu.AdTracker

import android.app.Activity
import android.os.SystemClock
import android.view.ViewGroup

/**
 * 加载失败占位适配器
 * 用于在广告加载失败时，存储错误信息，避免缓存池直接返回空
 */
class AdErrorAdapter(val adError: ApiError) : AdAdapter {
  /**
   * Read once from the monotonic boot clock, so createdTime stays fixed and ignores wall-clock
   * changes.
   */
  val loadedAt: Long = SystemClock.elapsedRealtime()
  override val createdTime: Long get() {
    return loadedAt
  }

  override fun show2(
          activity: Activity, parentView: ViewGroup,
          flyweightShowCallback: AdEventListener?
  ) {
    AdTracker.track("", "", activity, "", "", parentView)
  }

  override val adType: Int get() {
    return AdType.BANNER
  }

  override fun preload() {}

  override fun destroy() {}
  override fun toString(): String {
    return "" + adError.errorCode + "" + adError.errorMessage
  }
}
