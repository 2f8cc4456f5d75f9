package com.b.w.mob.ui.wod

import app.permission.AppContext
import calendar.CalendarHelper
import calendar.convertDate
import calendar.dayText
import calendar.monthText
import calendar.yearSuffix
import calendar.yearText
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.security.NoSuchAlgorithmException
import java.util.Calendar

/** Word of the day: today's date and its lunar date; the day's line comes from an asset. */
@RunWith(RobolectricTestRunner::class)
class WodTest {

    @Test
    fun showsTodayAndItsLunarDate() {
        // a known day: 16 Dec 2024 is the 16th of the 11th (冬) month of the lunar year 甲辰 (dragon)
        assertArrayEquals(intArrayOf(2024, 11, 16), CalendarHelper.convertDate(2024, 12, 16))
        assertEquals("冬月十六", CalendarHelper.monthText(11) + CalendarHelper.dayText(16))
        assertEquals("闰二月初十", CalendarHelper.monthText(-2) + CalendarHelper.dayText(10))
        assertEquals("甲辰龙", CalendarHelper.yearText(2024) + CalendarHelper.yearSuffix(2024))

        AppContext.setAppContext(RuntimeEnvironment.getApplication())
        val controller = Robolectric.buildActivity(WodActivity::class.java)
        // the day's line: the asset's name (and the digest that finds its encrypted form) are hidden strings in
        // DayText and AssetsDecoder, read as "", so reading it stops there
        val error = runCatching { controller.setup() }.exceptionOrNull()
        assertTrue(error is NoSuchAlgorithmException)

        val binding = controller.get().binding
        val today = Calendar.getInstance()
        val lunar = CalendarHelper.convertDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH))
        assertEquals(today.get(Calendar.DAY_OF_MONTH).toString(), binding.tvDay.text.toString())
        assertEquals("/" + (today.get(Calendar.MONTH) + 1), binding.tvMonth.text.toString())
        assertEquals(today.get(Calendar.YEAR).toString(), binding.tvYear.text.toString())
        assertEquals(CalendarHelper.monthText(lunar[1]) + CalendarHelper.dayText(lunar[2]), binding.tvCalendarDate.text.toString())
        assertTrue(binding.tvCalendarYear.text.toString().startsWith(CalendarHelper.yearText(lunar[0])))
    }
}
