package neo.android.ctscroge.tjb.launch

import adcache.AdController
import ad.cache.AdEventListener
import adcache.AdReporter
import ads.error.ApiError
import analytics.Analytics
import views.setGone
import views.setVisible
import app.text2.StringDecoder
import logging.AdLog
import com.b.w.mobile.ui.core.AppConfig
import com.b.w.mobile.ui.core.dialog.NotificationPermissionHintDialog
import neo.android.ctscroge.tjb.databinding.ActivityBaseLauncherBinding
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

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
    val state = if (AppConfig.getMode() == StringDecoder.decode("", "")) {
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

                    override fun onAdClose(
                        uuid: String,
                        slotId: Int,
                        platformId: Int,
                        adId: String,
                        price: Long,
                        adActivityTime: Long,
                        requestId: String
                    ) {
                        AdReporter.report("", "", uuid, "", "", adId, "", "", requestId)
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
