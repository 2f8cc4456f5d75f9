/*
 * Sends a PrePay request for one withdraw item and routes the CommonResponse flow. Upstream errors
 * go to WithdrawErrorHandler and responses go to WithdrawResponseCollector, and both get the same
 * listener and item.
 */
package app.wallet

import androidx.core.app.proto.PrePay
import androidx.core.app.proto.Response

import app.location.TypeTokens
import app.location.requestFlow
import app.device.report.CommonRequestHolder as PrePayApi
import app.text2.StringDecoder

import kotlinx.coroutines.flow.catch

class PrePayRequestLambda(
    private val body: PrePay.PrePayReq,
    private val withdrawCallback: WithdrawResultListener?,
    private val walletItemData: WithdrawItem
) {
    suspend operator fun invoke() {
        val request = PrePayApi.sendRequest(StringDecoder.decode("", ""), body)
        val responseType = TypeTokens.of(Response.CommonResponse::class.java)
        requestFlow("", "", responseType, request, responseType)
            .catch { WithdrawErrorHandler(withdrawCallback, walletItemData)(this, it) }
            .collect(WithdrawResponseCollector(withdrawCallback, walletItemData))
    }
}
