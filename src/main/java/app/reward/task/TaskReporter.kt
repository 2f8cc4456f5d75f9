/*
 * Reports reward-task events to a server and caches whether a first task is available.
 * Construction starts a status request; when its reply has code 200, the result is written as a
 * boolean into PreferenceStore, and isTaskAvailable reads that boolean. reportTaskPosition and its
 * aliases pass AdSlotEvent fields to reportTask. reportTask sends a TaskReportRequest and posts a
 * TaskRecord, holding the response code and reward amount, on the FlowBusCore bus. preReportTask
 * sends a smaller request and ignores the reply. Each request runs in its own GlobalScope
 * coroutine, and flow errors are swallowed by an empty catch.
 */
package app.reward.task

import androidx.core.app.proto.FirstTask
import androidx.core.app.proto.Response
import androidx.core.app.proto.RewardAmount
import androidx.core.app.proto.RewardAmountPre
import app.constants.RateHolder
import app.device.report.CommonParamsFactory
import app.device.report.CommonRequestHolder
import app.location.TypeTokens as TypeTokenFactory
import app.location.requestFlow
import app.response.json.TimeSync
import app.storage.PreferenceStore
import app.text2.StringDecoder
import app.userinfo.UserInfoHolder
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class TaskReporter : RateHolder.TaskSource {
    /**
     * Preference key shared by the writer in fetchFirstTaskStatus and the reader in
     * isTaskAvailable; both must use this same value or the stored flag is never seen.
     */
    private val taskAvailableKey: String = StringDecoder.decode("", "")

    init {
        // Fetching in init means availability may change shortly after construction; until a reply
        // is stored, isTaskAvailable returns its default of true.
        fetchFirstTaskStatus()
    }

    override fun rate(): Float {
        // Fixed value for RateHolder, unaffected by any server reply.
        return 10000.0f
    }

    /**
     * A null serverTaskParams makes every ad field null, which reportTask then turns into empty
     * strings or zeros.
     */
    override fun reportTaskPosition(taskPosition: String, serverTaskParams: AdSlotEvent?) {
        reportTask(
            serverTaskParams?.uuid,
            taskPosition,
            serverTaskParams?.slotId,
            serverTaskParams?.platformId,
            serverTaskParams?.adId,
            serverTaskParams?.price,
            serverTaskParams?.adActivityTime
        )
    }

    /**
     * Intentionally empty, so completion results are not sent anywhere by this class.
     */
    override fun finishTask(success: Boolean, isCompeted: Boolean, serverTaskParams: AdSlotEvent?) {}

    /** [reportTaskPosition] under the names some callers use. */
    fun post(taskPosition: String, serverTaskParams: AdSlotEvent?) = reportTaskPosition(taskPosition, serverTaskParams)

    fun report(taskPosition: String, serverTaskParams: AdSlotEvent?) = reportTaskPosition(taskPosition, serverTaskParams)

    override fun isTaskAvailable(): Boolean {
        return PreferenceStore.getInstance().getBoolean(taskAvailableKey, true)
    }

    fun fetchFirstTaskStatus() {
        val req = CommonParamsFactory
            .create()
            .let { FirstTask.GetFirstTaskStatusReq.newBuilder().setCommon(it).build() }
        // The caller returns immediately and gets no result or failure signal from this request.
        GlobalScope.launch {
            val apiCall = CommonRequestHolder.sendRequest(StringDecoder.decode("", ""), req)
            val typeToken = TypeTokenFactory.create(Response.CommonResponse::class.java)
            requestFlow("", "", typeToken, apiCall, typeToken)
                .catch { }
                .collect { value ->
                    if (value.code == 200) {
                        // Only a 200 code touches the flag: status 1 stores true and any other
                        // status stores false, while other codes leave the previous value in
                        // place.
                        FirstTask.GetFirstTaskStatusResp.parseFrom(value.data.value.toByteArray())
                            .let {
                                PreferenceStore.getInstance()
                                    .putBoolean(taskAvailableKey, it.status == 1)
                            }
                    }
                }
        }
    }

    fun reportTask(
        uuid: String?,
        taskPosition: String,
        slotId: Int?,
        platformId: Int?,
        adId: String?,
        price: Long?,
        adActivityTime: Long?
    ) {
        GlobalScope.launch {
            var ks = ""
            // Falls back to an empty openid when no user info has been loaded yet.
            val str = UserInfoHolder.UserManager.let {
                UserInfoHolder.UserManager.userInfoFlow.value
            }?.openid
            if (str != null) {
                ks = str
            }
            // Converted to whole seconds, so 125400 ms gives 125.
            val timestamp = TimeSync.elapsedMillis() / 1000
            val req = CommonParamsFactory
                .create()
                .let {
                    // Each optional argument defaults to an empty string or 0, so every field is
                    // always set on the request.
                    RewardAmount.TaskReportRequest.newBuilder().setCommon(it).setTs(timestamp)
                }
                .setUuid(uuid ?: "")
                .setSlotid(slotId ?: 0)
                .setPfid(platformId ?: 0)
                .setPfadid(adId ?: "")
                .setPr(price ?: 0L)
                .setTaskNo(taskPosition)
                .setOpenId(ks)
                .setTst(adActivityTime ?: 0L)
                .build()
            val apiCall = CommonRequestHolder.sendRequest(StringDecoder.decode("", ""), req)
            val typeToken = TypeTokenFactory.create(Response.CommonResponse::class.java)
            requestFlow("", "", typeToken, apiCall, typeToken)
                .catch { }
                .collect { value ->
                    // Reward amount of the first entry, 0 when the payload cannot be read
                    val amt = try {
                        // An empty rdList throws IndexOutOfBoundsException, which the catch below
                        // also turns into 0.
                        RewardAmount.RewardAmountResponse.parseFrom(value.data.value.toByteArray())
                            .rdList[0].amount
                    } catch (e: Exception) { 0L }
                    // The record is posted for every reply code, not just 200, so subscribers must
                    // check the code themselves; toInt keeps only the low 32 bits of the Long
                    // amount.
                    TaskRecord(value.code, taskPosition, amt.toInt()).let {
                        ApplicationScopeViewModelProvider.getViewModel(
                            FlowBusCore::class.java
                        ).postEvent(TaskRecord::class.java.name, it, 0L)
                    }
                }
        }
    }

    /**
     * Unlike reportTask, the ad fields are required, no uuid, timestamp or activity time is sent,
     * and the reply is collected only so the request flow runs.
     */
    fun preReportTask(taskId: String, slotId: Int, platformId: Int, adId: String, price: Long?) {
        GlobalScope.launch {
            var ks = ""
            val str = UserInfoHolder.UserManager.let {
                UserInfoHolder.UserManager.userInfoFlow.value
            }?.openid
            if (str != null) {
                ks = str
            }
            val req = CommonParamsFactory
                .create()
                .let {
                    RewardAmountPre.TaskReportPreRequest.newBuilder().setCommon(it)
                }
                .setSlotid(slotId)
                .setPfid(platformId)
                .setPfadid(adId)
                .setPr(price ?: 0L)
                .setTaskNo(taskId)
                .setOpenId(ks)
                .build()
            val apiCall = CommonRequestHolder.sendRequest(StringDecoder.decode("", ""), req)
            val typeToken = TypeTokenFactory.create(Response.CommonResponse::class.java)
            requestFlow("", "", typeToken, apiCall, typeToken)
                .catch { }
                .collect { }
        }
    }
}
