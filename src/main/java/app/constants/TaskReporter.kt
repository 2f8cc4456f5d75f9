/*
 * Reports ad-reward tasks to a server and passes the result to a callback. reportTask builds a
 * task report from the task and ad details plus common parameters, sends it through RequestClient
 * and collects the response flow in the caller's scope. On code 200 it reads the reward amount,
 * notifies the callback on the main dispatcher and adds the amount to WalletManager's ad count.
 * reportTaskDefault forwards to reportTask with no ad details, and reportPreTask sends a
 * pre-report in GlobalScope and ignores its outcome.
 */
package app.constants

import androidx.core.app.proto.Response
import androidx.core.app.proto.RewardAmount
import androidx.core.app.proto.RewardAmountPre
import app.device.report.CommonParamsFactory
import app.device.report.CommonRequestHolder as RequestClient
import app.location.TypeTokens as TypeTokenFactory
import app.location.requestFlow
import app.response.json.TimeSourceHolder
import app.text2.StringDecoder
import app.userinfo.UserInfoHolder
import app.wallet.WalletManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

object TaskReporter {

    fun reportTask(
        uuid: String?,
        taskId: String,
        slotId: Int?,
        platformId: Int?,
        adId: String?,
        price: Long?,
        adActivityTime: Long?,
        taskCheckCallback: RewardCallback?,
        coroutineScope: CoroutineScope,
    ) {

        coroutineScope.launch {

            // Null inputs become empty strings or zero. The timestamp is in whole seconds, so an
            // elapsedMillis of 12345 is sent as 12.
            val trpData = RewardAmount.TaskReportRequest.newBuilder()
                .setCommon(CommonParamsFactory.create())
                .setTs(TimeSourceHolder.TimeSync.elapsedMillis() / 1000)
                .setUuid(uuid ?: "")
                .setSlotid(slotId ?: 0)
                .setPfid(platformId ?: 0)
                .setPfadid(adId ?: "")
                .setPr(price ?: 0)
                .setTaskNo(taskId)
                .setOpenId(UserInfoHolder.userInfoFlow.value?.openid ?: "")
                .setTst(adActivityTime ?: 0)
                .build()

            val apiUrl = ""

            val request = RequestClient.sendRequest(apiUrl, trpData)

            // the same response type serves as both type arguments of the request
            val responseType = TypeTokenFactory.of(Response.CommonResponse::class.java)

            // A failure in the request flow goes to the catch block, which reports the fixed code
            // 99999 to the callback and then ends the flow without emitting.
            val requestModel = requestFlow<Response.CommonResponse, Response.CommonResponse>(
                "",
                "",
                responseType,
                request,
                responseType
            ).catch {

                taskCheckCallback?.onError(
                    99999,
                    StringDecoder.decode("", "")
                )
            }

            requestModel.collect {
                // Only code 200 counts as success. Any other code and message are passed to
                // onError unchanged.
                if (it.code == 200) {
                    // The amount comes from the first reward entry in the payload. An empty reward
                    // list or bytes that fail to parse give 0, so the callback still gets
                    // onReward(0).
                    val coinNum = try {
                        val rr = RewardAmount.RewardAmountResponse.parseFrom(it.data.value.toByteArray())
                        val result = rr.rdList[0].amount
                        result
                    } catch (e: Exception) {
                        0L
                    }
                    // The callback runs on the main dispatcher in a new coroutine, so the wallet
                    // update below does not wait for it.
                    coroutineScope.launch(Dispatchers.Main) {
                        taskCheckCallback?.onReward(coinNum)
                    }

                    // toInt keeps only the low 32 bits of the Long amount.
                    WalletManager.adCountFlow.value += coinNum.toInt()

                } else {
                    coroutineScope.launch(Dispatchers.Main) {
                        taskCheckCallback?.onError(
                            it.code,
                            it.msg
                        )
                    }
                }

            }

        }
    }

    /**
     * Sends a report with a null uuid, slot, platform and ad id, and a zero price and activity
     * time.
     */
    fun reportTaskDefault(
        taskId: String,
        taskCheckCallback: RewardCallback?,
        coroutineScope: CoroutineScope,
    ) {
        reportTask(
            null,
            taskId,
            null,
            null,
            null,
            0,
            0,
            taskCheckCallback,
            coroutineScope
        )
    }

    fun reportPreTask(taskId: String, slotId: Int, platformId: Int, adId: String?, price: Long?) {

        // This runs in GlobalScope, so it is not tied to any caller's lifecycle and cannot be
        // cancelled through a caller's scope.
        GlobalScope.launch {

            val trpData = RewardAmountPre.TaskReportPreRequest.newBuilder()
                .setCommon(CommonParamsFactory.create())
                .setSlotid(slotId)
                .setPfid(platformId)
                .setPfadid(adId ?: "")
                .setPr(price ?: 0)
                .setTaskNo(taskId)
                .setOpenId(UserInfoHolder.userInfoFlow.value?.openid ?: "")
                .build()

            val apiUrl = ""

            val request = RequestClient.sendRequest(apiUrl, trpData)

            // the same response type serves as both type arguments of the request
            val responseType = TypeTokenFactory.of(Response.CommonResponse::class.java)

            val requestModel = requestFlow<Response.CommonResponse, Response.CommonResponse>(
                "",
                "",
                responseType,
                request,
                responseType
            ).catch {

            }

            // Collecting is needed to run the request. The response is discarded, and the empty
            // catch above hides any failure.
            requestModel.collect {

            }

        }
    }

}
