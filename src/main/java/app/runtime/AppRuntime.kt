package app.runtime

/**
 * The running app as the wallet's uploads reach it ([app.wallet.WalletManager]): they call
 * `AppRuntime.current().prepare()` before reading the app flag and the time, and use no result.
 */
object AppRuntime {
    fun current(): AppRuntime = this

    fun prepare() {}
}
