/*
 * Works together with WalletFragmentTaskAdEventListener, attaching a new instance of it to each
 * task ad shown. On both outcomes the refresh request comes first, before any showing or logging.
 */
package com.b.w.mobile.ui.core.wallet

import ad.cache.AdCacheItem
import ad.loader.AdLoadListener
import app.permission.ToastHelper
import app.progress.ui.EventLogger

/**
 * 广告加载成功/失败回调。
 *
 * 加载成功时在 activity 仍存在的情况下展示广告；失败打印日志并调用 requestActivityRefresh。
 */
internal class WalletFragmentTaskAdLoadListener(
    private val fragment: WalletFragment,
) : AdLoadListener {
    override fun onAdLoaded(adFlyweight: AdCacheItem) {
        fragment.requestActivityRefresh()
        // requireActivity throws IllegalStateException on a detached fragment, so this null check
        // has to stay ahead of show2. A load finishing after the fragment leaves its activity is
        // then dropped.
        if (fragment.activity != null) {
            adFlyweight.show2(
                fragment.requireActivity(),
                fragment.binding.adContainer,
                WalletFragmentTaskAdEventListener(fragment),
            )
        }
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
