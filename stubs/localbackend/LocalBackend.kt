// Stand-in for the app's own backend, which is not part of this project: a small HTTP server on 127.0.0.1
// that keeps users, coins, reward records and withdraw records in memory and answers each request from its input.
// Protobuf requests name their message type in the X-Message-Type header (see app.http.ApiCall); the answer is a
// Response.CommonResponse whose data packs the reply message. Requests without it are the JSON calls.
package localbackend

import androidx.core.app.proto.AccountDel
import androidx.core.app.proto.AdSetting
import androidx.core.app.proto.CommonHeader.Common
import androidx.core.app.proto.El
import androidx.core.app.proto.FirstTask
import androidx.core.app.proto.GetAppCfg
import androidx.core.app.proto.GetUinfo
import androidx.core.app.proto.Load
import androidx.core.app.proto.PrePay
import androidx.core.app.proto.PrePayAll
import androidx.core.app.proto.Response.CommonResponse
import androidx.core.app.proto.RewardAdReportDot
import androidx.core.app.proto.RewardAmount
import androidx.core.app.proto.UserLogin
import androidx.core.app.proto.UserVipInfo
import androidx.core.app.proto.WithdrawalRecordOuterClass.WithdrawalRecord
import androidx.core.app.proto.WithdrawalRecordOuterClass.WithdrawalRecordReq
import androidx.core.app.proto.WithdrawalRecordOuterClass.WithdrawalRecordResp
import com.google.okhtp3ex.Entry
import com.google.protobuf.Any
import com.google.protobuf.Message
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class LocalBackend(port: Int = 0) : AutoCloseable {
    class User(val openid: String, val nickname: String, val avatar: String, var taskGold: Long = 0, var cbGold: Long = 0)
    class Reward(val openid: String, val taskNo: String, val amount: Long, val time: Long)
    class Withdrawal(val openid: String, val amount: Int, val coins: Long, val time: Long, val status: Int)
    class AdReport(val uuid: String, val actType: Int, val slotId: Int)

    // the settings the answers are made from
    var rewardAmount = 100L
    var firstTaskStatus = 1
    var appConfigJson = "{}"
    var adStrategyJson: String? = null // null: no ad strategy, answered with an error code
    var vipType = 0
    var vipExpireSeconds = 0L

    val users = ConcurrentHashMap<String, User>()
    private val deviceUsers = ConcurrentHashMap<String, String>()
    val rewards = CopyOnWriteArrayList<Reward>()
    val withdrawals = CopyOnWriteArrayList<Withdrawal>()
    val adReports = CopyOnWriteArrayList<AdReport>()

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    /** The base URL to give the app (system property app.baseUrl). */
    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    fun start(): LocalBackend {
        server.createContext("/") { handle(it) }
        server.start()
        return this
    }

    override fun close() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val body = exchange.requestBody.readBytes()
        val type = exchange.requestHeaders.getFirst(MESSAGE_HEADER)
        val bytes = synchronized(this) {
            if (type != null) answer(type, body).toByteArray() else json(exchange.requestMethod).toByteArray()
        }
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun answer(type: String, body: ByteArray): CommonResponse = when (type.substringAfterLast('.')) {
        "UserLoginReq" -> UserLogin.UserLoginReq.parseFrom(body).let { req ->
            val openid = "wx_" + req.code
            val user = users.getOrPut(openid) { User(openid, "User ${users.size + 1}", "") }
            deviceUsers[req.common.deviceId] = openid
            ok(info(user))
        }
        "GetUserInfoReq" -> GetUinfo.GetUserInfoReq.parseFrom(body).let { req ->
            userOf(req.common, req.openid)?.let { ok(info(it)) } ?: error(401, "not logged in")
        }
        "TaskReportRequest" -> RewardAmount.TaskReportRequest.parseFrom(body).let { req ->
            val user = userOf(req.common, req.openId) ?: return error(401, "not logged in")
            user.taskGold += rewardAmount
            rewards += Reward(user.openid, req.taskNo, rewardAmount, System.currentTimeMillis() / 1000)
            ok(RewardAmount.RewardAmountResponse.newBuilder()
                .addRd(RewardAmount.RewardAmountResponse.Reward.newBuilder().setAmount(rewardAmount)).build())
        }
        "PrePayReq" -> PrePay.PrePayReq.parseFrom(body).let { req ->
            withdraw(userOf(req.common, req.openid), req.goldAmount.toLong(), req.amount)
        }
        "PrePayAllReq" -> PrePayAll.PrePayAllReq.parseFrom(body).let { req ->
            val user = userOf(req.common, req.openid)
            withdraw(user, user?.taskGold ?: 0L, req.amount)
        }
        "WithdrawalRecordReq" -> WithdrawalRecordReq.parseFrom(body).let { req ->
            val user = userOf(req.common, req.openid) ?: return error(401, "not logged in")
            val size = if (req.pageSize > 0) req.pageSize else 50
            val page = withdrawals.filter { it.openid == user.openid }.reversed()
                .drop((maxOf(req.pageNum, 1) - 1) * size).take(size)
            ok(WithdrawalRecordResp.newBuilder().addAllList(page.map {
                WithdrawalRecord.newBuilder().setAmount(it.amount).setTime(it.time).setStatus(it.status).build()
            }).build())
        }
        "GetEcpmLevelReq" -> El.GetEcpmLevelReq.parseFrom(body).let { req ->
            val yuan = req.pr / 10000
            ok(El.GetEcpmLevelResp.newBuilder().setLevel(if (yuan < 300) 1 else if (yuan < 800) 2 else if (yuan < 1500) 3 else 4).build())
        }
        "LoadReq" -> Load.LoadReq.parseFrom(body).let { req ->
            ok(Load.LoadResp.newBuilder().setLogined(if (userOf(req.common, "") != null) 1 else 0).build())
        }
        "UserVipInfoReq" -> ok(UserVipInfo.UserVipInfoResp.newBuilder().setUserType(vipType).setExpireTime(vipExpireSeconds).build())
        "GetFirstTaskStatusReq" -> ok(FirstTask.GetFirstTaskStatusResp.newBuilder().setStatus(firstTaskStatus).build())
        "GetAppCfgRequest" -> ok(GetAppCfg.GetAppCfgResponse.newBuilder().setContent(encrypt(appConfigJson)).build())
        "GetAdStrategyRequest" -> adStrategyJson?.let { ok(AdSetting.GetAdStrategyResponse.newBuilder().setStrategy(encrypt(it)).build()) }
            ?: error(404, "no ad strategy")
        "AccountDelReq" -> AccountDel.AccountDelReq.parseFrom(body).let { req ->
            userOf(req.common, req.openid)?.let { user ->
                users.remove(user.openid)
                deviceUsers.values.removeIf { it == user.openid }
            }
            ok(AccountDel.AccountDelResp.getDefaultInstance())
        }
        "TaskReportDotRequest" -> RewardAdReportDot.TaskReportDotRequest.parseFrom(body).let { req ->
            adReports += AdReport(req.uuid, req.acttype, req.slotid)
            ok(null)
        }
        // reports whose answers the app ignores
        "TaskReportPreRequest", "GetMarketingReq", "GetPaymentPolicyReq", "Request" -> ok(null)
        else -> error(404, "unknown request $type")
    }

    private fun userOf(common: Common, openid: String): User? =
        users[openid.ifEmpty { deviceUsers[common.deviceId] ?: "" }]

    private fun info(user: User): GetUinfo.GetUserInfoResp = GetUinfo.GetUserInfoResp.newBuilder()
        .setOpenid(user.openid).setNickname(user.nickname).setAvatar(user.avatar)
        .setTaskGold(user.taskGold).setCbGold(user.cbGold).build()

    private fun withdraw(user: User?, coins: Long, amount: Int): CommonResponse {
        if (user == null) return error(401, "not logged in")
        if (coins <= 0 || user.taskGold < coins) return error(BALANCE_TOO_LOW, "balance too low")
        user.taskGold -= coins
        withdrawals += Withdrawal(user.openid, amount, coins, System.currentTimeMillis() / 1000, 1)
        return ok(null)
    }

    // GET: the server time; POST (the "pure" and location calls): an empty listing
    private fun json(method: String): String = if (method == "GET") {
        """{"code":200,"msg":"ok","data":{"timestamp":${System.currentTimeMillis() / 1000}}}"""
    } else {
        """{"code":200,"msg":"ok","data":{"list":[]}}"""
    }

    private fun ok(data: Message?): CommonResponse = CommonResponse.newBuilder().setCode(200).setMsg("ok")
        .apply { if (data != null) setData(Any.pack(data)) }.build()

    private fun error(code: Int, msg: String): CommonResponse = CommonResponse.newBuilder().setCode(code).setMsg(msg).build()

    /** base64 of AES/CBC over [text], key Entry.decode(), IV its first 16 bytes: what the app decrypts settings with. */
    private fun encrypt(text: String): String {
        val key = Entry.decode().toByteArray()
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(key, 0, 16))
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.toByteArray()))
    }

    companion object {
        const val MESSAGE_HEADER = "X-Message-Type"
        const val BALANCE_TOO_LOW = 600100

        /** Runs the stand-in on its own: LocalBackend [port] (default 8080). */
        @JvmStatic
        fun main(args: Array<String>) {
            val backend = LocalBackend(args.firstOrNull()?.toInt() ?: 8080).start()
            println("stand-in backend at ${backend.baseUrl}")
        }
    }
}
