package app.catalog

/** The totals of a [UserPage]: how many users there are, and the limit. */
data class TotalData(
    val count: Int,
    val limit: Int
)
