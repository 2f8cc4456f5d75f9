// Stand-in for the maker's in-house report/guard SDK's analytics entry (AdManager), which is not published.
package app.guard

import logging.AdLog

/** Where [analytics.Analytics] reports its events: there is no analytics backend, so each one is logged. */
object AdManager {
    fun analytics(
        action: String,
        type: String,
        takeTime: Long,
        customParams: Map<String, *>?,
        needReportPrevious: Boolean
    ) {
        AdLog.tag("Analytics").i("$type$action takeTime=$takeTime params=$customParams previous=$needReportPrevious")
    }
}
