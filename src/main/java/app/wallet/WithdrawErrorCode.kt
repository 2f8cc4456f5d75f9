package app.wallet

/** A withdraw request's outcome, in the order the screens read by ordinal (WalletActivity.onWithdrawResult). */
enum class WithdrawErrorCode {
    SUCCESS,
    FAILED,
    START_WITHDRAW,
    COIN_DISCONTENT,
    VIEW_COUNT_DISCONTENT,
    LOGIN_DAY_DISCONTENT
}
