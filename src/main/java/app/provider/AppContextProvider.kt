/*
 * Forwards get(), getInstance() and factory to the ContextHolder companion, so both names reach
 * one holder.
 */
package app.provider

/** Another name of [ContextHolder]. */
object AppContextProvider {
    val ContextHolder = app.provider.ContextHolder.Companion
    val factory: ContextHolder.Factory get() = ContextHolder.factory

    fun get(): ContextHolder = ContextHolder.get()
    fun getInstance(): ContextHolder = ContextHolder.get()
}
