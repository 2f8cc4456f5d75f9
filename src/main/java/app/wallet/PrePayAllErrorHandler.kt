/*
 * Reports any request failure to the optional callback as FAILED, ignoring the throwable's
 * details.
 */
package app.wallet

import app.text2.StringDecoder

class PrePayAllErrorHandler(
    private val withdrawCallback: WithdrawCallback?
) {
    fun handle(throwable: Throwable?) {
        withdrawCallback?.onResult(
            code = WithdrawErrorCode.FAILED,
            msg = StringDecoder.decode("", "")
        )
    }
}
