package com.b.w.mobile.ui.core.dialog

import androidx.lifecycle.ViewModel
import app.wallet.WithdrawItem
import com.b.w.mobile.ui.core.wallet.WithdrawItemDB
import kotlinx.coroutines.flow.Flow

/** State of [WithdrawProgressRPBDialog]: the withdraw items as stored, and the dialog that shows them. */
class ProgressRPBViewModel : ViewModel() {
    val withdrawItems: Flow<List<WithdrawItem>> = WithdrawItemDB.dao().observeAll()

    var handler: BaseProgressRPBDialog? = null
}
