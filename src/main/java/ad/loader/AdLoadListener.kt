/*
 * Callback contract reporting one ad load as either a loaded AdFlyweight or a failure.
 */
package ad.loader

import ad.cache.AdFlyweight

interface AdLoadListener {
    fun onAdLoaded(adFlyweight: AdFlyweight)
    fun onAdFailed()
}
