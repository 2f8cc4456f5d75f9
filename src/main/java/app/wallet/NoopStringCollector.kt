/*
 * Flow collector for strings that discards every emitted value without acting.
 */
package app.wallet

import kotlinx.coroutines.flow.FlowCollector

object NoopStringCollector : FlowCollector<String> {
    override suspend fun emit(value: String) {
    }
}
