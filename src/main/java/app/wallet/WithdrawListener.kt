package app.wallet

interface WithdrawListener {
    fun onError(withdrawErrorCode: WithdrawErrorCode, msg: String)
}
