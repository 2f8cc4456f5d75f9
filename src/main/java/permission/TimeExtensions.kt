package permission

/** Start of the local day of this moment ([app.permission.TimeUtils.startOfDay]). */
fun Long.toLocalDateStartInMillis(): Long = app.permission.TimeUtils.startOfDay(this)
