package calendar

import com.nlf.calendar.Lunar
import com.nlf.calendar.Solar
import kotlin.math.abs

// The lunar date of the word-of-the-day screen, as CalendarHelper's members (the conversion is cn.6tail's lunar library).

private val lunarMonths = arrayOf("正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊")
private val lunarDayTens = arrayOf("初", "十", "廿", "三")
private val lunarDigits = arrayOf("十", "一", "二", "三", "四", "五", "六", "七", "八", "九")

/** The lunar date of a solar date: year, month (negative for a leap month) and day. */
fun CalendarHelper.convertDate(year: Int, month: Int, day: Int): IntArray {
    val lunar = Solar.fromYmd(year, month, day).lunar
    return intArrayOf(lunar.year, lunar.month, lunar.day)
}

/** A lunar month's name, e.g. 正月, 闰二月, 腊月. */
fun CalendarHelper.monthText(month: Int): String =
    (if (month < 0) "闰" else "") + lunarMonths[abs(month) - 1] + "月"

/** A lunar day's name, e.g. 初一, 十五, 廿三, 三十. */
fun CalendarHelper.dayText(day: Int): String = when (day) {
    10 -> "初十"
    20 -> "二十"
    30 -> "三十"
    else -> lunarDayTens[day / 10] + lunarDigits[day % 10]
}

/** A lunar year's stem-branch name, e.g. 甲辰. */
fun CalendarHelper.yearText(year: Int): String = Lunar.fromYmd(year, 1, 1).yearInGanZhi

/** The zodiac animal of a lunar year, e.g. 龙. */
fun CalendarHelper.yearSuffix(year: Int): String = Lunar.fromYmd(year, 1, 1).yearShengXiao
