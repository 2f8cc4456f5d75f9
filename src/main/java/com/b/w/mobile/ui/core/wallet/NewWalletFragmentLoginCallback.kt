package com.b.w.mobile.ui.core.wallet

import dialogs.DialogManager
import app.launch.DeviceVendorHelper
import app.progress.ui.TextLogger
import app.text2.StringDecoder
import app.userinfo.FunctionPage

class NewWalletFragmentLoginCallback(private val fragment: NewWalletFragment) : FunctionPage {
    override fun onOpen() {
        DeviceVendorHelper.instance.startVendorSettings(
            fragment.requireActivity(),
            StringDecoder.decode("", "")
        )
        TextLogger.toast(
            "",
            "",
            DialogManager.instance
        )
    }

    override fun onClose() {
        DeviceVendorHelper.instance.startVendorSettings(
            fragment.requireActivity(),
            StringDecoder.decode("", "")
        )
        TextLogger.toast(
            "",
            "",
            DialogManager.instance
        )
    }

    override fun onEnable() {
        // no-op
    }

    override fun onDisable() {
        // no-op
    }
}
