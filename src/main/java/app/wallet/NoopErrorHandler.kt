/*
 * Error handler that accepts any throwable, including null, and does nothing.
 */
package app.wallet

object NoopErrorHandler {
    suspend fun handle(throwable: Throwable?) {
    }
}
