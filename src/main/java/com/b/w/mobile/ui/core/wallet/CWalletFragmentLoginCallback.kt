/*
 * Answers CWalletFragment's sign-in page events. Opening and closing each start the device
 * vendor's settings with a decoded argument and then log; enable and disable do nothing.
 * requireActivity throws if the fragment is detached.
 */
package com.b.w.mobile.ui.core.wallet

import app.launch.DeviceVendorHelper
import app.permission.ToastHelper
import app.progress.ui.EventLogger.TextLogger
import app.text2.Separators.StringDecoder
import app.userinfo.UserInfoHolder.FunctionPage

class CWalletFragmentLoginCallback(private val fragment: CWalletFragment) : FunctionPage {
    override fun onOpen() {
        DeviceVendorHelper.startVendorSettings(
            fragment.requireActivity(),
            StringDecoder.decode("", ""),
        )
        TextLogger.log("", "", ToastHelper)
    }

    override fun onClose() {
        DeviceVendorHelper.startVendorSettings(
            fragment.requireActivity(),
            StringDecoder.decode("", ""),
        )
        TextLogger.log("", "", ToastHelper)
    }

    override fun onEnable() {}

    override fun onDisable() {}
}
