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
import ad.base.MessageBuilder
import ad.loader.AdLoader
import analytics.Analytics
import analytics.Tracker
import androidx.core.app.proto.El
import androidx.core.app.proto.GetUinfo
import app.device.report.CommonRequestHolder as RequestFactory
import app.location.typeTokenOf
import app.permission.TimeUtils
import app.text2.StringDecoder
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Singleton holding the login state, the eCPM level and the cached user info, each kept both in
 * PreferenceStore and in a StateFlow, so every writer below updates the stored value and the flow
 * together.
 */
object UserManager {
    /**
     * These keys are decoded once, when the object is first initialized, and each names a
     * preference slot that the methods below read or write.
     */
    private val ecpmSentKey = StringDecoder.decode("", "")
    private val adFlagKey = StringDecoder.decode("", "")
    private val ecpmCacheKey = StringDecoder.decode("", "")
    private val levelKey = StringDecoder.decode("", "")
    private val ecpmValueKey = StringDecoder.decode("", "")
    private val lastLoginTimeKey = StringDecoder.decode("", "")
    private val loginCountKey = StringDecoder.decode("", "")
    private val adCountKey = StringDecoder.decode("", "")
    
    /**
     * Seeded from a stored boolean that defaults to false, so a fresh install starts logged out;
     * the collector in init also receives this initial value, not just later changes.
     */
    private val loginStateFlow = MutableStateFlow(
        PreferenceStore.get().getBoolean(StringDecoder.decode("", ""), false)
    )
    /**
     * Starts from the stored level, or 0 when none has been stored; 0 lies outside the 1..4 range
     * that setEcpmLevel computes locally.
     */
    private val levelFlow = MutableStateFlow(
        PreferenceStore.get().getInt(StringDecoder.decode("", ""), 0)
    )
    
    @JvmField
    val userInfoFlow = MutableStateFlow<GetUinfo.GetUserInfoResp?>(null)

    init {
        // Restores the last cached user-info response from its stored bytes, so getUserInfo has a
        // value before any network call; with no stored bytes the flow stays null.
        userInfoFlow.value = PreferenceStore.get().getBytes(StringDecoder.decode("", ""), null)?.let {
            GetUinfo.GetUserInfoResp.parseFrom(it)
        }

        // Refresh the user info whenever the login state turns true
        GlobalScope.launch {
            // A StateFlow delivers its current value first and then only distinct changes, so
            // setting true while already true does not refetch; each change to true records a
            // login day and refreshes the user info.
            loginStateFlow.collect {
                AdLog.writer.log(StringDecoder.decode("", "") + it)
                if (it) {
                    recordLogin()
                    fetchUserInfo(GlobalScope)
                }
            }
        }
    }

    /**
     * Counts login days rather than logins. With no stored time the count starts at 1. A call on
     * the same day gives daysDiff 0 and changes nothing. A later day adds exactly one, whether the
     * gap was one day or five. A stored time in the future gives a negative diff, and nothing is
     * written.
     */
    fun recordLogin() {
        val currentTime = TimeUtils.startOfDay(System.currentTimeMillis())
        val lastLogin = getLastLoginTime()
        if (lastLogin == 0L) {
            PreferenceStore.get().putInt(loginCountKey, 1)
            PreferenceStore.get().putLong(lastLoginTimeKey, currentTime)
            return
        }
        // Date(lastLogin).time equals lastLogin. Integer division by 86,400,000 ms truncates, so a
        // 36-hour gap yields 1 and a 20-hour gap yields 0.
        val daysDiff = (currentTime - Date(lastLogin).time) / (24 * 60 * 60 * 1000)
        if (daysDiff > 0) {
            PreferenceStore.get().putInt(loginCountKey, getLoginCount() + 1)
            PreferenceStore.get().putLong(lastLoginTimeKey, currentTime)
        }
    }

    /**
     * Resets the ad flag and the cached eCPM entry only; the sent marker and the stored value used
     * by reportEcpm are left as they are.
     */
    fun clearAdFlags() {
        PreferenceStore.get().putBoolean(adFlagKey, false)
        PreferenceStore.get().remove(ecpmCacheKey)
    }

    fun clearAdCount() {
        PreferenceStore.get().remove(adCountKey)
    }

    fun getLastLoginTime(): Long = PreferenceStore.get().getLong(lastLoginTimeKey, 0L)
    fun isLoggedIn(): Boolean = loginStateFlow.value
    fun getLoginStateFlow() = loginStateFlow

    fun getAdCount(): Int = PreferenceStore.get().getInt(adCountKey, 0)
    fun getLoginCount(): Int = PreferenceStore.get().getInt(loginCountKey, 0)
    fun getEcpmValue(): Int = PreferenceStore.get().getInt(ecpmValueKey, 0)
    fun getLevel(): Int = levelFlow.value
    fun getLevelFlow() = levelFlow

    fun getUserInfo(): GetUinfo.GetUserInfoResp? = userInfoFlow.value
    fun getUserInfoFlow() = userInfoFlow

    // the state under the property names callers read
    val instance: UserManager get() = this
    val isLoggedIn: Boolean @JvmName("isLoggedInValue") get() = isLoggedIn()
    val loginCount: Int @JvmName("loginCountValue") get() = getLoginCount()
    val level: Int @JvmName("levelValue") get() = getLevel()

    /** Signs out: the login state and the cached user info are dropped. */
    fun logout() {
        // Clears the stored login flag and the cached user-info bytes, then resets both flows; the
        // init collector ignores false, so no fetch follows.
        PreferenceStore.get().putBoolean(StringDecoder.decode("", ""), false)
        PreferenceStore.get().remove(StringDecoder.decode("", ""))
        loginStateFlow.value = false
        userInfoFlow.value = null
    }

    fun clearEcpmCache() {
        PreferenceStore.get().remove(ecpmCacheKey)
    }

    fun incrementAdCount() {
        PreferenceStore.get().putInt(adCountKey, getAdCount() + 1)
    }

    /**
     * Only acts while the sent marker is false. The marker is set before the request is launched,
     * so a second call made while the first is still in flight is ignored.
     */
    fun reportEcpm(ecpm: Int) {
        if (!PreferenceStore.get().getBoolean(ecpmSentKey, false)) {
            PreferenceStore.get().putBoolean(ecpmSentKey, true)
            PreferenceStore.get().putInt(ecpmValueKey, ecpm)
            GlobalScope.launch(Dispatchers.IO) {
                loadTask(ecpm)
            }
        }
    }

    /**
     * The request, with its common params, is built on the caller's thread; only sending runs in
     * the given scope, so cancelling that scope cancels the login.
     */
    fun login(scope: CoroutineScope, platform: Int, code: String, loginCallback: LoginCallback? = null) {
        val request = UserLogin.UserLoginReq.newBuilder()
            .setCommon(CommonParamsFactory.create())
            .setPlatform(platform)
            .setCode(code)
            .build()
        scope.launch {
            loginTask(request, loginCallback)
        }
    }

    fun fetchMarketingRisk() {
        // Skipped entirely when no user info is cached.
        userInfoFlow.value?.openid?.let {
            val request = GetMarketingRisk.GetMarketingReq.newBuilder()
                .setCommon(CommonParamsFactory.create())
                .setOpenid(userInfoFlow.value?.openid!!)
                .build()
            GlobalScope.launch {
                MarketingRiskTask(request).run()
            }
        }
    }

    /**
     * In local mode the level comes from integer price/10000: 2,999,999 gives 299 and level 1;
     * 5,000,000 gives 500 and level 2; 15,000,000 gives 1500 and level 4. A negative price gives
     * level 1.
     */
    fun setEcpmLevel(price: Int, local: Boolean = false, onResult: (Int) -> Unit) {
        AdLog.writer.log(MessageBuilder.build("", "", StringBuilder(), price))
        Analytics.trackEvent(StringDecoder.decode("", ""))
        if (local) {
            Analytics.trackEvent(StringDecoder.decode("", ""))
            val level = when {
                price / 10000 < 300 -> 1
                price / 10000 < 800 -> 2
                price / 10000 < 1500 -> 3
                else -> 4
            }
            PreferenceStore.get().putInt(levelKey, level)
            levelFlow.value = level
            AdLog.writer.log(MessageBuilder.build("", "", StringBuilder(), level))
            // The ad loader is reset after every level change, both here and in EcpmLevelRequest,
            // and always before onResult runs.
            AdLoader.getInstance().reset()
            onResult(level)
        } else {
            // The server decides the level in this branch; onResult is only invoked if the
            // response code is 200.
            val request = El.GetEcpmLevelReq.newBuilder()
                .setCommon(CommonParamsFactory.create())
                .setOpenid(userInfoFlow.value?.openid.orEmpty())
                .setPr(price)
                .build()
            GlobalScope.launch {
                EcpmLevelRequest(request, onResult).run()
            }
        }
    }

    /**
     * init calls this with GlobalScope; other callers choose the scope, and with it how long the
     * request may live.
     */
    fun fetchUserInfo(scope: CoroutineScope, userInfoCallback: UserInfoCallback? = null) {
        AdLog.writer.log(StringDecoder.decode("", ""))
        val request = GetUinfo.GetUserInfoReq.newBuilder()
            .setCommon(CommonParamsFactory.create())
            .setOpenid(userInfoFlow.value?.openid.orEmpty())
            .build()
        scope.launch {
            UserInfoFetcher(request, userInfoCallback).fetch()
        }
    }

    /**
     * A 200 response sets the login state from logined == 1. Flipping it to true triggers the init
     * collector, which records a login day and fetches user info. Any other code stores false and
     * leaves the login state untouched.
     */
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

    /**
     * Flow errors are caught and store false under the same flag that a non-200 response writes in
     * LoadResponseCollector.
     */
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

    /**
     * Responses with a code other than 200 are ignored.
     */
    object MarketingResponseCollector : FlowCollector<Response.CommonResponse> {
        override suspend fun emit(value: Response.CommonResponse) {
            if (value.code == 200) {
                GetMarketingRisk.GetMarketingResp.parseFrom(value.data.value.toByteArray())
                // 成功
            }
        }
    }

    /**
     * On 200 the stored login flag and the flow become true before onOpen runs, so the init
     * collector's refresh is already under way. A non-200 code and a thrown error both end in
     * onClose.
     */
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


    /**
     * Sends the marketing-risk request and only logs on a flow error; the response goes to
     * MarketingResponseCollector.
     */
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

    /**
     * Does the same steps as the local branch of setEcpmLevel, using the server's level: persist
     * it, publish it, reset the ad loader, then call back. A non-200 response only logs its msg,
     * and the callback is never called.
     */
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

    /**
     * Wrapped by userInfoErrorHandler as a catch block, so a failed user-info request reaches
     * onError just as a non-200 response does.
     */
    class UserInfoErrorHandler(private val callback: UserInfoCallback?) {
        suspend fun run() {
            callback?.onError()
        }
    }

    /** The user-info request's error path as a catch block. */
    fun userInfoErrorHandler(callback: UserInfoCallback?): suspend FlowCollector<Response.CommonResponse>.(Throwable) -> Unit =
        { UserInfoErrorHandler(callback).run() }

    /**
     * The raw response bytes are stored before being parsed and published, so the blob that init
     * restores on the next start matches this response. Non-200 responses leave the cached user
     * info unchanged and call onError.
     */
    class UserInfoCollector(private val callback: UserInfoCallback?) : FlowCollector<Response.CommonResponse> {
        override suspend fun emit(value: Response.CommonResponse) {
            if (value.code == 200) {
                AdLog.Logger.info(Strings.StringTable.decode("", ""))
                PreferenceStore.getInstance().putBytes(Strings.StringTable.decode("", ""), value.data.value.toByteArray())
                userInfoFlow.value = GetUinfo.GetUserInfoResp.parseFrom(value.data.value.toByteArray())
                callback?.onUserInfo(userInfoFlow.value!!)
            } else {
                AdLog.Logger.info(Strings.StringTable.decode("", ""))
                callback?.onError()
            }
        }
    }

}
