package app.ads

import ads.config.AdConfig

interface AdLoadListener {
    fun onAdLoaded(adReq: AdConfig?)
}
