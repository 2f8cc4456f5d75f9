package com.b.w.mobile.ui.core.wallet

import app.text2.StringDecoder
import launch.AppInitializer
import logging.LogChannel
import page.FunctionPageListener
import util.loge
import wallet.WalletManager

class DWalletActivityLoginCallback(
    private val activity: DWalletActivity,
) : FunctionPageListener {
    override fun onOpen() {
        loge("", "", LogChannel)
        AppInitializer.startVendorSettings(
            activity,
            StringDecoder.decode("", "")
        )
        WalletManager.verificationEnabled = true
    }

    override fun onClose() {
        loge("", "", LogChannel)
        AppInitializer.startVendorSettings(
            activity,
            StringDecoder.decode("", "")
        )
        WalletManager.verificationEnabled = true
    }

    override fun onEnable() {
    }

    override fun onDisable() {
    }
}
