/*
 * Keeps an estimate of a remote clock as an offset from the device clock, and formats times and
 * durations. refreshIfStale fetches a timestamp in seconds and stores two values: the offset in
 * referenceTime and the synced instant in lastSyncTime. elapsedMillis, currentTimeMillis and now
 * add the local time passed since that sync. Until a sync succeeds, referenceTime is 0, so these
 * return plain device time.
 */
package app.response.json

import app.location.TypeTokens
import app.location.lifecycleScopeOf
import app.location.requestFlow
import app.http.RequestClient
import app.text2.StringDecoder
import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object TimeSync {
    private val pattern = StringDecoder.decode("Gvc6QpIfCFDscj4vnHQi", "pZnOrX3vS9")
    private val dateFormat = SimpleDateFormat(pattern, Locale.CHINA)

    /**
     * Synced instant in milliseconds on the estimated remote clock. While it is 0, refreshIfStale
     * sees the whole device time as elapsed and proceeds to fetch.
     */
    var lastSyncTime = 0L
        private set
    var referenceTime = 0L
        private set

    private const val syncIntervalMs = 30 * 60 * 1000 // 30 minutes

    fun dayOfWeekName(time: Long): String {
        val cal = Calendar.getInstance()
        cal.timeInMillis = time
        return when (cal.get(Calendar.DAY_OF_WEEK)) {
            Calendar.SUNDAY -> StringDecoder.decode("oa4XK", "881")
            Calendar.MONDAY -> StringDecoder.decode("06Qh", "jysm")
            Calendar.TUESDAY -> StringDecoder.decode("PXyS", "jHwr")
            Calendar.WEDNESDAY -> StringDecoder.decode("uLUA", "uVq7")
            Calendar.THURSDAY -> StringDecoder.decode("DCtMY", "2931")
            Calendar.FRIDAY -> StringDecoder.decode("BbcJM", "6842")
            Calendar.SATURDAY -> StringDecoder.decode("qv7e", "8AgT")
            else -> ""
        }
    }

    fun formatTime(time: Long, pattern: String): String {
        return SimpleDateFormat(pattern).format(Date(time))
    }

    /**
     * For example, a sync that received 1000 s while the device read 995,000 ms sets referenceTime
     * to -5,000. At device time 996,000 this then returns 1,001,000.
     */
    fun elapsedMillis(): Long {
        return System.currentTimeMillis() - referenceTime
    }

    /** The server's clock in milliseconds. */
    fun currentTimeMillis(): Long = elapsedMillis()

    fun now(): Date = Date(elapsedMillis())

    @JvmStatic
    val instance: TimeSync get() = this

    /**
     * Splits total seconds into hours, minutes and seconds, so 3725 gives 1, 2 and 5; hours do not
     * wrap at 24.
     */
    fun formatDuration(seconds: Int): String {
        val hours = seconds / 3600
        val minutes = (seconds % 3600) / 60
        val remainingSeconds = seconds % 60
        return String.format(StringDecoder.decode("ztMy1DSpF", "A6YWrUgsnj"), hours, minutes, remainingSeconds)
    }

    /**
     * Uses the device clock and the shared Locale.CHINA formatter, not the synced time.
     */
    fun formatNow(): String {
        return dateFormat.format(Date())
    }

    fun refreshIfStale(ignoreInterval: Boolean = false) {
        val now = elapsedMillis()
        // Both values are on the synced clock, so their difference is the time since the last
        // sync; within 30 minutes this returns unless ignoreInterval is set.
        if (now - lastSyncTime <= syncIntervalMs && !ignoreInterval) return
        val owner = ProcessLifecycleOwner.get()
        lifecycleScopeOf("", "", owner, owner).launch {
            val url = RequestClient.getRepository(StringDecoder.decode(
                "lL9d9AlHX6XOm0fKeBtwG8CI52tFiljxqjMxrv2/zHoiMGWwAiE5vEwToR1JGc5BQ+wwYevvfxRzG3p5csLFMsPvxV0aS1BIfeV4WNjErxw=",
                "fbOvoi7yWeRW/JdOVUP+YFWNZF7zOEaXB1LWi9/HShKJQ0PxEXVQeRu5BZ0oVXg3NdoLZ6avyx4taaW3rw8ZGw=="
            ))
            val typeToken = TypeTokens.of(String::class.java)
            // Request errors are swallowed and both fields keep their old values, so a later call
            // tries again.
            url.requestFlow(typeToken).catch { }.collect {
                val response = parseApiResponse(it)
                // The server value is in seconds; keep the sync time in milliseconds like getElapsedMillis()
                val timestamp = response?.getPayload()?.timestamp?.takeIf { it > 0 } ?: return@collect
                // Responses without a positive timestamp never reach here, so both fields change
                // together from one value.
                lastSyncTime = timestamp * 1000
                referenceTime = System.currentTimeMillis() - timestamp * 1000
            }
        }
    }
}
