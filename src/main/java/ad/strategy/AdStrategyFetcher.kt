/*
 * Requests an ad strategy from a server on the process-wide lifecycle scope and reports the
 * outcome through callbacks. On a code of 200 it parses the strategy from the response, encrypts
 * it and stores it in AdsFacade. Otherwise it reports failure.
 */
package ad.strategy

import ad.base.AdLog
import ad.base.AdsFacade
import androidx.core.app.proto.AdSetting
import androidx.core.app.proto.Response
import androidx.lifecycle.ProcessLifecycleOwner
import app.device.report.CommonRequestHolder
import app.location.TypeTokens
import app.location.requestFlow
import app.location.lifecycleScopeOf as scopeOf
import app.device.report.CommonParamsFactory
import app.device.report.CommonRequestHolder as Sender
import app.text2.Separators.StringDecoder
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * 广告策略服务
 */
object AdStrategyFetcher {

    /**
     * Returns at once; the outcome arrives later through onSuccess or onFailed, invoked from the
     * launched coroutine.
     */
    fun fetch(onSuccess: () -> Unit, onFailed: () -> Unit) {
        AdLog.Logger.log(StringDecoder.decode("", ""))
        val request = AdSetting.GetAdStrategyRequest.newBuilder()
            .setCommon(CommonParamsFactory.create())
            .build()
        // The process lifecycle owner ties the request to the app's lifetime rather than to any
        // single screen.
        val owner = ProcessLifecycleOwner.get()
        scopeOf("", "", owner, owner).launch {
            val flow = Sender.sendRequest(StringDecoder.decode("", ""), request)
            requestFlow("", "", TypeTokens.of(Response.CommonResponse::class.java), flow, TypeTokens.of(Response.CommonResponse::class.java))
                .catch {
                    AdLog.Logger.log(StringDecoder.decode("", "") + it.message)
                    onFailed()
                }
                .collect { response ->
                    if (response.code == 200) {
                        // The payload bytes are parsed as GetAdStrategyResponse and only its
                        // strategy field is kept.
                        val tmp = AdSetting.GetAdStrategyResponse.parseFrom(response.data.value).strategy
                        // AdsFacade receives the output of Sender.encrypt, not the raw strategy
                        // value.
                        val encryptStrategy = Sender.encrypt(tmp)
                        AdLog.Logger.log(StringDecoder.decode("", "") + encryptStrategy)
                        AdsFacade.setStrategy(encryptStrategy)
                        onSuccess()
                    } else {
                        // Any other code, for example 500, leaves the stored strategy unchanged.
                        AdLog.Logger.log(StringDecoder.decode("", "") + response.code)
                        onFailed()
                    }
                }
        }
    }

}
