package com.b.w.mob.ui.home.normal

import kotlinx.coroutines.flow.FlowCollector

/**
 * The home's collector of the task count (ChargeFlowCollectJob). The home shows nothing from the count:
 * its own collect of the same flow in ChargeHomeFragment.initViews has an empty body as well.
 */
object TaskCountCollector : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
    }
}
