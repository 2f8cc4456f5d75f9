/*
 * Keeps a process-wide impression counter that starts from a value read from preferences, or 0
 * when none is stored, and writes the new total back to preferences each time an impression is
 * recorded.
 */
package ad.source.report

import ad.storage.PreferenceStore
import app.text2.StringDecoder

// Counts impressions and persists the running total in local preferences.
internal object ImpressionTracker {

    private val cacheKey =
        StringDecoder.decode(
            "",
            ""
        )

    /**
     * Read once, when the object is first initialized; after that the in-memory value is the one
     * callers see.
     */
    var impressionCount: Int =
        PreferenceStore.getInstance().getInt(
            StringDecoder.decode(
                "",
                ""
            ),
            0
        )
        private set

    fun getCount(): Int = impressionCount

    fun recordImpression() {
        // Increment before the write, so the stored value is the total after this impression.
        impressionCount++
        PreferenceStore.getInstance().putInt(
            cacheKey,
            impressionCount
        )
    }
}
