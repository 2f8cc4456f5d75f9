/*
 * Plays the withdraw ad for WalletActivity, bound to a single wallet item fixed at construction.
 * When the ad loads it is shown with show2 in the activity's ad container under an inline
 * listener. A bid result validates the arguments and asks the activity's view model to withdraw
 * that item. A load failure or an ad error each hides the loading dialog and logs, so both failing
 * paths clear it. Show and click do nothing.
 */
package com.b.w.mobile.ui.core.wallet

import ad.loader.AdLoadListener
import ads.error.ApiError
import ad.cache.AdArgsValidator
import ad.cache.AdEventListener
import ads.AdFlyweight
import app.progress.ui.TextLogger

import app.wallet.WalletItemData

/**
 * Shows the loaded ad in the wallet screen and redeems the wallet item once the ad reports its result
 */
class WalletActivityWithdrawAdLoadListener(
    private val activity: WalletActivity,
    private val walletItem: WalletItemData,
): AdLoadListener {

    override fun onAdLoaded(adFlyweight: AdFlyweight) {
        adFlyweight.show2(
            activity, activity.binding.adContainer,
            object : AdEventListener {
                override fun onAdShow() { }

                override fun onBidResult(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
                    AdArgsValidator.validate(
                        "", "",
                        uuid,
                        "", "", adId, "", "", requestId)
                    // The walletItem captured at construction is the one withdrawn, so changing
                    // the selection after the ad starts does not change which item is redeemed.
                    activity.viewModel.withdraw(walletItem, activity)
                }

                // This path has to hide the loading dialog itself, because the withdrawal that
                // would otherwise follow is never requested.
                override fun onAdError(adError: ApiError) {
                    activity.dismissLoadingDialog()
                    TextLogger.log("", "",
                        ToastHelper)
                }

                override fun onAdClick() { }
            }
        )
    }

    override fun onAdFailed() {
        activity.dismissLoadingDialog()
        TextLogger.log("", "",
            ToastHelper)
    }
}
