/*
 * Callback for the ad config once loading ends; the config may be null.
 */
package app.ads

import ads.config.AdConfig

interface AdLoadListener {
    fun onConfigLoaded(adReq: AdConfig?)
}
