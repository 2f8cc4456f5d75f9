/*
 * Callback that receives a load's outcome; the AdFlyweight passed to it may be null.
 */
package ad.cache

interface AdLoadListener {
    fun onResult(adFlyweight: AdFlyweight?)

}
