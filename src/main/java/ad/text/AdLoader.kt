/*
 * Contract for an object that is told to load an ad and later destroyed.
 */
package ad.text

interface AdLoader {
    fun loadAd()
    fun destroy()
}
