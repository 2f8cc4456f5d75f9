/*
 * Decides, after the open ad's bid result, whether DWalletFragment opens its progress dialog. With
 * requireCheck true it always opens it. Otherwise two gates must pass: the user's openid, with
 * null read as empty, must equal a decoded key, and the first wallet config's coin must exceed the
 * repository's ad count.
 */
package com.b.w.mobile.ui.core.wallet

import ad.cache.AdEventListener
import ads.error.ApiError
import app.text2.StringDecoder
import app.wallet.WalletRepository
import app.userinfo.UserManager

class DWalletFragmentOpenAdEventListener(
    private val fragment: DWalletFragment,
    private val requireCheck: Boolean,
) : AdEventListener {

    override fun onAdShow() {

    }

    override fun onAdClick() {
        fragment.loadingDialog.dismissAllowingStateLoss()
    }

    override fun onBidResult(
        uuid: String,
        slotId: Int,
        platformId: Int,
        adId: String,
        price: Long,
        adActivityTime: Long,
        requestId: String
    ) {
        if (!requireCheck && UserManager.getUserInfo()?.openid.orEmpty() != StringDecoder.decode("", "")) {
            return
        }

        // The check fails when the comparison is false or null; e.g. coin 10 with ad count 3
        // passes, while ad count 10 or a missing config returns early.
        if (!requireCheck && WalletRepository.getFirstWalletConfig()
                ?.let { it.coin > WalletRepository.getAdCount() } != true
        ) {
            return
        }

        fragment.openProgressDialog()
    }

    override fun onAdError(adError: ApiError) {
    }
}
