package permission

/** Start of the local day of this moment ([app.permission.TimeUtils.floorToHour]). */
fun Long.toLocalDateStartInMillis(): Long = app.permission.TimeUtils.floorToHour(this)
