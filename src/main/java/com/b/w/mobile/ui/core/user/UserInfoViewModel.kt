/*
 * Holds state for a user info screen: a fixed list of function entries and the result of an
 * account deletion request. deleteAccount builds a request from the common parameters and the
 * current user's openid, then sends it on the view model scope. Each response goes to
 * DeleteAccountCollector, which parses the payload and publishes it in accountDelResult.
 * accountDelResult stays null until a response has been parsed.
 */
package com.b.w.mobile.ui.core.user

import android.app.Application
import androidx.core.app.proto.AccountDel
import androidx.core.app.proto.Response
import androidx.lifecycle.viewModelScope
import com.b.w.mobile.ui.core.BaseViewModel
import com.b.w.mobile.ui.core.R
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import app.location.TypeTokens
import app.location.requestFlow
import app.device.report.CommonParamsFactory
import app.device.report.CommonRequestHolder as RequestSender
import app.text2.StringDecoder
import app.userinfo.FunctionItem
import app.userinfo.UserManager

class UserInfoViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Four entries, each with a label string, an icon drawable and a function code from 1 to 4.
     * The adapter reports this code when its row is tapped.
     */
    val defaultItems by lazy {
        listOf(
            FunctionItem(
                R.string.Bu9uuuBu48,
                R.drawable.IIff7fff547,
                1
            ),
            FunctionItem(
                R.string.Bt90tBt0tt,
                R.drawable.II1846yyyyy,
                2
            ),
            FunctionItem(
                R.string.BttBtt9890t,
                R.drawable.IIccccc6703,
                3
            ),
            FunctionItem(
                R.string.Br9Brr181rr,
                R.drawable.I98zIzzzz9,
                4
            )
        )
    }

    val items: MutableStateFlow<List<FunctionItem>> =
        MutableStateFlow(defaultItems)

    val accountDelResult: MutableStateFlow<AccountDel.AccountDelResp?> = MutableStateFlow(null)

    fun deleteAccount() {
        val request = AccountDel.AccountDelReq.newBuilder()
            .setCommon(CommonParamsFactory.create())
            .setOpenid(UserManager.userInfoFlow.value?.openid)
            .build()
        // The request runs in viewModelScope, so it is cancelled when the view model is cleared.
        viewModelScope.launch {
            val call = RequestSender.sendRequest(
                StringDecoder.decode("", ""),
                request
            )
            val responseType = TypeTokens.of(Response.CommonResponse::class.java)
            // request failures are ignored
            requestFlow("", "", responseType, call, responseType).catch { }
                .collect(DeleteAccountCollector(this@UserInfoViewModel))
        }
    }

    class DeleteAccountCollector(
        private val model: UserInfoViewModel
    ) : FlowCollector<Response.CommonResponse> {
        override suspend fun emit(response: Response.CommonResponse) {
            // The common response carries the deletion response as serialized bytes in data.value,
            // and parseFrom decodes them into AccountDelResp.
            val accountResponse = AccountDel.AccountDelResp.parseFrom(response.data.value)
            model.accountDelResult.value = accountResponse
        }
    }
}
