package com.b.w.mobile.ui.core.wallet

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/** State of the withdraw ad-progress dialogs: the item's count, the videos watched so far and the videos needed. */
class WithdrawAdProgressViewModel : ViewModel() {
    val countFlow = MutableStateFlow(0)
    val progressFlow = MutableStateFlow(0)
    val totalFlow = MutableStateFlow(0)
}
