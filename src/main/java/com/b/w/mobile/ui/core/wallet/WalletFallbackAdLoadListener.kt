/*
 * Reacts to the fallback ad load. On success it refreshes the fragment's activity and shows the ad
 * in the binding's ad container with a WalletFallbackAdEventListener. On failure it logs and still
 * refreshes.
 */
package com.b.w.mobile.ui.core.wallet

import ad.cache.AdCacheItem
import ad.loader.AdLoadListener
import app.permission.ToastHelper
import app.progress.ui.EventLogger

/**
 * fallback 广告加载监听
 *
 * `onAdLoaded` 与 [WalletAdLoadListener.onAdLoaded] 不同：
 * - 无条件展示（无 `activity != null` 判断）
 */
internal class WalletFallbackAdLoadListener(
    private val fragment: WalletFragment,
) : AdLoadListener {
    override fun onAdLoaded(adFlyweight: AdCacheItem) {
        fragment.requestActivityRefresh()
        adFlyweight.show2(
            fragment.requireActivity(),
            fragment.binding.adContainer,
            WalletFallbackAdEventListener(fragment),
        )
    }

    override fun onAdFailed() {
        EventLogger.emitLog(
            "",
            "",
            ToastHelper.ERROR_TAG,
        )
        fragment.requestActivityRefresh()
    }
}
