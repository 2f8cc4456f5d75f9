/*
 * Keeps period-tracking state in PreferenceStore and derives day counts, a daily counter and
 * weights from it. markPeriodStart writes a start time and a reminder time, and
 * daysSinceLastPeriod, daysUntilNextCheck and isReminderDue read them back against the current
 * clock. The counter defaults to 9, is decremented to a floor of 0, and is read as 9 again once
 * its stored date is before today. WEIGHT_TABLE is built lazily on first use with windowLength and
 * is queried through lookupWeight.
 */
package BelvoRa

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import androidx.core.content.res.ResourcesCompat

import app.permission.TimeUtils

import app.text2.StringDecoder

import prefs.PreferenceStore

import logging.Logger

import java.util.Calendar
import java.util.Formatter

object PeriodTracker {

    // 累计时间存储键
    @JvmField
    val KEY_BASE_TIME = StringDecoder.decode("", "")
    /**
     * One day in milliseconds (24 × 60 × 60 × 1000); every day count below divides by it as a
     * Long, so partial days are dropped.
     */
    const val MILLIS_PER_DAY = 86400000L
    /**
     * Highest key in WEIGHT_TABLE, though its builder loop uses the literal bound 71.
     */
    const val MAX_DAY_INDEX = 70
    const val TOTAL_WEIGHT = 9900
    const val FIRST_WEIGHT = 7990

    // 存储键
    @JvmField
    val KEY_SPARE_LONG = StringDecoder.decode("", "")
    @JvmField
    val KEY_PERIOD_START = StringDecoder.decode("", "")
    @JvmField
    val KEY_REMINDER_TIME = StringDecoder.decode("", "")
    @JvmField
    val KEY_SPARE_TEXT = StringDecoder.decode("", "")
    @JvmField
    val KEY_CYCLE_PATTERN = StringDecoder.decode("", "")
    @JvmField
    val KEY_COUNTER_DATE = StringDecoder.decode("", "")
    @JvmField
    val KEY_COUNTER = StringDecoder.decode("", "")
    @JvmField
    val KEY_SPARE_INT = StringDecoder.decode("", "")

    // 将给定值累加到已存储的时间上，并返回新值
    fun advanceStoredTime(days: Long): Long {
        val basePrefs = PreferenceStore.getInstance()
        val baseKey = KEY_BASE_TIME
        // A missing value counts as 0, so a first call with 3 stores and returns 3.
        val current = basePrefs.getLong(baseKey, 0L)
        val newValue = current + days
        PreferenceStore.getInstance().putLong(baseKey, newValue)
        return newValue
    }

    // 将指定天数追加到周期模式字符串
    fun appendCycleDay(days: Int) {
        val patternPrefs = PreferenceStore.getInstance()
        val patternKey = KEY_CYCLE_PATTERN
        // Digits are appended as text, so appending 12 adds two characters that getCycleDigits
        // later reads as 1 and 2.
        val value = patternPrefs.getString(patternKey, "") + days
        PreferenceStore.getInstance().putString(patternKey, value)
    }

    // 将当前剩余次数减一（最小为 0）
    fun decrementCounter() {
        val counterPrefs = PreferenceStore.getInstance()
        val counterKey = KEY_COUNTER
        // A missing counter reads as 9, so the first decrement stores 8; at 0 the result -1 is
        // clamped back to 0.
        val current = counterPrefs.getInt(counterKey, 9) - 1
        val capped = if (current < 0) 0 else current
        PreferenceStore.getInstance().putInt(counterKey, capped)
    }

    // 返回距提醒时间还剩的整天数；未设置提醒时间时返回 6
    fun daysUntilNextCheck(): Int {
        val now = System.currentTimeMillis()
        val target = PreferenceStore.getInstance().getLong(KEY_REMINDER_TIME, 0L)
        if (target == 0L) return 6
        val diff = target - now
        // Less than a full day left, or a reminder already past, both give 0; 36 hours left gives
        // 1.
        if (diff > 0L && diff >= MILLIS_PER_DAY) {
            return (diff / MILLIS_PER_DAY).toInt()
        }
        return 0
    }

    // 获取剩余次数；若记录日期早于今天则返回默认值 9
    fun getCounterValue(): Int {
        val counterDate = PreferenceStore.getInstance().getLong(KEY_COUNTER_DATE, 0L)
        val stored = PreferenceStore.getInstance().getInt(KEY_COUNTER, 9)
        // An unset date reads as 0, the epoch, which isBeforeToday counts as past, so the default
        // 9 is returned.
        if (isBeforeToday(counterDate)) return 9
        return stored
    }

    // 将周期模式字符串转换为数字列表
    fun getCycleDigits(): List<Int> {
        val pattern = PreferenceStore.getInstance().getString(KEY_CYCLE_PATTERN, "")
        if (pattern == null || pattern.isEmpty()) return emptyList()
        if (pattern.isNotEmpty()) {
            val digits = ArrayList<Int>(pattern.length)
            for (index in 0 until pattern.length) {
                // digitToInt throws on any non-digit character, so the stored pattern must hold
                // only 0-9.
                digits.add(pattern[index].digitToInt())
            }
            return digits
        }
        return emptyList()
    }

    // 计算从记录的开始时间到现在的天数
    fun daysSinceLastPeriod(): Int {
        val now = System.currentTimeMillis()
        val startTime = PreferenceStore.getInstance().getLong(KEY_PERIOD_START, 0L)
        // An unset or future start gives 0 rather than a negative count.
        if (startTime == 0L || startTime > now) return 0
        val normalizedStart = TimeUtils.startOfDay(startTime)
        val normalizedNow = TimeUtils.startOfDay(now)
        return ((normalizedNow - normalizedStart) / MILLIS_PER_DAY).toInt()
    }

    // 按天数 0..70 索引的权重表：首项为 7990，其后为剩余额度按窗口长度均分，最小为 1
    val WEIGHT_TABLE: Map<Int, Int> by lazy {
        val weights = ArrayList<Int>()
        var index = 0
        while (index < 71) {
            val consumed = weights.sum()
            // Index 0 takes 7990, and each later weight splits what remains of 9900 by the window
            // length: index 1 gets (9900-7990)/5 = 382 and index 2 gets (9900-8372)/5 = 305. Once
            // the remainder is smaller than the window length the quotient is 0 and is raised to
            // 1.
            val dynamicDenom = if (weights.size < 1) 7990 else (9900 - consumed) / windowLength(index)
            val weight = if (dynamicDenom < 1) 1 else dynamicDenom
            weights.add(weight)
            // The running total including this weight, scaled by 100 for the log line only.
            val probability = (consumed + weight) / 100.0f
            val weightDisplay = weight / 100.0f
            Logger.log(StringDecoder.decode("", "") + index + StringDecoder.decode("", "") + probability + StringDecoder.decode("", "") + weightDisplay)
            index++
        }
        // Keys are the indices 0..70.
        weights.mapIndexed { i, weight -> i to weight }.toMap()
    }

    // 根据天数返回窗口长度：不超过 5 为 5，不超过 10 为 10，否则为 15
    fun windowLength(daysSinceLast: Int): Int = when {
        // Negative inputs fall through to the else branch and get 5.
        daysSinceLast > 10 -> 15
        daysSinceLast > 5 -> 10
        else -> 5
    }

    // 从权重表查询指定天数的权重值，缺省为 1
    fun lookupWeight(daysSinceLast: Int): Int {
        // Days outside 0..70, negatives included, get 1.
        val result = WEIGHT_TABLE[daysSinceLast] ?: 1
        Logger.log(StringDecoder.decode("", "") + daysSinceLast + StringDecoder.decode("", "") + result)
        return result
    }

    // 当前是否还有剩余次数
    fun hasRemainingCounter(): Boolean = getCounterValue() > 0

    // 存储的剩余次数（不考虑日期）是否大于 0
    fun hasStoredCounter(): Boolean = PreferenceStore.getInstance().getInt(KEY_COUNTER, 9) > 0

    // 将剩余次数重置为 9
    fun resetCounter() {
        // Only the count is reset; KEY_COUNTER_DATE keeps its value.
        PreferenceStore.getInstance().putInt(KEY_COUNTER, 9)
    }

    // 将以分为单位的金额格式化为字符串
    fun formatMoney(cents: Long): String {
        val formatter = Formatter()
        // Multiplies as Float, so 1999 becomes about 19.99.
        val yuanWithTwoDecimals = cents * 0.01f
        // A new Formatter for each call keeps output from earlier calls out of the result.
        formatter.format(StringDecoder.decode("", ""), yuanWithTwoDecimals)
        return formatter.toString()
    }

    // 检查指定时间是否为今天之前
    fun isBeforeToday(timeMillis: Long): Boolean {
        val record = Calendar.getInstance()
        record.timeInMillis = timeMillis
        val today = Calendar.getInstance()
        // Compares the year first, then the day of year, in the default time zone; a record in a
        // later year is never before today.
        if (today.get(Calendar.YEAR) > record.get(Calendar.YEAR)) return true
        if (today.get(Calendar.YEAR) != record.get(Calendar.YEAR)) return false
        return today.get(Calendar.DAY_OF_YEAR) > record.get(Calendar.DAY_OF_YEAR)
    }

    // 提醒时间已设置且已到达时返回 true
    fun isReminderDue(): Boolean {
        val target = PreferenceStore.getInstance().getLong(KEY_REMINDER_TIME, 0L)
        if (target == 0L) return false
        // Stays true from the target instant onward until the key is rewritten.
        return target <= System.currentTimeMillis()
    }

    // 记录开始时间，并将提醒时间设为七天后
    fun markPeriodStart() {
        val now = System.currentTimeMillis()
        // The start is stored raw; daysSinceLastPeriod applies TimeUtils.startOfDay only when
        // reading.
        PreferenceStore.getInstance().putLong(KEY_PERIOD_START, now)
        val reminderTarget = TimeUtils.startOfDay(now + MILLIS_PER_DAY * 7L)
        PreferenceStore.getInstance().putLong(KEY_REMINDER_TIME, reminderTarget)
    }

    // 找到目标字符串中的位置，并应用颜色
    fun highlightText(context: Context, colorRes: Int, text: String, target: String): SpannableString {
        val colorSpan = ForegroundColorSpan(ResourcesCompat.getColor(context.resources, colorRes, context.theme))
        val spannable = SpannableString(text)
        // Only the first occurrence is colored; an empty target matches at 0 and gives a
        // zero-length span.
        val startIndex = text.indexOf(target)
        if (startIndex >= 0) {
            // SPAN_INCLUSIVE_INCLUSIVE makes text inserted later at either edge of the match take
            // the color too.
            spannable.setSpan(colorSpan, startIndex, startIndex + target.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }
        return spannable
    }

}
