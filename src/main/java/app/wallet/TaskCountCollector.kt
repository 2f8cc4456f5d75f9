package app.wallet

import kotlinx.coroutines.flow.FlowCollector

/** Collects the wallet's task count and does nothing with it (as the charge home's NoOpIntCollector). */
object TaskCountCollector : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
    }
}
