package app.userinfo

import ad.base.AppContext
import ad.loader.AdLoader
import analytics.Analytics
import androidx.core.app.proto.El
import androidx.core.app.proto.GetMarketingRisk
import androidx.core.app.proto.GetUinfo
import androidx.core.app.proto.UserLogin
import app.device.report.CommonParamsFactory
import app.permission.TimeUtils
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.AdLog
import preferences.PreferenceStore
import app.text2.StringDecoder

object UserManager {
    private val ecpmSentKey = StringDecoder.decode("", "")
    private val adFlagKey = StringDecoder.decode("", "")
    private val ecpmCacheKey = StringDecoder.decode("", "")
    private val levelKey = StringDecoder.decode("", "")
    private val ecpmValueKey = StringDecoder.decode("", "")
    private val lastLoginTimeKey = StringDecoder.decode("", "")
    private val loginCountKey = StringDecoder.decode("", "")
    private val adCountKey = StringDecoder.decode("", "")
    
    private val loginStateFlow = MutableStateFlow(
        PreferenceStore.get().getBoolean(StringDecoder.decode("", ""), false)
    )
    private val levelFlow = MutableStateFlow(
        PreferenceStore.get().getInt(StringDecoder.decode("", ""), 0)
    )
    
    private val userInfoFlow = MutableStateFlow<GetUinfo.GetUserInfoResp?>(null)

    init {
        userInfoFlow.value = PreferenceStore.get().getBytes(StringDecoder.decode("", ""), null)?.let {
            GetUinfo.GetUserInfoResp.parseFrom(it)
        }

        // Refresh the user info whenever the login state turns true
        GlobalScope.launch {
            loginStateFlow.collect {
                AdLog.writer.log(StringDecoder.decode("", "") + it)
                if (it) {
                    fetchUserInfo(GlobalScope)
                }
            }
        }
    }

    fun recordLogin() {
        val currentTime = TimeUtils.floorToHour(System.currentTimeMillis())
        val lastLogin = getLastLoginTime()
        if (lastLogin == 0L) {
            PreferenceStore.get().putInt(loginCountKey, 1)
            PreferenceStore.get().putLong(lastLoginTimeKey, currentTime)
            return
        }
        val daysDiff = (currentTime - Date(lastLogin).time) / (24 * 60 * 60 * 1000)
        if (daysDiff > 0) {
            PreferenceStore.get().putInt(loginCountKey, getLoginCount() + 1)
            PreferenceStore.get().putLong(lastLoginTimeKey, currentTime)
        }
    }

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

    fun clearEcpmCache() {
        PreferenceStore.get().remove(ecpmCacheKey)
    }

    fun incrementAdCount() {
        PreferenceStore.get().putInt(adCountKey, getAdCount() + 1)
    }

    fun reportEcpm(ecpm: Int) {
        if (!PreferenceStore.get().getBoolean(ecpmSentKey, false)) {
            PreferenceStore.get().putBoolean(ecpmSentKey, true)
            PreferenceStore.get().putInt(ecpmValueKey, ecpm)
            GlobalScope.launch(Dispatchers.IO) {
                EcpmReportTask(ecpm)
            }
        }
    }

    fun login(scope: CoroutineScope, platform: Int, code: String, loginCallback: LoginCallback? = null) {
        val request = UserLogin.UserLoginReq.newBuilder()
            .setCommon(CommonParamsFactory.create())
            .setPlatform(platform)
            .setCode(code)
            .build()
        scope.launch {
            LoginTask(request, loginCallback)
        }
    }

    fun fetchMarketingRisk() {
        userInfoFlow.value?.openid?.let {
            val request = GetMarketingRisk.GetMarketingReq.newBuilder()
                .setCommon(CommonParamsFactory.create())
                .setOpenid(userInfoFlow.value?.openid!!)
                .build()
            GlobalScope.launch {
                MarketingRiskTask(request)
            }
        }
    }

    fun setEcpmLevel(price: Int, local: Boolean = false, onResult: (Int) -> Unit) {
        AdLog.writer.log(AppContext.setAppContext("", "", StringBuilder(), price))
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
            AdLog.writer.log(AppContext.setAppContext("", "", StringBuilder(), level))
            AdLoader.companion.getInstance().checkMarketingRisk()
            onResult(level)
        } else {
            val request = El.GetEcpmLevelReq.newBuilder()
                .setCommon(CommonParamsFactory.create())
                .setOpenid(userInfoFlow.value?.openid.orEmpty())
                .setPr(price)
                .build()
            GlobalScope.launch {
                EcpmLevelRequest(request, onResult)
            }
        }
    }

    fun fetchUserInfo(scope: CoroutineScope, userInfoCallback: UserInfoCallback? = null) {
        AdLog.writer.log(StringDecoder.decode("", ""))
        val request = GetUinfo.GetUserInfoReq.newBuilder()
            .setCommon(CommonParamsFactory.create())
            .setOpenid(userInfoFlow.value?.openid.orEmpty())
            .build()
        scope.launch {
            UserInfoFetcher(request, userInfoCallback)
        }
    }
}
