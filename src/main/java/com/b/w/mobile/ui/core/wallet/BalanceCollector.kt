/*
 * Shows each emitted coin count on the wallet screen, along with that count divided by 10000
 * inside a formatted cash string.
 */
package com.b.w.mobile.ui.core.wallet

import app.permission.roundFloat

import com.b.w.mobile.ui.core.R

import kotlinx.coroutines.flow.FlowCollector

class BalanceCollector(private val activity: WalletActivity) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        activity.binding.coinCountText.text = value.toString()
        // Float division: 12345 becomes 1.2345 before roundFloat(2).
        val ratio = (value / 10000f).roundFloat(2)
        activity.binding.rewardHintText.text = activity.getString(R.string.wallet_cash_amount, ratio.toString())
    }
}
