/*
 * Sends a PrePayAll request and turns its CommonResponse flow into a callback result. Upstream
 * errors go to PrePayAllErrorHandler and each emitted response goes to PrePayAllResponseCollector,
 * both sharing the same optional callback.
 */
package app.wallet

import androidx.core.app.proto.PrePayAll
import androidx.core.app.proto.Response

import app.location.TypeTokens
import app.location.requestFlow
import app.device.report.CommonRequestHolder as PrePayApi
import app.text2.StringDecoder

import kotlinx.coroutines.flow.catch

class PrePayAllRequestLambda(
    private val body: PrePayAll.PrePayAllReq,
    private val withdrawCallback: WithdrawCallback?
) {
    suspend operator fun invoke() {
        val request = PrePayApi.sendRequest(StringDecoder.decode("", ""), body)
        val responseType = TypeTokens.of(Response.CommonResponse::class.java)
        // Because catch sits before collect, it handles only upstream errors and not exceptions
        // thrown by the collector.
        requestFlow("", "", responseType, request, responseType)
            .catch { PrePayAllErrorHandler(withdrawCallback).handle(it) }
            .collect(PrePayAllResponseCollector(withdrawCallback))
    }
}
