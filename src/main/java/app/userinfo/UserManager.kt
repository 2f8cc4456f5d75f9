package app.userinfo

import androidx.core.app.proto.GetMarketingRisk
import androidx.core.app.proto.Load
import androidx.core.app.proto.Response
import androidx.core.app.proto.UserLogin
import app.catalog.log
import app.device.report.CommonRequestHolder as ApiClient
import app.device.report.CommonParamsFactory
import app.location.TypeTokens
import app.location.requestFlow
import app.logging.AdLog
import app.prefs.PreferenceStore
import app.text2.Separators
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

object UserManager {

    object LoadResponseCollector : FlowCollector<Response.CommonResponse> {
        override suspend fun emit(value: Response.CommonResponse) {
            if (value.code == 200) {
                PreferenceStore.get().putBoolean(Separators.StringDecoder.decode("", ""), true)

                val decode = Load.LoadResp.parseFrom(value.data.value.toByteArray())
                AdLog.Logger.log(Separators.StringDecoder.decode("", "") + decode)
                // 成功
                loginStateFlow.value = decode.logined == 1
            } else {
                AdLog.Logger.log(Separators.StringDecoder.decode("", ""))
                PreferenceStore.get().putBoolean(Separators.StringDecoder.decode("", ""), false)
            }
        }

    }

    private suspend fun loadTask(ecpm: Int) {
        val build = Load.LoadReq.newBuilder().setCommon(CommonParamsFactory.create()).setEcpm(ecpm).build()

        val path = Separators.StringDecoder.decode("", "")
        val request = ApiClient.sendRequest(path, build)
        val typeToken = TypeTokens.typeTokenOf(Response.CommonResponse::class.java)

        requestFlow("", "", typeToken, request, typeToken).catch {
            // 请求出错时记为 false
            PreferenceStore.get().putBoolean(Separators.StringDecoder.decode("", ""), false)
        }.collect(LoadResponseCollector)

    }

    object MarketingResponseCollector : FlowCollector<Response.CommonResponse> {
        override suspend fun emit(value: Response.CommonResponse) {
            if (value.code == 200) {
                GetMarketingRisk.GetMarketingResp.parseFrom(value.data.value.toByteArray())
                // 成功
            }
        }
    }

    private suspend fun loginTask(body: UserLogin.UserLoginReq, loginCallback: FunctionPage?) {
        val path = Separators.StringDecoder.decode("", "")
        val request = ApiClient.sendRequest(path, body)
        val typeToken = TypeTokens.typeTokenOf(Response.CommonResponse::class.java)

        requestFlow("", "", typeToken, request, typeToken).catch {
            // 请求出错时也回调 onClose
            loginCallback?.onClose()
        }.collect(FlowCollector<Response.CommonResponse> {
            if (it.code == 200) {
                log(Separators.StringDecoder.decode("", ""))

                PreferenceStore.get().putBoolean(Separators.StringDecoder.decode("", ""), true)

                loginStateFlow.value = true // 登陆成功

                loginCallback?.onOpen()
            } else {
                log(Separators.StringDecoder.decode("", "") + it.code)

                loginCallback?.onClose()
            }
        })
    }

    // 营销风控请求出错时不做处理
    private suspend fun FlowCollector<Response.CommonResponse>.onMarketingError(e: Throwable) {
    }
}
