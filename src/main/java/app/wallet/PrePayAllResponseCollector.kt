/*
 * Handles a PrePayAll response. On success it advances the shared task counter, persists it,
 * clears the ad count, logs and then resets the amount, and reports SUCCESS. Any other code
 * reports FAILED with the server's message.
 */
package app.wallet

import androidx.core.app.proto.Response

import app.log.AdLog
import app.storage.PreferenceStore
import app.text2.StringDecoder
import app.userinfo.UserManager

import kotlinx.coroutines.flow.FlowCollector

class PrePayAllResponseCollector(private val withdrawCallback: WithdrawCallback?) :
    FlowCollector<Response.CommonResponse> {
    override suspend fun emit(value: Response.CommonResponse) {
        // Codes 200 and 600076 are both treated as success.
        if (value.code == 200 || value.code == 600076) {
            WalletManager.taskCountFlow.value = WalletManager.taskCountFlow.value + 1
            PreferenceStore.getStore().put(StringDecoder.decode("", ""), WalletManager.taskCountFlow.value)
            UserManager.clearAdCount()
            AdLog.log(StringDecoder.decode("", "") + WalletManager.amountFlow.value)
            // The amount is logged before it is zeroed, so the log keeps the old value.
            WalletManager.amountFlow.value = 0

            withdrawCallback?.onResult(
                code = WithdrawErrorCode.SUCCESS,
                msg = StringDecoder.decode("", "")
            )
        } else {
            withdrawCallback?.onResult(
                code = WithdrawErrorCode.FAILED,
                msg = value.msg,
            )
        }
    }
}
