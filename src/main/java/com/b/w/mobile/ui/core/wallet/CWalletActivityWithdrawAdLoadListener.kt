/*
 * Loader callback for CWalletActivity's pre-withdraw ad. A loaded ad is shown in the activity's ad
 * container with CWalletActivityWithdrawAdEventListener, which goes on to the withdraw request. A
 * failed load closes the loading dialog, so the withdrawal stops there.
 */
package com.b.w.mobile.ui.core.wallet

import ad.cache.AdFlyweight
import ad.loader.AdLoadListener
import app.progress.ui.TextLogger

import app.text2.StringDecoder
import com.b.w.mobile.ui.core.wallet.ToastHelper

/**
 * 钱包广告加载监听器
 * 处理广告加载完成后的回调，在指定容器中展示广告
 */
class CWalletActivityWithdrawAdLoadListener(private val activity: CWalletActivity) : AdLoadListener {

    override fun onAdLoaded(adFlyweight: AdFlyweight) {
        // 广告加载成功，在广告容器中展示
        ToastHelper.trackLoad(StringDecoder. decode("", ""))
        val adContainer = activity. binding.adContainer
        adFlyweight.show2(
            activity,
            adContainer,
            CWalletActivityWithdrawAdEventListener(activity)
        )
    }

    override fun onAdFailed() {
        // 广告加载失败，关闭加载对话框
        ToastHelper. trackLoad(StringDecoder.decode("", ""))
        activity.dismissLoadingDialog()
        TextLogger.log("", "", ToastHelper)
    }
}
