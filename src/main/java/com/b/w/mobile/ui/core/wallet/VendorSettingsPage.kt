/*
 * A FunctionPage whose open and close callbacks do the same three steps: log, open the vendor
 * settings screen from the fragment's activity with a decoded argument, and call
 * WalletManager.enableFeature. Enable and disable do nothing.
 */
package com.b.w.mobile.ui.core.wallet

import app.progress.ui.TextLogger
import app.launch.DeviceVendorHelper

import app.text2.StringDecoder
import app.userinfo.FunctionPage
import wallet.WalletManager

class VendorSettingsPage(
    val fragment: DWalletFragment
) : FunctionPage {

    override fun onOpen() {
        TextLogger.log("", "", ToastHelper)
        // requireActivity throws if the fragment is not attached, so the page should only be
        // opened or closed while it is attached.
        DeviceVendorHelper.startVendorSettings(
            fragment.requireActivity(),
            StringDecoder.decode("", "")
        )
        WalletManager.enableFeature()
    }

    override fun onClose() {
        TextLogger.log("", "", ToastHelper)
        DeviceVendorHelper.startVendorSettings(
            fragment.requireActivity(),
            StringDecoder.decode("", "")
        )
        WalletManager.enableFeature()
    }

    override fun onEnable() {
        // No operation
    }

    override fun onDisable() {
        // No operation
    }
}
