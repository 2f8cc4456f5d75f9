/*
 * Receives ad lifecycle callbacks through TrackListener and turns each into reports and follow-up
 * actions. Every callback except onAdShow and onAdClick forwards its fields to AdManager2 under an
 * AdActionType code, and some model ids also get a protobuf report sent by sendReport on the
 * process-wide coroutine scope. Some callbacks trigger further work: preloading another ad,
 * showing a full-screen or interstitial ad, counting ads and eCPM in UserInfoHolder, and saving
 * first-task records. The one piece of shared state is priceReported, which keeps the first-price
 * report to a single call per instance.
 */
package app.text2

import ad.base.MessageBuilder
import ad.base.TrackListener
import ad.source.report.ImpressionTracker
import adaction.AdActionType
import adload.AdManager
import android.app.Activity
import androidx.core.app.proto.RewardAdReportDot
import androidx.core.app.proto.Response
import androidx.lifecycle.ApplicationLifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.ad.FirstTaskManager
import app.constants.TaskManagerImpl
import app.device.report.CommonRequestHolder
import app.device.report.CommonRequestHolder as RequestSender
import app.device.report.CommonParamsFactory
import app.location.requestFlow
import app.guard.AdManager2
import app.response.json.TimeSourceHolder
import app.userinfo.UserInfoHolder
import com.b.w.mobile.ui.core.Builders
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import event.TimeSyncEvent
import fullscreen.MaxFullAdManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import logging.AdLog
import org.json.JSONObject
import text.AppBuilders
import ad.cache.AdArgsValidator

class RewardAdReporter : TrackListener {

    // 是否已经上报第一次出价
    @JvmField
    var priceReported = false

    override fun onAdLoad(
        uuid: String,
        slotId: Int,
        modelId: Int,
        platformId: Int,
        adId: String,
        waterfallPlatformId: Int,
        waterfallId: String,
        price: Int,
        timeLength: Long,
        requestId: String
    ) {
        // Turns off the observer's icon-change flag on every load callback. Nothing in this class
        // turns it back on.
        ApplicationLifecycleObserver.SINGLETON.setCanChangeIcon(false)
        // Sent under the CLICK code, with result fixed at 1 and the callback's real timeLength and
        // requestId.
        AdManager2.report(
            AdActionType.CLICK,
            uuid,
            slotId,
            modelId,
            platformId,
            adId,
            waterfallPlatformId,
            waterfallId,
            price,
            1,
            timeLength,
            requestId
        )

        // Only model ids 300 and 400 get the extra protobuf report. The Int price is widened to
        // Long to match sendReport.
        if (modelId == 300 || modelId == 400) {
            sendReport(
                AdActionType.CLICK, uuid, slotId, platformId, adId, waterfallPlatformId, waterfallId, price.toLong(),
                1, timeLength
            )
        }
        // Runs on the process lifecycle scope, so it is not cancelled when an Activity ends. The
        // 500 ms delay lets the app move to the background before the check.
        ProcessLifecycleOwner.get().lifecycleScope.launch {
            delay(500)
            val logger = AdLog.tag(StringCipher.decode("", ""))
            val sb = StringBuilder()
            sb.append(StringCipher.decode("", ""))
            AppBuilders.appendSlot(sb, slotId, "", "")
            // Logs the slot and the background flag as read at this moment, the same flag the
            // check below reads.
            logger.info(sb.append(ApplicationLifecycleObserver.isInBackground).toString())
            // 点击后若应用已进入后台，通过总线发送事件
            if (ApplicationLifecycleObserver.isInBackground) {
                // Posted under the event class's fully qualified name, so subscribers must listen
                // on that same key.
                val event = TimeSyncEvent()
                ApplicationScopeViewModelProvider.get(FlowBusCore::class.java)
                    .post(TimeSyncEvent::class.java.name, event, 0L)
            }
        }
    }

    override fun onAdShow(
        slotId: Int,
        modelId: Int,
        showActivity: Activity?
    ) {
        // Only model id 400 with a non-null Activity that MaxFullAdManager accepts leads to a
        // show. Every other case does nothing.
        if (modelId == 400) {
            if (showActivity != null) {
                if (MaxFullAdManager.canShow(showActivity)) {
                    MaxFullAdManager.show(showActivity, slotId)
                }
            }
        }
    }

    override fun onAdPriceReport(
        uuid: String,
        slotId: Int,
        modelId: Int,
        platformId: Int,
        adId: String,
        waterfallPlatformId: Int,
        waterfallId: String,
        price: Int
    ) {
        // The label arguments are empty strings and only uuid, adId and waterfallId vary. Any
        // return value is ignored.
        AdArgsValidator.validate(
            "",
            "",
            uuid,
            "",
            "",
            adId,
            "",
            "",
            waterfallId
        )
        // The price callback has no duration or request id, so 0L and an empty string are sent in
        // their place, with the LOAD code and result 1.
        AdManager2.report(
            AdActionType.LOAD,
            uuid,
            slotId,
            modelId,
            platformId,
            adId,
            waterfallPlatformId,
            waterfallId,
            price,
            1,
            0L,
            ""
        )
        // Same model filter as onAdLoad, with timeLength 0 in the protobuf report.
        if (modelId == 300 || modelId == 400) {
            sendReport(
                AdActionType.LOAD, uuid, slotId, platformId, adId, waterfallPlatformId, waterfallId, price.toLong(),
                1, 0L
            )
        }
    }

    override fun onAdClick(
        uuid: String,
        slotId: Int,
        modelId: Int,
        platformId: Int,
        adId: String,
        waterfallPlatformId: Int,
        waterfallId: String,
        price: Int,
        result: Int,
        timeLength: Long
    ) {
        // A click only goes through validation. Nothing is reported from this callback.
        AdArgsValidator.validate(
            "",
            "",
            uuid,
            "",
            "",
            adId,
            "",
            "",
            waterfallId
        )
    }

    override fun onAdClose(
        uuid: String,
        slotId: Int,
        modelId: Int,
        platformId: Int,
        adId: String,
        waterfallPlatformId: Int,
        waterfallId: String,
        price: Int,
        result: Int,
        timeLength: Long,
        activityTime: Long,
        showActivity: Activity?,
        requestId: String
    ) {
        // Unlike the load paths, this passes the callback's real result instead of a fixed 1.
        AdManager2.report(
            AdActionType.SHOW, uuid, slotId, modelId, platformId,
            adId, waterfallPlatformId, waterfallId, price, result, timeLength, requestId
        )
        // For models 300 and 400, the ad count goes up and the report is sent. When
        // TaskManagerImpl says no task is available, another load is requested: loadAd(2000) for
        // model 400 and loadAd(1030) for model 300.
        if (modelId == 300 || modelId == 400) {
            UserInfoHolder.incrementAdCount()
            sendReport(
                AdActionType.SHOW, uuid, slotId, platformId, adId, waterfallPlatformId, waterfallId, price.toLong(),
                result, timeLength
            )
            if (!TaskManagerImpl.isTaskAvailable()) {
                if (modelId == 400) {
                    AdManager.instance.loadAd(2000)
                } else {
                    AdManager.instance.loadAd(1030)
                }

            }
        }
        // eCPM is recorded here only for models 100 and 400. A model-300 close with price 120
        // sends the report but records no eCPM in this step.
        if (modelId == 100 || modelId == 400) {
            UserInfoHolder.reportEcpm(price)
        }
        // For slot 1022, an interstitial is shown when the current page equals either of two
        // decoded names. Both branches make the same call, no match does nothing, and showActivity
        // is passed as is, even if null.
        if (slotId == 1022) {
            when {
                Builders.getCurrentPage() == StringCipher.decode("", "") ->
                    MaxFullAdManager.showInterstitial(showActivity, slotId)

                Builders.getCurrentPage() == StringCipher.decode("", "") -> {
                    MaxFullAdManager.showInterstitial(showActivity, slotId)
                }
            }
        }
    }

    override fun onAdBid(
        uuid: String,
        slotId: Int,
        modelId: Int,
        platformId: Int,
        adId: String,
        waterfallPlatformId: Int,
        waterfallId: String,
        price: Int,
        timeLength: Long,
        requestId: String
    ) {
        // Logs the slot and requestId, then reports under the CLOSE code with result fixed at 1.
        // No protobuf report is sent from this callback.
        AdLog.info(StringCipher.decode("", "") + slotId + StringCipher.decode("", "") + requestId)
        AdManager2.report(
            AdActionType.CLOSE,
            uuid,
            slotId,
            modelId,
            platformId,
            adId,
            waterfallPlatformId,
            waterfallId,
            price,
            1,
            timeLength,
            requestId
        )
    }

    override fun onAdFinish(
        uuid: String,
        slotId: Int,
        modelId: Int,
        platformId: Int,
        adId: String,
        waterfallPlatformId: Int,
        waterfallId: String,
        price: Int,
        result: Int,
        timeLength: Long,
        contentMap: Map<*, *>?,
        requestId: String
    ) {
        // Sent under the LOADED code with the real result and duration.
        AdManager2.report(
            AdActionType.LOADED,
            uuid,
            slotId,
            modelId,
            platformId,
            adId,
            waterfallPlatformId,
            waterfallId,
            price,
            result,
            timeLength,
            requestId
        )
        // A null or empty map skips the content report. Keys go through toString, so two keys with
        // the same string form leave only the value put last in the JSON.
        if (contentMap != null && contentMap.isNotEmpty()) {
            val jsonObject = JSONObject()
            for ((key, value) in contentMap) {
                jsonObject.put(key.toString(), value)
            }
            val content = jsonObject.toString()
            AdManager2.reportContent(
                uuid,
                slotId, modelId, platformId, adId, waterfallPlatformId, waterfallId, price, modelId, content
            )
        }
        // Only model 400 gets the protobuf report here, while the other callbacks also include
        // model 300.
        if (modelId == 400) {
            sendReport(
                AdActionType.LOADED, uuid, slotId, platformId, adId,
                waterfallPlatformId, waterfallId, price.toLong(), result, timeLength
            )
        }
        // The flag is set before reportFirstPrice runs, so if that call throws, the first price is
        // not tried again.
        if (modelId == 100 ||
            modelId == 200 ||
            modelId == 300 ||
            modelId == 400
        ) {
            UserInfoHolder.reportEcpm(price)
            if (!priceReported) {
                priceReported = true
                AdManager2.reportFirstPrice(slotId, platformId, adId, price)
            }
        }

        // Slots 1010, 1012 and 1014 save a record. Only 1010 and 1014 also set the score, so a
        // price of 150 on slot 1012 is saved but does not change the score.
        if (slotId == 1010 || slotId == 1012 || slotId == 1014) {
            FirstTaskManager.saveAdRecord(
                uuid,
                slotId,
                platformId,
                adId,
                price
            )
        }

        if (slotId == 1010 ||
            slotId == 1014
        ) {
            AdLog.tag(StringCipher.decode("", ""))
                .info(MessageBuilder.build("", "", StringBuilder(), price))
            FirstTaskManager.setScore(price)
        }
    }

    override fun onAdError(
        uuid: String,
        slotId: Int,
        modelId: Int,
        platformId: Int,
        platformAdId: String,
        price: Int,
        code0: Int,
        code1: Int,
        fullMessage: String
    ) {
        // Validates uuid, the platform ad id and the full error message, with empty label
        // arguments.
        AdArgsValidator.validate(
            "",
            "",
            uuid,
            "",
            "",
            platformAdId,
            "",
            "",
            fullMessage
        )
        // The detail log is written only when either code equals -8. All errors still reach
        // reportError below.
        if (code0 == -8 || code1 == -8) {
            AdLog.tag(StringCipher.decode("", ""))
                .info(
                    StringCipher.decode("", "") + slotId +
                        StringCipher.decode("", "") + modelId +
                        StringCipher.decode("", "") + platformId +
                        StringCipher.decode("", "") + platformAdId +
                        StringCipher.decode("", "") + code0 +
                        StringCipher.decode("", "") + code1 +
                        StringCipher.decode("", "") + fullMessage
                )
        }
        // The impression count is read from ImpressionTracker when the call is made and sent with
        // the error.
        AdManager2.reportError(
            uuid, slotId, modelId, platformId,
            platformAdId, price, code0, code1, fullMessage, ImpressionTracker.impressionCount
        )
    }

    // 上报广告行为打点，忽略请求结果与异常
    fun sendReport(
        actionType: AdActionType,
        uuid: String,
        slotId: Int,
        platformId: Int,
        adId: String,
        waterfallId: Int,
        wfId: String,
        price: Long,
        result: Int,
        timeLength: Long
    ) {
        // Each call starts its own coroutine on the process scope, so reports run concurrently and
        // the caller does not wait. The timestamp is in whole seconds: elapsedMillis 12345678
        // gives ts 12345. Despite its name, the Int waterfallId goes into wfid and the String wfId
        // goes into wfadid.
        ProcessLifecycleOwner.get().lifecycleScope.launch {
            val requestSN =
                RewardAdReportDot.TaskReportDotRequest.newBuilder().setCommon(CommonParamsFactory.create())
                    .setTs(TimeSourceHolder.elapsedMillis() / 1000)
                    .setUuid(uuid)
                    .setActtype(actionType.typeCode)
                    .setSlotid(slotId)
                    .setPfid(platformId)
                    .setPfadid(adId)
                    .setWfid(waterfallId)
                    .setWfadid(wfId)
                    .setPr(price)
                    .setResult(result)
                    .setTl(timeLength)
                    .build()
            // The empty catch drops every upstream error and the empty collect throws away the
            // response. A failed report is lost with no retry or log.
            RequestSender.sendRequestWithDefaults(
                StringCipher.decode("", ""),
                requestSN
            ).requestFlow<Response.CommonResponse>("", "")
                .catch { }
                .collect {}
        }
    }

}
