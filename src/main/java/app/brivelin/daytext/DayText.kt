/*
 * Loads one asset as UTF-8 lines and picks a line by day of month.
 */
package app.brivelin.daytext

import app.assets.readAssetBytes
import app.permission.AppContext
import app.text2.StringDecoder
import java.util.Calendar

// 资源文件中的每行文本按月内日期取用
object DayText {
    /**
     * The asset is read once, on first access, and then reused. AppContext.appContext must be set
     * by then, or the !! throws.
     */
    private val dayLines: List<String> by lazy {
        val bytes = AppContext.appContext!!.readAssetBytes(StringDecoder.decode("", ""))
        String(bytes, Charsets.UTF_8).lines()
    }

    fun getLines(): List<String> = dayLines

    /**
     * The index is zero-based, and an index outside the list throws IndexOutOfBoundsException.
     */
    fun getTextForDay(day: Int): String = getLines()[day]

    /**
     * DAY_OF_MONTH runs from 1 to 31, so the 15th reads index 14.
     */
    fun getTodayText(): String = getTextForDay(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1)
}
