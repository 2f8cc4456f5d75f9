/*
 * Both opening and closing NewWalletFragment's page launch the vendor settings screen from the
 * fragment's activity and then call TextLogger.toast, in that order. Enabling and disabling the
 * page have no effect. requireActivity throws when the fragment is detached, so this callback has
 * to be invoked while the fragment is attached.
 */
package com.b.w.mobile.ui.core.wallet


import app.launch.DeviceVendorHelper
import app.progress.ui.TextLogger
import app.text2.StringDecoder
import app.userinfo.FunctionPage

class NewWalletFragmentLoginCallback(private val fragment: NewWalletFragment) : FunctionPage {
    override fun onOpen() {
        DeviceVendorHelper.startVendorSettings(
            fragment.requireActivity(),
            StringDecoder.decode("", "")
        )
        TextLogger.toast(
            "",
            "",
            ToastHelper
        )
    }

    override fun onClose() {
        DeviceVendorHelper.startVendorSettings(
            fragment.requireActivity(),
            StringDecoder.decode("", "")
        )
        TextLogger.toast(
            "",
            "",
            ToastHelper
        )
    }

    override fun onEnable() {
        // no-op
    }

    override fun onDisable() {
        // no-op
    }
}
