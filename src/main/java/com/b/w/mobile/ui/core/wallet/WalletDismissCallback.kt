/*
 * Adapts an activity callback so that, when it fires, the wallet fragment is dismissed even after
 * its state was saved.
 */
package com.b.w.mobile.ui.core.wallet

import Deee9695Dee.ActivityCallback
import androidx.fragment.app.FragmentActivity

/**
 * 回调时以 dismissAllowingStateLoss 关闭 WalletFragment。
 */
internal class WalletDismissCallback(
    private val fragment: WalletFragment,
) : ActivityCallback {
    override fun onActivity(activity: FragmentActivity) {
        fragment.dismissAllowingStateLoss()
    }
}
