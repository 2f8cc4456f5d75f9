package app.response.json

/** The server clock as some callers name it; all of it is [TimeSync]. */
object TimeSourceHolder {
    @JvmField
    val TimeSync = app.response.json.TimeSync

    @JvmStatic
    fun elapsedMillis(): Long = TimeSync.elapsedMillis()

    @JvmStatic
    fun formatNow(): String = TimeSync.formatNow()
}
