/*
 * Runs a countdown alongside an ad listener. A lazy Main-dispatcher coroutine, started at
 * construction, waits timeMills and then reports a 408 ApiError through onError unless
 * cancelTimeout has already set completed. Clicks and errors call cancelTimeout first, then reach
 * onSuccess or onError only while timedOut is false.
 */
package ad.cache

import ad.log.AdLog
import ad.strings.StringDecoder
import ads.error.ApiError
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 超时回调的抽象实现：
 * - 包装一个调用超时计时器，超时后尝试触发错误回调（并标记 timedOut）。
 * - 外部只需要实现 onSuccess()/onError()，并在合适的时机调用 cancelTimeout()。
 * - 默认构造里会启动协程计时，任何来自底层的 onAdClick/onFailure 也会自动取消计时。
 */
abstract class TimeoutAdCallback @JvmOverloads constructor(
    timeMills: Long = 5000L
) : AdEventListener {

    /**
     * True only once the countdown body finishes; cancellation throws out of delay and leaves it
     * false.
     */
    private var timedOut = false
    private var completed = false

    /** 日志 tag */
    private val tag = StringDecoder.decode("", "")

    /** 超时触发的协程任务（默认 5s） */
    private val timeoutJob = GlobalScope.launch(Dispatchers.Main, CoroutineStart.LAZY) {
        delay(timeMills)
        if (!completed) {
            AdLog.withTag(tag).log(StringDecoder.decode("", ""))
            onError(ApiError(408, StringDecoder.decode("", "")))
        }

        // 计时结束后无论是否已完成都标记为已超时
        timedOut = true
    }


    /**
     * Placed after timeoutJob because initialisers run in declaration order; placed above it, the
     * job would still be null here.
     */
    init {
        // 默认启动计时倒计时，调用方无需额外触发
        timeoutJob.start()
    }

    /**
     * 取消超时任务，供外部在 onAdClick/onFailure 提前完成的时候调用
     */
    fun cancelTimeout() {
        // Set before cancelling so that a countdown already past its delay skips the timeout
        // error.
        completed = true
        if (timeoutJob.isActive) {
            timeoutJob.cancel()
        }
    }

    /** 实现方需处理成功点击 */
    abstract fun onSuccess()

    /** 实现方需处理错误（包括超时、底层失败） */
    abstract fun onError(adError: ApiError)

    /** 展示回调默认忽略，具体可在外部覆写 */
    override fun onAdShow() {
    }

    /** 点击回调：取消倒计时并 delegate onSuccess */
    override fun onAdClick() {
        AdLog.withTag(tag).log(StringDecoder.decode("", ""))
        cancelTimeout()
        if (!timedOut) {
            onSuccess()
        }
    }

    /** 失败回调：同样取消倒计时后交给 onError 处理 */
    override fun onAdError(adError: ApiError) {
        AdLog.withTag(tag).log(StringDecoder.decode("", "") + adError)

        cancelTimeout()
        if (!timedOut) {
            onError(adError)
        }
    }
}
