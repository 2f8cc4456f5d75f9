/*
 * Fetches one page of the current user's withdrawal records and exposes it as a state flow.
 * loadPage builds a protobuf request, sends it in the view model scope, parses the response data
 * as a record response and replaces records with its list.
 */
package com.b.w.mobile.ui.core.wallet

import android.app.Application
import androidx.core.app.proto.Response
import androidx.core.app.proto.WithdrawalRecordOuterClass
import androidx.lifecycle.viewModelScope
import app.device.report.CommonRequestHolder as ApiService
import app.device.report.CommonParamsFactory
import app.location.requestFlow
import app.location.TypeTokens as TypeTokenFactory
import app.text2.StringDecoder
import app.userinfo.UserManager
import com.b.w.mobile.ui.core.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class WithdrawRecordViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Stays null until a response arrives; each loaded page replaces the previous list instead of
     * appending to it.
     */
    val records = MutableStateFlow<List<WithdrawalRecordOuterClass.WithdrawalRecord>?>(null)
    /**
     * Sent as the page size of every request.
     */
    val pageSize = 50

    /**
     * With no user info, the request carries an empty openid.
     */
    fun loadPage(pageNum: Int) {
        val req = WithdrawalRecordOuterClass.WithdrawalRecordReq.newBuilder()
            .setCommon(CommonParamsFactory.create())
            .setOpenid(UserManager.userInfoFlow.value?.openid.orEmpty())
            .setPageNum(pageNum)
            .setPageSize(pageSize)
            .build()

        viewModelScope.launch {
            val call = ApiService.sendRequest(StringDecoder.decode("", ""), req)
            val type = TypeTokenFactory.of(Response.CommonResponse::class.java)
            // Failed requests are ignored; the list keeps its previous value.
            requestFlow("", "", type, call, type)
                .catch { }.collect { resp ->
                    val body = WithdrawalRecordOuterClass.WithdrawalRecordResp.parseFrom(
                        resp.data.value
                    )
                    records.value = body.listList
                }
        }
    }
}
