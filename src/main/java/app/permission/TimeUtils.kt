/*
 * Time helpers built on coroutines and Calendar. They format the current time and durations, run
 * per-second countdowns and repeating tick flows, and shift or floor epoch-millisecond values. The
 * rounding helpers take the Calendar returned by DateTruncator.truncate and clear its lower fields
 * before reading timeInMillis back.
 */
package app.permission

import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import app.time.DateTruncator
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import log.Logger
import text.StringDecoder

object TimeUtils {

    @JvmField
    val dateFormat = SimpleDateFormat(StringDecoder.decode("",""), Locale.CHINA)

    fun timestamp(): String {
        val timestamp = System.currentTimeMillis()

        // Formats the current epoch millis with the shared dateFormat, and logs the resulting
        // string before returning it.
        return dateFormat.format(timestamp)
            .also { Logger.tag(StringDecoder.decode("","")).log(StringDecoder.decode("","")+it) }
    }

    //将秒转为时分秒格式
    fun formatSeconds(secondTime: Int): String {
        // Splits the seconds into fields: 3725 gives hour 1, rest 125, minute 2, second 5, so the
        // result is "01:02:05". An hour value of 100 or more prints as three digits.
        val hour = secondTime / 3600
        val rest = secondTime % 3600
        val minute = rest / 60
        val second = rest % 60
        return (if (hour >= 10) hour.toString() else "0$hour") +
                ":" + (if (minute >= 10) minute.toString() else "0$minute") +
                ":" + (if (second >= 10) second.toString() else "0$second")
    }

    /**
     * 设置为-1可以保持永久定时调用
     * @param total Int
     * @return Job
     */
    fun startCountdown(
        total: Int,
        scope: CoroutineScope,
        onTick: (Int) -> Unit,
        onStart: (() -> Unit)? = null,
        onFinish: (() -> Unit)? = null
    ): Job {
        // A total of 3 emits 2, 1, 0, with a one-second delay after each, and then completes so
        // onFinish runs. A total of 0 emits nothing, but onStart and onFinish still run.
        return flow {
            // 倒计时初始值，发射到下游
            var initValue: Int = total

            // When total is -1, initValue stays at -1. The loop then emits -1 every second until
            // the job is cancelled.
            while (initValue > 0 || total == -1) {
                if (initValue > 0) {
                    initValue--
                }
                emit(initValue)
                delay(1000) // 延时 1 秒
            }
        }
            .flowOn(Dispatchers.Main)// 发射值使用主线程
            .onStart {// 开始收集（下游）
                onStart?.invoke()
            }
            .onCompletion {// 收集完毕（下游）
                onFinish?.invoke()
            }
            .onEach {// 收集中（下游）
                onTick.invoke(it)
            }
            .launchIn(scope) // 在某个作用域启动收集
    }

    /**
     * The flow is cold, so nothing runs until it is collected. A repeatCount of 3 emits three
     * Units with a period delay after each, while -1 repeats until collection is cancelled.
     */
    fun tickerFlow(period: Duration, initialDelay: Duration = Duration.ZERO, repeatCount: Int): Flow<Unit> = flow {
        delay(initialDelay)
        // 倒计时初始值，发射到下游
        var initValue: Int = repeatCount

        while (initValue > 0 || repeatCount == -1) {
            if (initValue > 0) {
                initValue--
            }
            emit(Unit)
            delay(period)
        }
    }

    fun startOfDay(time: Long): Long {
        // Minutes, seconds and milliseconds are zeroed after truncate, so only the hour and
        // coarser fields survive.
        return DateTruncator.truncate(time, Calendar.HOUR_OF_DAY, 0).apply {
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
    }

    /**
     * Calendar.add rolls over the larger fields, so 23:00 plus 2 gives 01:00 on the next day.
     */
    fun addHours(time: Long, gap: Int) = Calendar.getInstance().apply {
        timeInMillis = time
        this.add(Calendar.HOUR, gap)
    }.timeInMillis

    fun floorToMinute(time: Long): Long {
        return DateTruncator.truncate(time, Calendar.MINUTE, 0).apply {
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
    }

    fun floorToDay(time: Long): Long {
        return DateTruncator.truncate(time, Calendar.DAY_OF_MONTH, 0).apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
    }

    /**
     * The week number follows the default locale's first day of the week.
     */
    fun getWeekOfYear(time: Long) = Calendar.getInstance().run {
        timeInMillis = time
        get(Calendar.WEEK_OF_YEAR)
    }

    /**
     * Calendar.add clamps invalid days, so 29 February plus 1 year becomes 28 February.
     */
    fun addYears(time: Long, gap: Int) = Calendar.getInstance().apply {
        timeInMillis = time
        this.add(Calendar.YEAR, gap)
    }.timeInMillis

    fun formatDate(time: Long, pattern: String): String {
        // A new formatter is built on each call, and a malformed pattern throws
        // IllegalArgumentException.
        return SimpleDateFormat(pattern, Locale.CHINA).format(Date(time))
    }

    @JvmField
    val HOUR_PATTERN = StringDecoder.decode("", "")

    fun formatDuration(time: Long): String {
        // Hours do not wrap at 24, while minutes and seconds do: 90061000 ms gives 25, 1 and 1.
        return String.format(StringDecoder.decode("", ""),
            TimeUnit.MILLISECONDS.toHours(time),
            TimeUnit.MILLISECONDS.toMinutes(time) % 60,
            TimeUnit.MILLISECONDS.toSeconds(time) % 60)
    }

    @JvmField
    val TIME_PATTERN = StringDecoder.decode("", "")


    @JvmField
    val DURATION_PATTERN = StringDecoder.decode("", "")

    /**
     * Delegates to startOfDay and returns the same value.
     */
    fun getDayStart(time: Long): Long = startOfDay(time)
}
