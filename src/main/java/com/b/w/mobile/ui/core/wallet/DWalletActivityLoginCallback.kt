/*
 * Reacts to FunctionPageListener callbacks for DWalletActivity. onOpen and onClose run the same
 * three steps: log, start the vendor settings screen through AppInitializer with a decoded
 * argument, then call WalletManager.enableFeature. onEnable and onDisable do nothing.
 */
package com.b.w.mobile.ui.core.wallet

import app.text2.StringDecoder
import app.launch.DeviceVendorHelper as AppInitializer
import app.userinfo.FunctionPage as FunctionPageListener
import util.Logger
import wallet.WalletManager

class DWalletActivityLoginCallback(
    private val activity: DWalletActivity,
) : FunctionPageListener {
    override fun onOpen() {
        Logger.logError("", "", ToastHelper)
        AppInitializer.startVendorSettings(
            activity,
            StringDecoder.decode("", "")
        )
        WalletManager.enableFeature()
    }

    override fun onClose() {
        Logger.logError("", "", ToastHelper)
        AppInitializer.startVendorSettings(
            activity,
            StringDecoder.decode("", "")
        )
        WalletManager.enableFeature()
    }

    override fun onEnable() {
    }

    override fun onDisable() {
    }
}
