package app.response.json

/** The server clock ([TimeSync]) under the name `TimeSourceHolder`. */
object TimeSourceHolder {
    val TimeSync = app.response.json.TimeSync

    fun elapsedMillis(): Long = TimeSync.elapsedMillis()
    fun formatNow(): String = TimeSync.formatNow()
}
