/*
 * Wallet page callbacks. Opening or closing the page opens the device vendor's settings screen for
 * the activity, then writes a log entry through TextLogger. Enabling and disabling do nothing.
 */
package com.b.w.mobile.ui.core.wallet

import app.text2.StringDecoder

import app.userinfo.FunctionPage
import app.progress.ui.TextLogger
import app.launch.DeviceVendorHelper

class UserInfoPageCallbacks(
    private val activity: NewWalletActivity,
) : FunctionPage {

    override fun onOpen() {
        DeviceVendorHelper.startVendorSettings(activity, StringDecoder.decode("", ""))
        TextLogger.log("", "", ToastHelper)
    }

    override fun onClose() {
        DeviceVendorHelper.startVendorSettings(activity, StringDecoder.decode("", ""))
        TextLogger.log("", "", ToastHelper)
    }

    override fun onEnable() {
    }

    override fun onDisable() {
    }
}
