/*
 * Ad identifier source: an availability check plus a callback-based fetch.
 */
package app.ads3

interface AdIdProvider {
    fun isAvailable(): Boolean
    fun fetchAdId(callback: AdIdCallback?)
}
