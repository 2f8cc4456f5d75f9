/*
 * Hosts an ad slot that, after eligibility checks, queues a delayed handler message; the handler
 * then loads an ad through AdManager or reuses the held one, and shows it in this view.
 * showAdIfEligible is the only method that queues MSG_CHECK_AD, and every caller in this class
 * removes any pending message first. onAdShow writes the stored show count and last-show time, and
 * showAdIfEligible reads them to decide whether to keep the screen on and schedule another check.
 * The hosting context must be an Activity, because it is cast for window flags and for showing the
 * ad.
 */
package app.ads2

import ad.cache.AdArgsValidator
import ad.cache.AdEventListener
import ad.cache.AdFlyweight
import ad.loader.AdLoadListener
import ad.loader.AdManager
import ads.error.AdErrors
import analytics.Analytics
import app.permission.TimeUtils
import app.text2.Separators
import config.ConfigManager
import app.detect.AppFlags
import logging.Logger
import prefs.PreferenceStore
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.WindowManager
import android.widget.FrameLayout

@Suppress("NonAsciiCharacters")
class AdContainerView : FrameLayout, AdEventListener {

    companion object {
        // 每小时最大显示次数
        const val MAX_SHOW_COUNT = 10

        // 两个广告之间的间隔时间(毫秒)
        const val DISPLAY_DELAY_MS = 10_000L

        // 延迟展示广告的消息标识
        const val MSG_CHECK_AD = 10102

        // 存储显示次数的键
        @JvmField
        val SHOW_COUNT_KEY = Separators.decode("", "")

        // 存储最近一次展示时间（毫秒）的键
        @JvmField
        val LAST_SHOW_TIME_KEY = Separators.decode("", "")
    }

    /**
     * Set by onAdLoaded; a later check reuses it only when its adType is 2, and onBidResult
     * destroys and clears it.
     */
    private var loadedAd: AdFlyweight? = null
    /**
     * Read only in onAdLoaded, where it decides whether a freshly loaded ad is shown.
     */
    private var enabled: Boolean = true
    /**
     * Uses the looper of the thread that constructs the view, so callbacks run on that thread.
     */
    private val handler = Handler(ShowAdCallback())

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrRes: AttributeSet?) : this(context, attrRes, 0)
    constructor(context: Context, attrRes: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrRes,
        defStyleAttr
    )

    /**
     * Cancels the pending check but keeps loadedAd, so a later check can still reuse it.
     */
    fun pauseAutoShow() {
        Logger.log(Separators.decode("", ""))
        handler.removeMessages(MSG_CHECK_AD)
        enabled = false
    }

    fun resumeAutoShow() {
        Logger.log(Separators.decode("", ""))
        // 标记为启用状态
        enabled = true
        // 先移除任何可能存在的旧消息，防止重复入队
        handler.removeMessages(MSG_CHECK_AD)
        // 立即进行一次显示检测（会根据条件决定是否延迟展示）
        showAdIfEligible()
    }

    private inner class ShowAdCallback : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            if (msg.what == MSG_CHECK_AD) {
                // 异步加载或展示新广告
                if (loadedAd == null || loadedAd?.adType != 2) {
                    Logger.log(Separators.decode("", ""))
                    Analytics.trackRequest(Separators.decode("", ""))
                    AdManager.getInstance().loadAd(1020,
                        listener = object : AdLoadListener {
                            override fun onAdLoaded(ad: AdFlyweight) {
                                Analytics.trackLoad(Separators.decode("", ""))
                                loadedAd = ad
                                Logger.log(Separators.decode("", "") + enabled)
                                // A touch during loading queues a newer check, so this ad is
                                // stored but not shown yet; that check then shows it only if its
                                // adType is 2, otherwise it loads again.
                                if (!handler.hasMessages(MSG_CHECK_AD) && enabled) {
                                    Logger.log(Separators.decode("", ""))
                                    Analytics.trackLoad(Separators.decode("", ""))
                                    ad.show2(context as Activity, this@AdContainerView, this@AdContainerView)
                                }
                            }

                            override fun onAdFailed() {
                            }
                        })
                } else {
                    Logger.log(Separators.decode("", ""))
                    // 展示广告
                    loadedAd?.show2(context as Activity, this@AdContainerView, this@AdContainerView)
                }
            }
            // Returning false lets Handler fall through to its own handleMessage, which does
            // nothing here.
            return false
        }
    }

    override fun onAdShow() {
        // 读取当前展示次数和上次展示时间
        val currentCount = PreferenceStore.get().getInt(SHOW_COUNT_KEY, 0)
        val lastTime = PreferenceStore.get().getLong(LAST_SHOW_TIME_KEY, 0L)
        val now = System.currentTimeMillis()
        // 判断与最近一次展示是否为同一小时
        val newCount = if (TimeUtils.startOfDay(lastTime) >= TimeUtils.startOfDay(now)) currentCount + 1 else 1
        PreferenceStore.get().putInt(SHOW_COUNT_KEY, newCount)
        PreferenceStore.get().putLong(LAST_SHOW_TIME_KEY, now)
    }

    override fun onAdClick() {
        //广告点击,统计点击
        Analytics.trackClick(Separators.decode("", ""))
    }

    override fun onAdError(adError: AdErrors) {

    }

    // 实现 AdEventListener 接口的回调
    override fun onBidResult(
        uuid: String,
        slotId: Int,
        platformId: Int,
        adId: String,
        price: Long,
        adActivityTime: Long,
        requestId: String,
    ) {
        AdArgsValidator.validate(
            "",
            "",
            uuid,
            "",
            "",
            adId,
            "",
            "",
            requestId
        )
        Analytics.trackClose(Separators.decode("", ""))

        // Clearing the ad makes the next check load a fresh one instead of reusing it.
        loadedAd?.destroy()
        loadedAd = null

        Logger.log(Separators.decode("", ""))
        // Removing first keeps a single pending check before rescheduling.
        handler.removeMessages(MSG_CHECK_AD)
        showAdIfEligible()
    }

    /**
     * Every touch restarts the 10-second countdown, so a check fires only after DISPLAY_DELAY_MS
     * with no touches; the event is still dispatched normally.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        //监测点击屏幕的事件
        handler.removeMessages(MSG_CHECK_AD)
        showAdIfEligible()
        Logger.log(Separators.decode("", ""))
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 根据当小时展示次数决定是否展示广告：
     * - 如果未超过当小时限制或最后一次展示不在同一小时，则延迟 10 秒展示。
     * - 如果已达到限额，则关闭屏幕常亮，表示无法继续展示广告。
     */
    fun showAdIfEligible() {
        // ensureInit runs before each AppFlags query.
        ConfigManager.getInstance().ensureInit()
        // 先判断：当前是否允许展示广告
        if (!AppFlags.isAdsEnabled()) return
        ConfigManager.getInstance().ensureInit()
        // 再判断：本用户是否属于无广告用户，是则不展示
        if (AppFlags.isAdFree()) return

        // 读取展示计数与最后一次展示时间，用于判断频控限制
        val showCount = PreferenceStore.get().getInt(SHOW_COUNT_KEY, 0)
        val lastShowTime = PreferenceStore.get().getLong(LAST_SHOW_TIME_KEY, 0L)
        val now = System.currentTimeMillis()

        // 如果已经展示达到最大次数，且最后一次展示仍然是在同一小时，就不再展示
        if (showCount >= MAX_SHOW_COUNT && TimeUtils.startOfDay(lastShowTime) >= TimeUtils.startOfDay(now)
        ) {
            // 已达到每小时上限，清除屏幕常亮标志
            (context as Activity).window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            // 允许展示：保持屏幕常亮，延迟 10 秒后发出检查消息进行异步展示
            (context as Activity).window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            // A touch at time t fires the check at t + 10000 ms.
            handler.sendEmptyMessageDelayed(MSG_CHECK_AD, DISPLAY_DELAY_MS)
        }
    }
}
