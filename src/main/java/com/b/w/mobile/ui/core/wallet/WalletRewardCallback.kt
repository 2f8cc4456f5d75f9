/*
 * Handles rewarded-ad results for the wallet: both outcomes dismiss the loading dialog and reset
 * isGuideDone to false. On a reward, a true isGuideDone shows the normal reward dialog, whose
 * dismissal triggers the item guide; otherwise the again-reward dialog is launched. Every reward
 * also increments the ad view count.
 */
package com.b.w.mobile.ui.core.wallet

import app.ads2.RPDialogLauncher

import app.constants.RewardCallback

import app.wallet.AdViewCounter

import app.text2.StringDecoder

import com.b.w.mobile.ui.core.againRewardDialog
import com.b.w.mobile.ui.core.dialog.WalletNormalRewardDialog

class WalletRewardCallback(private val walletActivity: WalletActivity) : RewardCallback {
    override fun onError(code: Int, message: String) {
        walletActivity.dismissLoadingDialog()
        walletActivity.isGuideDone = false
    }

    override fun onReward(rewardCoinNumber: Long) {
        walletActivity.dismissLoadingDialog()
        if (walletActivity.isGuideDone) {
            WalletNormalRewardDialog.newInstance(rewardCoinNumber.toInt()).apply {
                dismissListener = TriggerGuideCallback(walletActivity)
            }.show(walletActivity.supportFragmentManager, StringDecoder.decode("",""))
        } else {
            val dialog = againRewardDialog(rewardCoinNumber.toInt(), StringDecoder.decode("",""))
            val supportFragmentManager = walletActivity.supportFragmentManager
            RPDialogLauncher.show("", "", supportFragmentManager, "", "", dialog, supportFragmentManager)
        }
        AdViewCounter.incrementAdViewCount()
        // Reset only after the flag has chosen the dialog, so the next reward takes the
        // again-reward path unless isGuideDone is set again.
        walletActivity.isGuideDone = false
    }
}
