/*
 * Turns any error from a withdraw request into a FAILED result for the held item.
 */
package app.wallet

import androidx.core.app.proto.Response
import kotlinx.coroutines.flow.FlowCollector

class WithdrawErrorHandler(
    private val withdrawCallback: WithdrawResultListener?,
    private val walletItemData: WithdrawItem
) {
    suspend operator fun invoke(flowCollector: FlowCollector<in Response.CommonResponse>, e: Throwable) {
        // The throwable and collector are unused, and nothing is emitted.
        withdrawCallback?.onResult(WithdrawErrorCode.FAILED, walletItemData)
    }
}
