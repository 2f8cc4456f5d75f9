/*
 * Declares one tracking call per kind of action, each taking an action name and an optional map of
 * extra parameters.
 */
package analytics

/**
 * Interface for tracking various actions within an application.
 */
interface ActionTracker {
    /**
     * customParams defaults to null, so callers may pass only the action name, and implementations
     * receive either null or a map.
     */
    fun trackCustom(action: String, customParams: Map<String, Any>? = null)
    fun trackPurchase(action: String, customParams: Map<String, Any>? = null)
    fun trackError(action: String, customParams: Map<String, Any>? = null)
    fun trackLogin(action: String, customParams: Map<String, Any>? = null)
    fun trackShare(action: String, customParams: Map<String, Any>? = null)
    fun trackSearch(action: String, customParams: Map<String, Any>? = null)
    fun trackClick(action: String, customParams: Map<String, Any>? = null)
    fun trackView(action: String, customParams: Map<String, Any>? = null)
    fun trackSignup(action: String, customParams: Map<String, Any>? = null)
    fun trackCart(action: String, customParams: Map<String, Any>? = null)
    fun trackRefund(action: String, customParams: Map<String, Any>? = null)
    fun trackEvent(action: String, customParams: Map<String, Any>? = null)
    fun trackShow(action: String, customParams: Map<String, Any>? = null)
    fun trackAction(action: String, customParams: Map<String, Any>? = null)
}
