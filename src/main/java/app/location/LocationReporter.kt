/*
 * Holds two shared state flows: the last non-null address from PureApiClient, and a region list
 * from the server. submitLocation signs the province, city and area parameters, sends them in the
 * process lifecycle scope and reads the reply as a string. Code 200 replaces regionList, other
 * codes show the reply's message, and request errors are only logged.
 */
package app.location

import androidx.lifecycle.ProcessLifecycleOwner
import app.device.report.PureApiClient
import app.text2.Separators as Strings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import toast.ToastUtils

/**
 * 上报省、市、区并拉取地区列表；同时保存 [CommonRequestHolder.PureApiClient] 回调的当前位置。
 */
object LocationReporter {
    val regionList = MutableStateFlow<List<PoiInfo>?>(null)

    var locationState = MutableStateFlow<PureApiClient.Address?>(null)

    fun observeLocation() {
        // Null addresses are skipped, so locationState keeps the last known address.
        PureApiClient.observeAddress { address ->
            address?.let { locationState.value = it }
        }
    }

    fun submitLocation(province: String?, city: String?, area: String?) {
        val businessParams = linkedMapOf<String, Any?>(
            Strings.StringDecoder.decode("", "") to province,
            Strings.StringDecoder.decode("", "") to city,
            Strings.StringDecoder.decode("", "") to area,
        )
        val commonParams = PureApiClient.buildCommonParams(businessParams as Map<String, Any>)
        // The signature is computed over the common parameters before its own key is added.
        commonParams[Strings.StringDecoder.decode("", "")] =
            PureApiClient.sign(commonParams)
        val lifecycleOwner = ProcessLifecycleOwner.get()
        lifecycleScopeOf("", "", lifecycleOwner, lifecycleOwner).launch {
            val apiCall = PureApiClient.createRequest(
                Strings.StringDecoder.decode("", ""), commonParams
            )
            val itemType = TypeTokens.of(String::class.java)
            apiCall.requestFlow(itemType = itemType)
                .catch { AdLog.Logger.log(it) }
                .collect { json ->
                    val response = parseResponse(json)
                    // A null parsed response fails this check and takes the toast branch.
                    if (response?.code == 200) {
                        regionList.value = response.data?.dataList
                    } else ToastUtils.show(response?.msg)
                }
        }
    }
}
