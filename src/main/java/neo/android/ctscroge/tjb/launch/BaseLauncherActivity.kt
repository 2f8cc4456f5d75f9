package neo.android.ctscroge.tjb.launch

import adcache.AdController
import ad.cache.AdEventListener
import ad.cache.AdArgsValidator
import ads.error.ApiError
import analytics.Analytics
import views.setGone
import views.setVisible
import app.text2.StringDecoder
import logging.AdLog
import variant.VariantConfig
import com.b.w.mobile.ui.core.dialog.NotificationPermissionHintDialog
import neo.android.ctscroge.tjb.databinding.ActivityBaseLauncherBinding
import ad.loader.AdLoader
import ads.AdFlyweight
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import app.launch.LaunchFlag
import com.b.w.mobile.ui.core.launcher.LauncherViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import neo.android.ctscroge.tjb.App
import neo.android.ctscroge.tjb.main.AgreementArrestDialog
import neo.android.ctscroge.tjb.main.AgreementDialog

internal fun AppCompatActivity.inflateLauncherBinding(): ViewBinding =
    ActivityBaseLauncherBinding.inflate(layoutInflater)

internal fun ComponentActivity.launcherViewModelFactory(): ViewModelProvider.Factory =
    defaultViewModelProviderFactory

internal fun createNotificationHintDialog(): NotificationPermissionHintDialog =
    NotificationPermissionHintDialog.newInstance(
        StringDecoder.decode("", ""),
        StringDecoder.decode("", "")
    )

internal fun BaseLauncherActivity.onNotificationHintHandled() {
    prepareLaunchFlow()
    startLaunchFlow()
}

/**
 * Repeats [block] while the activity is at least CREATED or STARTED,
 * depending on the configured mode.
 */
internal suspend fun BaseLauncherActivity.repeatAdFlow(
    adFlyweight: AdController,
    block: suspend CoroutineScope.(AdController) -> Unit
) {
    val state = if (VariantConfig.getVariant() == StringDecoder.decode("", "")) {
        Lifecycle.State.CREATED
    } else {
        Lifecycle.State.STARTED
    }
    lifecycle.repeatOnLifecycle(state) {
        block(adFlyweight)
    }
}

internal suspend fun BaseLauncherActivity.collectAdReady(): Nothing {
    adReadyFlow().collect { ready ->
        AdLog.tag(StringDecoder.decode("", ""))
            .log(StringDecoder.decode("", "") + ready)
        if (ready == true) {
            binding.adContainer.setVisible()
            val controller = adController
            if (controller != null) {
                controller.show(this, binding.adContainer, object : AdEventListener {
                    override fun onAdClick() {
                        Analytics.trackClick(logPrefix() + StringDecoder.decode("", ""))
                        setAdClicked(true)
                    }

                    override fun onAdShow() {
                        binding.loadingView.setGone()
                        Analytics.trackShow(logPrefix() + StringDecoder.decode("", ""))
                        // Falls back to the next screen if the ad was not clicked within 5 seconds
                        lifecycleScope.launch {
                            delay(5000L)
                            if (!isAdClicked()) {
                                goNext()
                            }
                        }
                    }

                    override fun onAdError(adError: ApiError) {
                        goNext()
                    }

                    override fun onBidResult(
                        uuid: String,
                        slotId: Int,
                        platformId: Int,
                        adId: String,
                        price: Long,
                        adActivityTime: Long,
                        requestId: String
                    ) {
                        AdArgsValidator.validate("", "", uuid, "", "", adId, "", "", requestId)
                        binding.adContainer.setGone()
                        Analytics.trackClose(logPrefix() + StringDecoder.decode("", ""))
                        goNext()
                    }
                })
            }
        } else if (ready == false) {
            goNext()
        }
    }
}

/**
 * The launcher (MAIN/LAUNCHER). [LauncherStateCollector] runs its steps: the consent dialogs on a first start, then
 * the init that waits for the consent and the guard's launch check; the splash ad is shown when it loads
 * ([collectAdReady]) and the launcher leaves for the main screen ([launchMainFlow]) when the ad closes, fails, or
 * 5 s after it shows without a click, or at once when there is no ad.
 */
open class BaseLauncherActivity : AppCompatActivity(), AdEventListener {

    val binding: ActivityBaseLauncherBinding by lazy { inflateLauncherBinding() as ActivityBaseLauncherBinding }

    private val launcherViewModel: LauncherViewModel by ViewModelLazy(
        LauncherViewModel::class, ViewModelStoreProvider(this), { launcherViewModelFactory() }, CreationExtrasProvider(null, this)
    )

    /** The splash ad's load: null while it loads, true when an ad is ready, false when there is none. */
    val adLoadingState: MutableStateFlow<Boolean?> by lazy(LoadingStateFlowProvider)

    /** The loaded splash ad. */
    var adFlyweight: AdFlyweight? = null
    val adController: AdController? get() = adFlyweight

    val preferences = Preferences()

    /** Called as the splash ad is revealed. */
    var closeListener: CloseListener = CloseListener { NoOpUnitCallback() }

    private var agreementDialog: DialogFragment? = null
    private var adClicked = false
    private var launchStarted = false
    private var leaving = false

    val analyticsName: String get() = launcherTag()

    /** Tells this launcher from the recall launcher; also the launch source handed to the main screen. */
    open fun launcherTag(): String = "launcher"

    fun logPrefix(): String = analyticsName

    fun launchSource(): String = launcherTag()

    fun adReadyFlow(): StateFlow<Boolean?> = adLoadingState

    fun isAdClicked(): Boolean = adClicked

    fun setAdClicked(clicked: Boolean) {
        adClicked = clicked
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        lifecycleScope.launch {
            launcherViewModel.stateFlow.collect(LauncherStateCollector(this@BaseLauncherActivity))
        }
    }

    fun dismissAgreementDialog() {
        agreementDialog?.dismissAllowingStateLoss()
        agreementDialog = null
    }

    /** Shows the loading view while the launch goes on. */
    fun requestActivityClose() {
        binding.loadingView.setVisible()
    }

    /** Hides the ad container until a splash ad shows in it. */
    fun hideSplash() {
        binding.adContainer.setGone()
    }

    /** Goes on with the launch once the app is ready. */
    fun openPrivacyPolicy() {
        awaitAgreementReady()
    }

    fun clearCloseListener() {
        closeListener = CloseListener { NoOpUnitCallback() }
    }

    /** The user has agreed: stores the consent and runs the init that waited for it. */
    fun finishLaunchFlow() {
        LaunchFlag.markLaunched()
        (application as? App)?.onConsentStored()
    }

    /** The consent is stored and the app ready: the splash step starts (once). */
    fun awaitAgreementReady() {
        if (launchStarted) return
        launchStarted = true
        prepareLaunchFlow()
        startLaunchFlow()
    }

    /** Loads the splash ad when the user may see one, else reports that there is none. */
    fun prepareLaunchFlow() {
        if (launcherViewModel.shouldShowSplashAd(launcherViewModel.needSplash)) {
            AdLoader.getInstance().loadAd(SPLASH_SLOT_ID, listener = AdLoadCallback(this, NoOpVoidCallback), scope = lifecycleScope)
        } else {
            adLoadingState.value = false
        }
    }

    /** Shows the splash ad when it is ready, or goes on without it. */
    fun startLaunchFlow() {
        lifecycleScope.launch {
            collectAdReady()
        }
    }

    /** Leaves for the main screen (once). */
    fun goNext() {
        if (leaving) return
        leaving = true
        lifecycleScope.launch {
            launchMainFlow()
        }
    }

    override fun onAdShow() {
        binding.loadingView.setGone()
    }

    override fun onAdClick() {
        setAdClicked(true)
    }

    override fun onAdError(adError: ApiError) {
        goNext()
    }

    override fun onBidResult(
        uuid: String,
        slotId: Int,
        platformId: Int,
        adId: String,
        price: Long,
        adActivityTime: Long,
        requestId: String
    ) {
        binding.adContainer.setGone()
        goNext()
    }

    fun interface CloseListener {
        fun onClose()
    }

    /** What the launcher keeps of the consent. */
    class Preferences {
        var isAgreed: Boolean = false
    }

    companion object {
        /** The splash ad's slot. */
        const val SPLASH_SLOT_ID = 1010

        fun createAgreementDialog(activity: BaseLauncherActivity): AgreementDialog =
            AgreementDialogProvider().also { activity.agreementDialog = it }

        fun createArrestDialog(activity: BaseLauncherActivity): AgreementArrestDialog =
            AgreementArrestDialogProvider().also { activity.agreementDialog = it }

        /** The guard's launch check has answered (either way the launch goes on). */
        fun onLaunchDone(activity: BaseLauncherActivity) {
            AdLog.tag(activity.logPrefix()).log("launch check done")
        }
    }
}
