package app.device.report

import java.util.UUID

/** The analytics session of this run of the app; [PureApiClient] asks for its token when it builds a request. */
object AnalyticsHub {
    private val session = Session(UUID.randomUUID().toString())

    fun session(): Session = session

    class Session(private val token: String) {
        fun obtainSessionToken(): String = token
    }
}
