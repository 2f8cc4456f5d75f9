/*
 * Keeps the app's wallet state in one singleton. Ad, amount and task counters live in state flows
 * seeded from PreferenceStore, and boolean switches are read and written straight through
 * PreferenceStore. startCollectors must run once to start things: it launches one-shot requests on
 * the process lifecycle scope, writes adCountFlow back to storage, uploads each amountFlow value,
 * and registers FlowBusCore listeners that raise the counters. The two withdraw methods build
 * protobuf prepay requests from the openid, counters and rates, then run them on that same scope.
 */
package app.wallet

import app.device.report.CommonRequestHolder as Api
import app.device.report.CommonParamsFactory
import app.convert.convertAmount
import app.detect.AppFlags
import E0547eeEeee.RewardEvent
import E0547eeEeee.TaskRecord
import app.http.RequestClient
import app.location.TypeTokens
import app.location.lifecycleScopeOf as lifecycleScope
import app.location.requestFlow
import app.log.AdLog
import app.permission.AppContext
import app.proto.Messages
import app.reward.task.TaskRecord as TaskInfo
import app.runtime.AppRuntime
import app.storage.PreferenceStore
import app.constants.TaskManagerImpl
import app.text2.StringDecoder
import app.response.json.TimeSync
import app.userinfo.UserManager
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore

import androidx.core.app.proto.GetPaymentPolicy
import androidx.core.app.proto.PrePay
import androidx.core.app.proto.PrePayAll
import androidx.core.app.proto.Response
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

import org.json.JSONObject

object WalletManager {
    // 配置存储的key
    @JvmField val keyFirstLaunchTime = StringDecoder.decode("", "")
    @JvmField val keyLastCashTime = StringDecoder.decode("", "")
    @JvmField val keyAdEnabled = StringDecoder.decode("", "")
    @JvmField val keyFeatureEnabled = StringDecoder.decode("", "")
    @JvmField val keyWithdrawEnabled = StringDecoder.decode("", "")
    @JvmField val keyPopupEnabled = StringDecoder.decode("", "")
    @JvmField val keyBannerEnabled = StringDecoder.decode("", "")
    @JvmField val keyRewardTips = StringDecoder.decode("", "")
    @JvmField val keyTaskCount = StringDecoder.decode("", "")
    @JvmField val keyAdCount = StringDecoder.decode("", "")
    @JvmField val keyLastAdDate = StringDecoder.decode("", "")
    @JvmField val keyShowWalletEntry = StringDecoder.decode("", "")

    /**
     * Seeded once when the object is created. After startCollectors runs, every later value is
     * written back under keyAdCount by the collector launched there.
     */
    val adCountFlow = MutableStateFlow(
        PreferenceStore.getInstance().getInt(StringDecoder.decode("", ""), 0)
    )

    /**
     * Each value emitted after startCollectors is sent by uploadCash. requestWithdrawAll converts
     * the current value into its payout amount.
     */
    val amountFlow = MutableStateFlow(
        PreferenceStore.getInstance().getInt(StringDecoder.decode("", ""), 0)
    )

    /**
     * Only the TaskInfo bus listener raises this counter. Nothing in this object writes it back to
     * storage.
     */
    val taskCountFlow = MutableStateFlow(
        PreferenceStore.getInstance().getInt(StringDecoder.decode("", ""), 0)
    )

    /**
     * Flipped to true once by startCollectors. Nothing here resets it, so later calls return
     * early.
     */
    var initialized = AtomicBoolean(false)

    // Stored currently available wallet items
    var walletConfigs: List<WalletItemData>? = null

    /**
     * Held only in memory, so it is false on every process start. The persisted isWithdrawEnabled
     * flag is separate from this one.
     */
    var isWithdrawAllowed = false
        private set

    fun decrementAdCount() {
        // Subtracts 5 and clamps at zero: a stored 12 becomes 7, and a stored 3 becomes 0.
        PreferenceStore.getInstance().putInt(keyAdCount, (getAdCount() - 5).coerceAtLeast(0))
        // Reads storage back so that flow observers see the clamped value. The adCountFlow
        // collector then stores the same number again.
        adCountFlow.value = getAdCount()
    }

    private suspend fun uploadUserInfo() {
        val user = JSONObject()
        user.put(StringDecoder.decode("", ""), AppContext.appContext!!.packageName)
        user.put(StringDecoder.decode("", ""), UserManager.userInfoFlow.value?.openid.orEmpty())
        AppRuntime.current().prepare()
        user.put(StringDecoder.decode("", ""), AppFlags.getAppFlag())
        // Only these request params are sent: package name, openid (empty when no user is loaded)
        // and elapsed time.
        var request = RequestClient.paramsFor(StringDecoder.decode("", ""))
            .param(StringDecoder.decode("", ""), AppContext.appContext!!.packageName)
            .param(
                StringDecoder.decode("", ""),
                UserManager.userInfoFlow.value?.openid.orEmpty()
            )
        AppRuntime.current().prepare()
        request = request
            .param(
                StringDecoder.decode("", ""),
                TimeSync.elapsedMillis()
            )

        // Collecting drives the request, and the String body is discarded. There is no catch here,
        // so a failure reaches the coroutine launched in startCollectors.
        request.requestFlow(TypeTokens.of(String::class.java))
            .collect { }
    }

    fun addAd() {
        // Only sets the flag that isShowWalletEntry reads.
        PreferenceStore.getInstance().putBoolean(keyShowWalletEntry, true)
    }

    fun setLastCashTime(time: Long) {
        PreferenceStore.getInstance().putLong(keyLastCashTime, time)
    }

    suspend fun fetchCommonResponse() {
        val commonRequest = Messages.Request.newBuilder()
            .setCommon(CommonParamsFactory.create())
            .build()
        val call = Api.sendRequest(StringDecoder.decode("", ""), commonRequest)
        val type = TypeTokens.of(Response.CommonResponse::class.java)
        // Errors are swallowed by catch and the response is ignored, so callers cannot tell
        // whether the request succeeded.
        requestFlow("", "", type, call, type)
            .catch { }
            .collect { }
    }

    // 单次提现
    fun requestWithdraw(
        walletItemData: WithdrawItem,
        withdrawCallback: WithdrawResultListener?
    ) {
        // Used only to get the app label for the description. The !! on applicationInfo throws if
        // it is null.
        val packageInfo = AppContext.appContext!!.packageManager.getPackageInfo(
            AppContext.appContext!!.packageName, 0
        )
        // amount is cash × task-state rate, and gold amount is that product ÷ prize rate, each
        // truncated by toInt. For example, cash 100 and rate 2 give 200, and a prize rate of 4
        // gives gold 50.
        val withdrawRequest = PrePay.PrePayReq.newBuilder()
            .setCommon(CommonParamsFactory.create())
            .setOpenid(UserManager.userInfoFlow.value?.openid.orEmpty())
            .setWithdrawalType(1)
            .setFlag(walletItemData.flag)
            .setAmount((walletItemData.cash * TaskManagerImpl.getTaskState().rate()).toInt())
            .setGoldAmount(((walletItemData.cash * TaskManagerImpl.getTaskState().rate()) / TaskManagerImpl.getPrizeState().rate).toInt())
            .setTaskId(StringDecoder.decode("", ""))
            .setDesc(AppContext.appContext!!.resources.getString(packageInfo.applicationInfo!!.labelRes) + StringDecoder.decode("", ""))
            .setPayMode(1)
            .build()

        // The method returns at once. The request runs later in this coroutine, with the listener
        // and item handed to PrePayRequestLambda.
        ProcessLifecycleOwner.get().let { lifecycleScope("", "", it, it) }.launch {
            PrePayRequestLambda(withdrawRequest, withdrawCallback, walletItemData)()
        }
    }

    // 全部提现
    fun requestWithdrawAll(withdrawCallback: WithdrawCallback?) {
        val packageInfo = AppContext.appContext!!.packageManager.getPackageInfo(
            AppContext.appContext!!.packageName, 0)
        // The amount is convertAmount(amountFlow value) × prize rate, truncated. Unlike the single
        // withdraw, this request carries the ad count and has no flag, task id or gold amount.
        val withdrawRequest = PrePayAll.PrePayAllReq.newBuilder()
            .setCommon(CommonParamsFactory.create())
            .setOpenid(UserManager.userInfoFlow.value?.openid.orEmpty())
            .setWithdrawalType(1)
            .setAmount((TaskManagerImpl.convertAmount(amountFlow.value.toFloat()) * TaskManagerImpl.getPrizeState().rate).toInt())
            .setDesc(AppContext.appContext!!.resources.getString( packageInfo.applicationInfo!!.labelRes) + StringDecoder.decode("", ""))
            .setPayMode(1)
            .setAdCnt(getAdCount())
            .build()

        ProcessLifecycleOwner.get().let { lifecycleScope("", "", it, it) }.launch {
            PrePayAllRequestLambda(withdrawRequest, withdrawCallback)()
        }
    }

    /**
     * Reads storage, not adCountFlow. A flow increment shows up here only after the collector in
     * startCollectors has written it.
     */
    fun getAdCount() = PreferenceStore.getInstance().getInt(keyAdCount, 0)

    fun getLastCashTime() = PreferenceStore.getInstance().getLong(keyLastCashTime, 0)

    fun getTaskCount(): Int {
        return 5
    }

    private suspend fun uploadCash(localCash: Int) {
        val user = JSONObject()
        user.put(StringDecoder.decode("", ""), AppContext.appContext!!.packageName)
        user.put(StringDecoder.decode("", ""), UserManager.userInfoFlow.value?.openid.orEmpty())
        AppRuntime.current().prepare()
        user.put(StringDecoder.decode("", ""), AppFlags.getAppFlag())
        // The local cash value is wrapped in a small JSON object and sent as a string, both here
        // and in the request param below.
        user.put(StringDecoder.decode("", ""), JSONObject().put(StringDecoder.decode("", ""), localCash).toString())

        var request = RequestClient.paramsFor(StringDecoder.decode("", ""))
            .param(StringDecoder.decode("", ""), AppContext.appContext!!.packageName)
            .param(StringDecoder.decode("", ""), UserManager.userInfoFlow.value?.openid.orEmpty())
        AppRuntime.current().prepare()
        request = request
            .param(StringDecoder.decode("", ""), TimeSync.elapsedMillis())
            .param(StringDecoder.decode("", ""), JSONObject().put(StringDecoder.decode("", ""), localCash).toString())

        // Called from a sequential collector, so a slow upload holds back the next one. Because
        // StateFlow conflates, amounts that change in the meantime may never be uploaded.
        request.requestFlow(TypeTokens.of(String::class.java))
            .collect { }
    }

    fun disallowWithdraw() {
        isWithdrawAllowed = false
    }

    fun startCollectors() {
        // compareAndSet lets only the first caller through, even when calls race on different
        // threads.
        if (!initialized.compareAndSet(false, true)) return // 已启动过，避免重复

        // Each task is launched separately on the process lifecycle scope. fetchWalletConfig runs
        // here without a callback.
        ProcessLifecycleOwner.get().let { lifecycleScope("", "", it, it) }.launch { fetchWalletConfig() }
        AdLog.log(StringDecoder.decode("", ""))
        ProcessLifecycleOwner.get().let { lifecycleScope("", "", it, it) }.launch { fetchCommonResponse() }
        ProcessLifecycleOwner.get().let { lifecycleScope("", "", it, it) }.launch { uploadUserInfo() }
        ProcessLifecycleOwner.get().let { lifecycleScope("", "", it, it) }.launch {
            // Also stores the seeded starting value, since StateFlow replays it to a new
            // collector.
            adCountFlow.collect { PreferenceStore.getInstance().putInt(keyAdCount, it) }
        }
        ProcessLifecycleOwner.get().let { lifecycleScope("", "", it, it) }.launch {
            amountFlow.collect { uploadCash(it) }
        }

        // The event payload is ignored and only the event type counts. A TaskRecord event adds 1
        // to the ad count, delivered on the main thread while the process is at least STARTED.
        ApplicationScopeViewModelProvider.get(FlowBusCore::class.java).register(
            ProcessLifecycleOwner.get(),
            TaskRecord::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false,
            { _: Any -> adCountFlow.value += 1 }
        )
        // A RewardEvent adds 2 to the ad count.
        ApplicationScopeViewModelProvider.get(FlowBusCore::class.java).register(
            ProcessLifecycleOwner.get(),
            RewardEvent::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false,
            { _: Any -> adCountFlow.value += 2 }
        )
        // A TaskInfo event adds 1 to taskCountFlow.
        ApplicationScopeViewModelProvider.get(FlowBusCore::class.java).register(
            ProcessLifecycleOwner.get(),
            TaskInfo::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false,
            { _: Any -> taskCountFlow.value += 1 }
        )
    }

    // Fixed withdraw options (100, 500, 1000) built from the first wallet config
    internal fun buildAdConfigs(): List<WithdrawItem> {
        // If walletConfigs is null or empty, all three items get a null name and a maxValue of 5.
        val ad = getFirstWalletConfig()?.takeIf { it.additional != null }?.additional?.name
        return arrayListOf(
            WithdrawItem(0, 100, 100, ad, 1, getFirstWalletConfig()?.additional?.maxValue ?: 5, true, false, false, false),
            WithdrawItem(0, 500, 500, ad, 1, getFirstWalletConfig()?.additional?.maxValue ?: 5, true, false, false, false),
            WithdrawItem(0, 1000, 1000, ad, 1, getFirstWalletConfig()?.additional?.maxValue ?: 5, true, false, false, false),)
    }

    /**
     * onSuccess runs once for each emitted response. When the request fails, catch swallows the
     * error and the callback is never called. This method does not set walletConfigs.
     */
    suspend fun fetchWalletConfig(walletConfigCallback: ActionCallback? = null) {
        val configRequest = GetPaymentPolicy.GetPaymentPolicyReq.newBuilder()
            .setCommon(CommonParamsFactory.create())
            .setOpenid(UserManager.userInfoFlow.value?.openid.orEmpty())
            .setTaskId(StringDecoder.decode("", ""))
            .setType(3)
            .build()

        val call = Api.sendRequest(StringDecoder.decode("", ""), configRequest)
        val type = TypeTokens.of(Response.CommonResponse::class.java)
        requestFlow("", "", type, call, type)
            .catch { }
            .collect { walletConfigCallback?.onSuccess() }
    }

    fun isShowWalletEntry(): Boolean {
        return PreferenceStore.getInstance().getBoolean(keyShowWalletEntry, false)
    }

    // Helper functions to check if features are enabled based on configuration
    fun isAdEnabled(): Boolean {
        // The ad, withdraw, banner and popup flags default to true, and this object only has
        // methods that turn them off.
        return PreferenceStore.getInstance().getBoolean(keyAdEnabled, true)
    }

    fun disableAd() {
        PreferenceStore.getInstance().putBoolean(keyAdEnabled, false)
    }

    fun isWithdrawEnabled(): Boolean {
        return PreferenceStore.getInstance().getBoolean(keyWithdrawEnabled, true)
    }

    fun disableWithdrawFlag() {
        PreferenceStore.getInstance().putBoolean(keyWithdrawEnabled, false)
    }

    fun isBannerEnabled(): Boolean {
        return PreferenceStore.getInstance().getBoolean(keyBannerEnabled, true)
    }

    fun disableBanner() {
        PreferenceStore.getInstance().putBoolean(keyBannerEnabled, false)
    }

    fun isPopupEnabled(): Boolean {
        return PreferenceStore.getInstance().getBoolean(keyPopupEnabled, true)
    }

    fun disablePopup() {
        PreferenceStore.getInstance().putBoolean(keyPopupEnabled, false)
    }

    fun enableFeature() {
        PreferenceStore.getInstance().putBoolean(keyFeatureEnabled, true)
    }

    fun enableWithdraw() {
        isWithdrawAllowed = true
    }

    fun isFeatureEnabled(): Boolean {
        // Unlike the others, this flag defaults to false, and only enableFeature sets it.
        return PreferenceStore.getInstance().getBoolean(keyFeatureEnabled, false)
    }

    // Helper functions to get specific configuration data
    fun getFirstWalletConfig(): WalletItemData? {
        // Returns null when the list is null or empty.
        return walletConfigs?.firstOrNull()
    }
}
