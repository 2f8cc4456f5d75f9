/*
 * Full-screen page that shows today's Gregorian date, the same date after
 * CalendarHelper.convertDate, and a daily text. All values come from one Calendar read in
 * initViews, and WodViewModel holds no state.
 */
package com.b.w.mob.ui.wod

import android.annotation.SuppressLint
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import calendar.CalendarHelper
import calendar.convertDate
import calendar.dayText
import calendar.monthText
import calendar.yearSuffix
import calendar.yearText
import app.brivelin.daytext.DayText
import app.text2.StringDecoder
import com.b.w.mob.ui.wod.databinding.ActivityWodBinding
import com.b.w.mobile.ui.core.BaseActivity
import statusbar.StatusBarHelper
import java.util.Calendar

class WodActivity : BaseActivity() {

    val viewModel: WodViewModel by viewModels()
    override fun getBaseViewModel() = viewModel
    override val viewBinding get() = binding
    /**
     * Inflated on first access, which viewBinding triggers when the base class reads it.
     */
    val binding: ActivityWodBinding by lazy { ActivityWodBinding.inflate(layoutInflater) }

    @SuppressLint("")
    override fun initViews() {
        // 状态栏
        StatusBarHelper.setupStatusBar(this, true)
        binding.titleBar.setup()
        // The top margin equals the status bar height, so the title bar sits just below the status
        // bar set up above.
        val params = binding.titleBar.layoutParams as ConstraintLayout.LayoutParams
        params.setMargins(0, StatusBarHelper.getStatusBarHeight(this), 0, 0)

        Calendar.getInstance().run {
            val year = get(Calendar.YEAR)
            // Calendar.MONTH counts from zero, so March gives 2 and adding 1 makes it 3, the 1 to
            // 12 form that convertDate and tvMonth expect.
            val month = get(Calendar.MONTH) + 1
            val day = get(Calendar.DAY_OF_MONTH)
            // The result is indexed as year [0], month [1] and day [2] by the three lines below.
            val dayDate = CalendarHelper.convertDate(year, month, day)
            binding.tvCalendarDate.text =
                CalendarHelper.monthText(dayDate[1]) + "" + CalendarHelper.dayText(dayDate[2])
            binding.tvCalendarYear.text =
                CalendarHelper.yearText(dayDate[0]) + StringDecoder.decode("", "") + CalendarHelper.yearSuffix(dayDate[0])
            binding.tvYear.text = year.toString()
            // Shows the month with a leading slash, so March appears as "/3" after the year.
            binding.tvMonth.text = "/$month"
            binding.tvDay.text = day.toString()

            // day text
            binding.tvDayText.text = DayText.getTodayText()
        }
    }

    override fun getPageTag(): String = StringDecoder.decode("", "")
}
