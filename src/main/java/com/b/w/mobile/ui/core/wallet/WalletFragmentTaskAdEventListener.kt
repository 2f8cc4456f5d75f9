/*
 * WalletFragmentTaskAdLoadListener creates this listener for each task ad it shows. The bid result
 * ties the ad to a task by handing the validated ad details to TaskManagerImpl under the position
 * StringDecoder returns. Errors are only logged with the error tag.
 */
package com.b.w.mobile.ui.core.wallet

import ad.cache.AdArgsValidator
import ad.cache.AdEventListener
import ads.error.ApiError
import app.constants.TaskManagerImpl
import CalmeTo.FlowBusHelper
import app.permission.ToastHelper
import app.progress.ui.EventLogger
import app.reward.task.AdSlotEvent
import app.text2.StringDecoder
import app.wallet.WalletEvent
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore

/**
 * 广告事件监听回调。
 *
 * 展示结果回调时：调用 requestActivityRefresh、显示提示、上报任务、通过 FlowBus 发送 WalletEvent。
 * onAdShow / onAdClick 无操作。
 */
internal class WalletFragmentTaskAdEventListener(
    private val fragment: WalletFragment,
) : AdEventListener {
    override fun onAdShow() {}

    override fun onAdClick() {}

    override fun onAdError(adError: ApiError) {
        EventLogger.emitLog(
            "", "", ToastHelper.ERROR_TAG,
        )
    }

    override fun onBidResult(
        uuid: String,
        slotId: Int,
        platformId: Int,
        adId: String,
        price: Long,
        adActivityTime: Long,
        requestId: String,
    ) {
        AdArgsValidator.validate(
            "", "", uuid,
            "", "", adId,
            "", "", requestId,
        )
        fragment.requestActivityRefresh()
        fragment.showHint(StringDecoder.decode("", ""))
        // AdSlotEvent carries every bid field except requestId, which this method uses only for
        // validation.
        TaskManagerImpl.reportTaskPosition(
            StringDecoder.decode("", ""),
            AdSlotEvent(uuid, slotId, platformId, adId, price, adActivityTime),
        )
        // 通过 FlowBus 发送 WalletEvent
        val event = WalletEvent()
        // getViewModel returns the application-scope FlowBusCore, so the event reaches collectors
        // anywhere in the app rather than only within this fragment.
        val core = ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
        val name = WalletEvent::class.java.name
        FlowBusHelper.send(
            "", "", name, core, name, event, 0L,
        )
    }
}
