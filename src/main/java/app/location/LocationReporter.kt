package app.location

import androidx.lifecycle.ProcessLifecycleOwner
import app.device.report.CommonRequestHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import toast.ToastUtils

/**
 * 上报省、市、区并拉取地区列表；同时保存 [CommonRequestHolder.PureApiClient] 回调的当前位置。
 */
object LocationReporter {
    val regionList = MutableStateFlow<List<PoiInfo>?>(null)

    var locationState = MutableStateFlow<CommonRequestHolder.Address?>(null)

    fun observeLocation() {
        CommonRequestHolder.PureApiClient.observeAddress { address ->
            address?.let { locationState.value = it }
        }
    }

    fun submitLocation(province: String?, city: String?, area: String?) {
        val businessParams = linkedMapOf<String, Any?>(
            Strings.StringDecoder.decode("", "") to province,
            Strings.StringDecoder.decode("", "") to city,
            Strings.StringDecoder.decode("", "") to area,
        )
        val commonParams = CommonRequestHolder.PureApiClient.buildCommonParams(businessParams)
        commonParams[Strings.StringDecoder.decode("", "")] =
            CommonRequestHolder.PureApiClient.sign(commonParams)
        val lifecycleOwner = ProcessLifecycleOwner.get()
        CoroutineScopeHolder.create("", "", lifecycleOwner, lifecycleOwner).launch {
            val apiCall = CommonRequestHolder.PureApiClient.createRequest(
                Strings.StringDecoder.decode("", ""), commonParams
            )
            val itemType = TypeTokens.of(String::class.java)
            apiCall.requestFlow(itemType = itemType)
                .catch { AdLog.Logger.log(it) }
                .collect { json ->
                    val response = ResponseJson.parseResponse(json)
                    if (response?.code == 200) {
                        regionList.value = response.data?.itemsValue
                    } else ToastUtils.show(response?.msg)
                }
        }
    }
}
