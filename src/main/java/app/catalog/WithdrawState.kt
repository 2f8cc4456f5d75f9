package app.catalog

import app.constants.TaskManagerImpl
import app.convert.convertAmount
import app.userinfo.UserManager
import app.wallet.WalletManager

/** What the withdraw page shows: the balance, the user's level (counted login days), name and avatar. */
object WithdrawState {
    private var avatarUrl = ""
    private var nickname = ""

    fun getAmount(): Float = TaskManagerImpl.convertAmount(WalletManager.amountFlow.value.toFloat())

    fun getLevel(): Int = UserManager.getLoginCount()

    fun isBindWechat(): Boolean = UserManager.isLoggedIn()

    fun getEmptyText(): String = nickname

    fun setNickname(name: String) {
        nickname = name
    }

    fun getDefaultAvatarUrl(): String = avatarUrl

    fun setAvatarUrl(url: String) {
        avatarUrl = url
    }
}
