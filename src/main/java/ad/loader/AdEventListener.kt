/*
 * Callback contract through which ad events are delivered as plain strings.
 */
package ad.loader

interface AdEventListener {
    fun onEvent(event: String)
}
