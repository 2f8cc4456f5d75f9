package com.b.w.mobile.ui.core.wallet

import app.progress.ui.TextLogger
import app.launch.DeviceVendorHelper
import logging.LogSource
import app.text2.StringDecoder
import app.userinfo.FunctionPage
import wallet.WalletManager

class VendorSettingsPage(
    val fragment: DWalletFragment
) : FunctionPage {

    override fun onOpen() {
        TextLogger.log("", "", LogSource)
        DeviceVendorHelper.startVendorSettings(
            fragment.requireActivity(),
            StringDecoder.decode("", "")
        )
        WalletManager.loginPromptShown = true
    }

    override fun onClose() {
        TextLogger.log("", "", LogSource)
        DeviceVendorHelper.startVendorSettings(
            fragment.requireActivity(),
            StringDecoder.decode("", "")
        )
        WalletManager.loginPromptShown = true
    }

    override fun onEnable() {
        // No operation
    }

    override fun onDisable() {
        // No operation
    }
}
