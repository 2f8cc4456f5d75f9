/*
 * Sends named actions down one path. Each public method passes the action to AdManager.analytics
 * with a label from StringDecoder, a duration and optional parameters, and then hands the action
 * to an ActionTracker callback if a listener is registered. The upper block exposes takeTime and
 * needReportPrevious and picks a listener callback per method. The short methods at the bottom go
 * through record, which fixes the duration and flag and always calls trackCustom, while trackTime
 * skips the listener. The only shared state is listener, which is read afresh on every call.
 */
package analytics

import app.guard.AdManager
import app.text2.StringDecoder

/**
 * Reports actions through [AdManager] and forwards each one to the registered [listener].
 */
object Analytics {

    /**
     * Each call reads this through a safe call. While it is null, events still reach AdManager and
     * go nowhere else. Assigning a new tracker affects only calls made after the assignment. As a
     * property of an object, it is one value shared by the whole process.
     */
    var listener: ActionTracker? = null

    /**
     * Every full-signature method below has this shape: AdManager is called first and the listener
     * second, so if AdManager.analytics throws, the listener hears nothing. The defaults of 0 and
     * false pass through unchanged, and a null customParams reaches both receivers as null.
     */
    fun trackStart(
        action: String,
        takeTime: Long = 0L,
        customParams: Map<String, Any>? = null,
        needReportPrevious: Boolean = false,
    ) {
        // The label argument is produced by StringDecoder on every call rather than held in a
        // field.
        AdManager.analytics(
            action,
            StringDecoder.decode("", ""),
            takeTime,
            customParams,
            needReportPrevious
        )
        // The listener callback is chosen per method rather than by matching name: trackStart
        // reaches trackCart. Each method below has its own pairing, so editing one leaves the
        // others alone.
        listener?.trackCart(action, customParams)
    }

    fun trackFinish(
        action: String,
        takeTime: Long = 0L,
        customParams: Map<String, Any>? = null,
        needReportPrevious: Boolean = false,
    ) {
        AdManager.analytics(
            action,
            StringDecoder.decode("", ""),
            takeTime,
            customParams,
            needReportPrevious
        )
        listener?.trackSignup(action, customParams)
    }

    fun trackPause(
        action: String,
        takeTime: Long = 0L,
        customParams: Map<String, Any>? = null,
        needReportPrevious: Boolean = false,
    ) {
        AdManager.analytics(
            action,
            StringDecoder.decode("", ""),
            takeTime,
            customParams,
            needReportPrevious
        )
        listener?.trackShare(action, customParams)
    }

    fun trackResume(
        action: String,
        takeTime: Long = 0L,
        customParams: Map<String, Any>? = null,
        needReportPrevious: Boolean = false,
    ) {
        AdManager.analytics(
            action,
            StringDecoder.decode("", ""),
            takeTime,
            customParams,
            needReportPrevious
        )
        listener?.trackRefund(action, customParams)
    }

    fun trackError(
        action: String,
        takeTime: Long = 0L,
        customParams: Map<String, Any>? = null,
        needReportPrevious: Boolean = false
    ) {
        AdManager.analytics(
            action,
            StringDecoder.decode("", ""),
            takeTime,
            customParams,
            needReportPrevious
        )
        listener?.trackError(action, customParams)
    }

    fun trackCancel(
        action: String,
        takeTime: Long = 0L,
        customParams: Map<String, Any>? = null,
        needReportPrevious: Boolean = false,
    ) {
        AdManager.analytics(
            action,
            StringDecoder.decode("", ""),
            takeTime,
            customParams,
            needReportPrevious
        )
        listener?.trackPurchase(action, customParams)
    }

    fun trackRetry(
        action: String,
        takeTime: Long = 0L,
        customParams: Map<String, Any>? = null,
        needReportPrevious: Boolean = false,
    ) {
        AdManager.analytics(
            action,
            StringDecoder.decode("", ""),
            takeTime,
            customParams,
            needReportPrevious
        )
        listener?.trackClick(action, customParams)
    }

    fun trackSkip(
        action: String,
        takeTime: Long = 0L,
        customParams: Map<String, Any>? = null,
        needReportPrevious: Boolean = false,
    ) {
        AdManager.analytics(
            action,
            StringDecoder.decode("", ""),
            takeTime,
            customParams,
            needReportPrevious
        )
        listener?.trackSearch(action, customParams)
    }

    fun trackClick(
        action: String,
        takeTime: Long = 0L,
        customParams: Map<String, Any>? = null,
        needReportPrevious: Boolean = false,
    ) {
        AdManager.analytics(
            action,
            StringDecoder.decode("", ""),
            takeTime,
            customParams,
            needReportPrevious
        )
        listener?.trackView(action, customParams)
    }

    /**
     * Overloaded with the two-argument trackView further down. A call like trackView("a",
     * mapOf("k" to 1)) resolves here because Map<String, Any>? is the more specific parameter
     * type. A map whose values are typed nullable, such as mapOf("k" to null), can only reach the
     * other overload.
     */
    fun trackView(
        action: String,
        takeTime: Long = 0L,
        customParams: Map<String, Any>? = null,
        needReportPrevious: Boolean = false,
    ) {
        AdManager.analytics(
            action,
            StringDecoder.decode("", ""),
            takeTime,
            customParams,
            needReportPrevious
        )
        listener?.trackEvent(action, customParams)
    }

    fun trackShow(
        action: String,
        takeTime: Long = 0L,
        customParams: Map<String, Any>? = null,
        needReportPrevious: Boolean = false,
    ) {
        AdManager.analytics(
            action,
            StringDecoder.decode("", ""),
            takeTime,
            customParams,
            needReportPrevious
        )
        listener?.trackShow(action, customParams)
    }

    fun trackStop(
        action: String,
        takeTime: Long = 0L,
        customParams: Map<String, Any>? = null,
        needReportPrevious: Boolean = false,
    ) {
        AdManager.analytics(
            action,
            StringDecoder.decode("", ""),
            takeTime,
            customParams,
            needReportPrevious
        )
        listener?.trackAction(action, customParams)
    }

    /** Another name of this object (`Analytics.Tracker.trackClick(...)`). */
    val Tracker: Analytics get() = this

    // The events below are logged like the ones above; there is no analytics backend behind AdManager.
    private fun record(action: String, params: Map<String, Any?>? = null) {
        // The duration is fixed at 0 and the report flag at false, so events recorded here can
        // carry neither a time nor a request to report the previous one.
        AdManager.analytics(action, StringDecoder.decode("", ""), 0L, params, false)
        // Null-valued entries are dropped before the listener sees them, so a map of "a" to 1 and
        // "b" to null arrives as just "a" to 1, while AdManager above received the unfiltered map.
        // The cast only narrows the value type after filtering, and a null params stays null
        // through the safe call and the cast.
        @Suppress("UNCHECKED_CAST")
        listener?.trackCustom(action, params?.filterValues { it != null } as Map<String, Any>?)
    }

    fun trackView(action: String, params: Map<String, Any?>?) = record(action, params)
    /**
     * extras is used only when params is null. If both are given, extras is ignored.
     */
    fun track(action: String, params: Map<String, Any?>? = null, extras: Map<String, Any?>? = null) =
        record(action, params ?: extras)
    fun trackExpose(location: String, customParams: Map<String, Any?>? = null) = record(location, customParams)
    fun trackRewardClick(clickPlace: String) = record(clickPlace)
    /**
     * Unlike its neighbours, this skips record, so it reaches AdManager with no parameters but
     * with the caller's duration, and it never notifies the listener.
     */
    fun trackTime(action: String, takeTime: Long) =
        AdManager.analytics(action, StringDecoder.decode("", ""), takeTime, null, false)
    fun logEvent(action: String, params: Map<String, Any?>? = null) = record(action, params)
    fun trackEvent(action: String, map: Map<String, Any?>? = null) = record(action, map)
    /**
     * From here to the end, each method is a one-argument alias for record with no parameters, so
     * AdManager gets a null map and the listener receives trackCustom(action, null).
     */
    fun trackLoad(action: String) = record(action)
    fun trackBid(action: String) = record(action)
    fun trackLoaded(action: String) = record(action)
    fun trackClose(action: String) = record(action)
    fun trackAdEvent(action: String) = record(action)
    fun trackResult(action: String) = record(action)
    fun trackComplete(action: String) = record(action)
    fun trackRequest(action: String) = record(action)
    fun report(action: String) = record(action)
    fun trackExit(action: String) = record(action)
    fun trackEnd(action: String) = record(action)
    fun trackSuccess(action: String) = record(action)
    fun trackAdClick(action: String) = record(action)
    fun trackImpression(action: String) = record(action)
    fun recordAction(action: String) = record(action)
    fun onAdShow(action: String) = record(action)
    fun trackBidEvent(action: String) = record(action)
    fun trackReward(action: String) = record(action)
    fun trackAdShow(action: String) = record(action)
    fun trackAd(action: String) = record(action)
    fun trackDismiss(action: String) = record(action)
    fun trackWatch(action: String) = record(action)
    fun trackConfirm(action: String) = record(action)
    fun logStart(action: String) = record(action)
    fun logEnd(action: String) = record(action)
    fun trackBegin(action: String) = record(action)
    fun trackDelayEvent(action: String) = record(action)
    fun trackLoadEvent(action: String) = record(action)
    fun trackBidResult(action: String) = record(action)
    fun trackOpen(action: String) = record(action)
    fun trackWithdraw(action: String) = record(action)
    fun trackCreate(action: String) = record(action)
    fun trackBack(action: String) = record(action)
    /**
     * These page methods only record the given string as an action; they keep no page state and
     * need no particular call order.
     */
    fun onPageCreate(action: String) = record(action)
    fun onPageStart(action: String) = record(action)
    fun onPageEnd(action: String) = record(action)
}
