/*
 * Keeps the current user's VIP record in a state flow that starts from saved preference bytes, and
 * lets callers read its status, type and expiry. refresh fetches the record from the server on the
 * process lifecycle scope, while activateVip builds one locally. Both write the preference bytes
 * and the flow. activateVip also records an update time, which refresh reads to decide whether a
 * server result may replace a recent local activation.
 */
package app.userinfo

import androidx.core.app.proto.Response
import androidx.core.app.proto.UserVipInfo.UserVipInfoReq
import androidx.core.app.proto.UserVipInfo.UserVipInfoResp
import androidx.lifecycle.ProcessLifecycleOwner
import app.device.report.CommonRequestHolder as ApiService
import app.device.report.CommonParamsFactory
import app.location.lifecycleScopeOf
import app.location.requestFlow
import app.location.TypeTokens as ResponseTypes
import app.log.AdLog
import app.permission.TimeUtils
import app.storage.PreferenceStore
import app.text2.StringDecoder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

object VipManager {

    const val TYPE_DAILY   = 1

    const val TYPE_HOURLY  = 2

    const val TYPE_BATCH   = 3

    const val TYPE_EXPIRED = 4

    @JvmField
    val KEY_VIP_INFO = StringDecoder.decode("","")

    @JvmField
    val KEY_VIP_UPDATE_TIME = StringDecoder.decode("","")

    /**
     * Five minutes: 1000 * 60 * 5 = 300000 ms.
     */
    const val REFRESH_INTERVAL_MS = 1000 * 60 * 5

    /**
     * Lazy, so preferences are read on first access. Stored bytes are parsed as a UserVipInfoResp,
     * and with nothing stored the flow starts at null.
     */
    val vipState: MutableStateFlow<UserVipInfoResp?> by lazy {
        MutableStateFlow(
            if (PreferenceStore.getInstance().contains(StringDecoder.decode("",""))) {
                UserVipInfoResp.parseFrom(PreferenceStore.getInstance().getBytes(StringDecoder.decode("",""),
                    byteArrayOf()))
            } else null
        )
    }

    @JvmStatic
    fun isVip(): Boolean {
        val info = vipState.value ?: return false
        return info.isValidVip()
    }

    fun getExpireTime(): Long {
        val info = vipState.value ?: return 0
        return info.expireTime
    }

    fun getUserType(): Int {
        // A missing record counts as expired, so callers get TYPE_EXPIRED rather than zero here.
        val info = vipState.value ?: return TYPE_EXPIRED
        return info.userType
    }

    /**
     * Returns at once because the request and collection run later in a coroutine. onUpdated gets
     * the server record even when the cache is kept. catch drops errors, and then onUpdated is not
     * called.
     */
    fun refresh(onUpdated: (UserVipInfoResp) -> Unit = {}) {

        val owner = ProcessLifecycleOwner.get()

        lifecycleScopeOf("", "", owner, owner).launch {
            val req = UserVipInfoReq.newBuilder()
                .setCommon(CommonParamsFactory.create()).build()
            val request = ApiService.sendRequestWithDefaults(StringDecoder.decode("",""), req)
            val responseType = ResponseTypes.typeOf(Response.CommonResponse::class.java)
            requestFlow("", "", responseType, request, responseType)
                .catch {  }
                .collect { response ->
                    val newInfo = UserVipInfoResp.parseFrom(response.data.value)
                    val lastUpdateTime = PreferenceStore.getInstance().getLong(
                        StringDecoder.decode("",""), 0)
                    // The server value only replaces the cached one when the last local update is older than the interval
                    if (System.currentTimeMillis() - lastUpdateTime > REFRESH_INTERVAL_MS) {
                        AdLog.d(StringDecoder.decode("","") + newInfo)
                        PreferenceStore.getInstance().putBytes(
                            StringDecoder.decode("",""),
                            response.data.value.toByteArray()
                        )
                        vipState.value = newInfo
                    }
                    AdLog.d(StringDecoder.decode("","") + newInfo)
                    onUpdated(newInfo)
                }
        }
    }

    fun activateVip(vipType: Int): Long {
        // For example, a daily activation at 1,000,000,000,000 ms gives 1,000,086,400,000 ms,
        // which is 24 hours later. Unknown types give 0.
        val expireTime = when (vipType) {
            TYPE_DAILY -> TimeUtils.addHours(System.currentTimeMillis(), 24)
            TYPE_HOURLY -> TimeUtils.addYears(System.currentTimeMillis(), 1)
            TYPE_BATCH -> TimeUtils.addYears(System.currentTimeMillis(), 10)
            else -> 0L
        }
        val newInfo = UserVipInfoResp.newBuilder()
            .setUserType(vipType)
            .setExpireTime(expireTime / 1000)
            .build()
        PreferenceStore.getInstance().putBytes(KEY_VIP_INFO, newInfo.toByteArray())
        // For the next five minutes this timestamp stops refresh from replacing the record.
        PreferenceStore.getInstance().putLong(KEY_VIP_UPDATE_TIME, System.currentTimeMillis())
        vipState.value = newInfo
        return expireTime
    }
}
