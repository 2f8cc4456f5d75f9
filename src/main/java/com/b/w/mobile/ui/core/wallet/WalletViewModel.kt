/*
 * Holds wallet state for a withdrawal screen and reports every outcome through the listener's
 * onError method. applyConfig loads the item list, ad count, login days and ad view count from a
 * WalletData. checkWithdrawConditions then compares one item against those values in a fixed order
 * and reports either the first unmet condition or START_WITHDRAW. withdraw builds a pre-pay
 * request, sends it on viewModelScope, and reports SUCCESS or FAILED from the response code.
 */
package com.b.w.mobile.ui.core.wallet

import android.app.Application
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import androidx.core.app.proto.PrePay
import androidx.core.app.proto.Response
import androidx.lifecycle.viewModelScope
import app.permission.AppContext
import com.b.w.mobile.ui.core.BaseViewModel
import app.location.TypeTokens
import app.location.requestFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import log.Logger
import app.device.report.CommonRequestHolder as ApiService
import app.device.report.CommonParamsFactory
import strings.StringCipher
import app.userinfo.UserManager
import walletdata.AdManager
import app.wallet.AdViewCounter
import app.wallet.WalletData
import app.wallet.WalletItemData
import app.wallet.WithdrawErrorCode
import app.wallet.WithdrawErrorListener

class WalletViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Null until applyConfig runs; null entries in the config list are dropped.
     */
    val walletItems = MutableStateFlow<List<WalletItemData>?>(null)
    val loginDays = MutableStateFlow<Int>(0)

    fun withdraw(walletItemData: WalletItemData, withdrawCallback: WithdrawErrorListener?) {
        val packageManager: PackageManager = AppContext.context!!.packageManager
        // The package info is read only to get the app label resource for the request description.
        val applicationInfo: PackageInfo = packageManager.getPackageInfo(AppContext.context!!.packageName, 0)

        // The item's coin value is sent as both the amount and the gold amount.
        val prePayReq = PrePay.PrePayReq.newBuilder()
            .setCommon(CommonParamsFactory.create())
            .setOpenid(UserManager.getUserInfo()?.openid ?: "")
            .setWithdrawalType(1)
            .setFlag(walletItemData.additional?.name)
            .setAmount(walletItemData.coin)
            .setGoldAmount(walletItemData.coin)
            .setTaskId(StringCipher.decode("", ""))
            .setDesc("${AppContext.context!!.resources.getString(applicationInfo.applicationInfo!!.labelRes)}${StringCipher.decode("", "")}")
            .setPayMode(1)
            .build()

        viewModelScope.launch {
            val call = ApiService.sendRequest(StringCipher.decode("", ""), prePayReq)
            val type = TypeTokens.typeOf(Response.CommonResponse::class.java)
            // Any error raised in the flow, including a failed call, is reported as FAILED and no
            // response is collected.
            requestFlow("", "", type, call, type).catch {
                withdrawCallback?.onError(WithdrawErrorCode.FAILED, walletItemData)
            }.collect {
                // 600076 is reported as a success as well
                if (it.code != 200 && it.code != 600076) {
                    withdrawCallback?.onError(WithdrawErrorCode.FAILED, walletItemData)
                } else {
                    // Success is also delivered through onError, with the SUCCESS code, because
                    // the listener has a single callback for every outcome.
                    withdrawCallback?.onError(WithdrawErrorCode.SUCCESS, walletItemData)
                }
            }
        }
    }

    fun applyConfig(walletConfigData: WalletData) {
        walletItems.value = walletConfigData.items?.filterNotNull()
        AdManager.adCountFlow.value = walletConfigData.adCount ?: 0
        // Login days and ad view count come only from the first item; get(0) throws if the list is
        // present but empty.
        loginDays.value = walletConfigData.items?.get(0)?.additional?.delay ?: 0
        AdViewCounter.setAdViewCount(walletConfigData.items?.get(0)?.additional?.minValue ?: 0)
    }


    fun checkWithdrawConditions(walletItemData: WalletItemData, withdrawCallback: WithdrawErrorListener?) {
        // Checks run in order: coin, then view count, then login days, and only the first failure
        // is reported. For example, an item with coin 50 against an ad count of 30 gives
        // COIN_DISCONTENT, even if the other checks would also fail.
        if (walletItemData.coin > AdManager.adCountFlow.value) {
            withdrawCallback?.onError(WithdrawErrorCode.COIN_DISCONTENT, walletItemData)
            return
        }
        // Missing additional data is treated as a required value of zero.
        if (walletItemData.additional?.minValue ?: 0 > AdViewCounter.getAdViewCount()) {
            withdrawCallback?.onError(WithdrawErrorCode.VIEW_COUNT_DISCONTENT, walletItemData)
            return
        }
        Logger.write("${StringCipher.decode("", "")}${walletItemData.additional?.delay}${StringCipher.decode("", "")}${loginDays.value}")
        if (walletItemData.additional?.delay ?: 0 > loginDays.value) {
            withdrawCallback?.onError(WithdrawErrorCode.LOGIN_DAY_DISCONTENT, walletItemData)
            return
        }
        // Reached only when all three checks pass; START_WITHDRAW is reported through the same
        // callback.
        withdrawCallback?.onError(WithdrawErrorCode.START_WITHDRAW, walletItemData)
    }
}
