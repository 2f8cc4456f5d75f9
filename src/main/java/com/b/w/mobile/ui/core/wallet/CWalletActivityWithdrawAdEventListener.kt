/*
 * Follows the reward ad shown before a CWalletActivity withdrawal. A bid result sends the selected
 * withdraw item to WithdrawService with a WithdrawCallbackImpl bound to the activity. An ad error,
 * or a selection past the list, closes the loading dialog and logs instead.
 */
package com.b.w.mobile.ui.core.wallet

import ad.cache.AdArgsValidator
import ad.cache.AdEventListener
import ads.error.ApiError
import app.progress.ui.TextLogger

import app.text2.StringDecoder
import com.b.w.mobile.ui.core.wallet.ToastHelper
import wallet.WithdrawService

/**
 * 钱包广告事件监听器
 * 处理广告竞价成功后的提现流程
 */
class CWalletActivityWithdrawAdEventListener(private val activity: CWalletActivity) : AdEventListener {

    override fun onAdShow() {
        // 广告开始展示，无需特殊处理
    }

    override fun onAdClick() {
        // 广告被点击，无需特殊处理
    }

    override fun onAdError(adError: ApiError) {
        // 广告播放出错，关闭加载对话框
        activity. dismissLoadingDialog()
        TextLogger.log("", "", ToastHelper)
    }

    override fun onBidResult(
        uuid: String,
        slotId: Int,
        platformId: Int,
        adId: String,
        price: Long,
        adActivityTime: Long,
        requestId: String
    ) {
        AdArgsValidator.validate("", "", uuid, "", "", adId, "", "", requestId)
        // 广告竞价成功，检查是否可以继续提现
        ToastHelper. trackStart(StringDecoder.decode("", ""))
        
        val state = activity.adapter
        val totalItems = activity.adapter.items.size
        
        // Only the upper bound is checked: with 6 items, positions 0 to 5 withdraw, and 6 or more
        // takes the error path.
        if (state. selectedPosition < totalItems) {
            // 继续请求提现，通过回调方式传递结果
            WithdrawService.requestWithdraw(
                activity.adapter.items[activity.adapter.selectedPosition],
                WithdrawCallbackImpl(activity)
            )
        } else {
            ToastHelper.trackError(StringDecoder.decode("", ""))
            activity. dismissLoadingDialog()
            TextLogger.log("", "", ToastHelper)
        }
    }
}
