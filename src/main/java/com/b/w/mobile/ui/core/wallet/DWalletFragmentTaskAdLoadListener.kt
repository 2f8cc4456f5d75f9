/*
 * Shows a loaded task ad in DWalletFragment's adContainer, with AdTaskEventListener handling its
 * events. On a load failure it calls requestActivityUpdate and logs a message. Both paths make the
 * same analytics call with the same decoded key.
 */
package com.b.w.mobile.ui.core.wallet

import adcache.AdFlyweight
import ad.loader.AdLoadListener
import analytics.Analytics

import app.progress.ui.TextLogger
import app.text2.StringDecoder

/**
 * 广告加载监听器
 */
class DWalletFragmentTaskAdLoadListener(
    private val fragment: DWalletFragment
) : AdLoadListener {

    override fun onAdLoaded(adFlyweight: AdFlyweight) {
        Analytics.onAdShow(StringDecoder.decode("", ""))
        val act = fragment.requireActivity()
        val ctn = fragment.binding.adContainer
        adFlyweight.show(act, ctn, AdTaskEventListener(fragment, act))
    }

    override fun onAdFailed() {
        Analytics.onAdShow(StringDecoder.decode("", ""))
        fragment.requestActivityUpdate()
        TextLogger.adLogD("", "", ToastHelper)
    }
}
