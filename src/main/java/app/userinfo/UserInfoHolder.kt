package app.userinfo

import ad.loader.AdLoader
import analytics.Tracker
import androidx.core.app.proto.El
import androidx.core.app.proto.GetMarketingRisk
import androidx.core.app.proto.GetUinfo
import androidx.core.app.proto.Response
import app.location.requestFlow
import app.location.typeTokenOf
import app.device.report.CommonRequestHolder as RequestFactory
import app.storage.PreferenceStore
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch

class UserInfoHolder {

    object UserManager {
        private val userInfoFlow = MutableStateFlow<GetUinfo.GetUserInfoResp?>(null)
        private val levelFlow = MutableStateFlow(0)

        class MarketingRiskTask(private val req: GetMarketingRisk.GetMarketingReq) {
            suspend fun run() {
                val reque = RequestFactory.sendRequest(
                    Strings.StringTable.decode("", ""),
                    req
                )

                val parser = typeTokenOf(Response.CommonResponse::class.java)
                requestFlow("", "", parser, reque, parser)
                    .catch<Response.CommonResponse> { e ->
                        AdLog.Logger.error(Strings.StringTable.decode("", ""))
                    }.collect(MarketingResponseCollector)
            }
        }

        class EcpmLevelRequest(req: El.GetEcpmLevelReq, private val callback: (Int) -> Unit) {
            private val req = req
            suspend fun run() {
                val reque = RequestFactory
                    .sendRequest(Strings.StringTable.decode("", ""), req)
                val parser = typeTokenOf(Response.CommonResponse::class.java)
                requestFlow("", "", parser, reque, parser)
                    .catch<Response.CommonResponse> { e ->
                        AdLog.Logger.error(Strings.StringTable.decode("", "") + e)
                    }.collect(object : FlowCollector<Response.CommonResponse> {
                        override suspend fun emit(value: Response.CommonResponse) {
                            if (value.code == 200) {
                                Tracker.trackStart(Strings.StringTable.decode("", ""))
                                val res = El.GetEcpmLevelResp.parseFrom(value.data.value.toByteArray())
                                PreferenceStore.getInstance().putInt(Strings.StringTable.decode("", ""), res.level)
                                levelFlow.value = res.level
                                AdLog.Logger.info(Strings.StringTable.decode("", "") + res.level)
                                AdLoader.getInstance().reset()
                                callback.invoke(res.level)
                            } else {
                                AdLog.Logger.warn(Strings.StringTable.decode("", "") + value.msg)
                            }
                        }
                    })
            }
        }

        class UserInfoErrorHandler(private val callback: UserInfoCallback?) {
            suspend fun run() {
                callback?.onFailure()
            }
        }

        class UserInfoCollector(private val callback: UserInfoCallback?) : FlowCollector<Response.CommonResponse> {
            override suspend fun emit(value: Response.CommonResponse) {
                if (value.code == 200) {
                    AdLog.Logger.info(Strings.StringTable.decode("", ""))
                    PreferenceStore.getInstance().putBytes(Strings.StringTable.decode("", ""), value.data.value.toByteArray())
                    userInfoFlow.value = GetUinfo.GetUserInfoResp.parseFrom(value.data.value.toByteArray())
                    callback?.onUserInfo(userInfoFlow.value!!)
                } else {
                    AdLog.Logger.info(Strings.StringTable.decode("", ""))
                    callback?.onFailure()
                }
            }
        }
    }
}
