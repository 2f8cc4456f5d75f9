/*
 * Sends protobuf requests through requestFlow to a LocalBackend started for each test, and reads
 * the CommonResponse each one returns. The backend's address reaches the app through the
 * BaseUrl.PROPERTY system property. The property is set before each test and cleared after it,
 * when the backend is closed. The single test sends a login, a task report and a user-info request
 * in that order and parses each payload from data.value.
 */
package app.http

import androidx.core.app.proto.CommonHeader
import androidx.core.app.proto.GetUinfo
import androidx.core.app.proto.Response
import androidx.core.app.proto.RewardAmount
import androidx.core.app.proto.UserLogin
import app.location.TypeTokens
import app.location.requestFlow
import com.google.protobuf.MessageOrBuilder
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import localbackend.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Request messages go through the app's transport to the stand-in backend and its answers reach the collector. */
@RunWith(RobolectricTestRunner::class)
class TransportTest {
    private lateinit var backend: LocalBackend
    private val common = CommonHeader.Common.newBuilder().setDeviceId("device-1").build()

    @Before
    fun startBackend() {
        backend = LocalBackend().start()
        System.setProperty(BaseUrl.PROPERTY, backend.baseUrl)
    }

    @After
    fun stopBackend() {
        System.clearProperty(BaseUrl.PROPERTY)
        backend.close()
    }

    /**
     * Builds a default request carrying the message, runs the flow in runBlocking and takes its
     * first value. The same CommonResponse type token goes in both type arguments.
     */
    private fun send(message: MessageOrBuilder): Response.CommonResponse = runBlocking {
        val type = TypeTokens.of(Response.CommonResponse::class.java)
        requestFlow("", "", type, ApiCall.newRequest("").withDefaults().body(message), type).first()
    }

    @Test
    fun loginRewardAndUserInfoReachTheCaller() {
        assertEquals(200, send(UserLogin.UserLoginReq.newBuilder().setCommon(common).setPlatform(1).setCode("c1").build()).code)

        val report = send(RewardAmount.TaskReportRequest.newBuilder().setCommon(common).setTaskNo("t1").build())
        assertEquals(100L, RewardAmount.RewardAmountResponse.parseFrom(report.data.value).rdList[0].amount)

        val info = GetUinfo.GetUserInfoResp.parseFrom(send(GetUinfo.GetUserInfoReq.newBuilder().setCommon(common).build()).data.value)
        // The openid "wx_c1" is derived from the login code "c1" sent first.
        assertEquals("wx_c1", info.openid)
        assertEquals(100L, info.taskGold)
    }
}
