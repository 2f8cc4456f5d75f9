/*
 * Turns incoming bus events into scene names, picks the configured recall notification styles
 * whose scene matches, ordered by weight, and shows each one that passes a global cooldown and a
 * per-scene interval. Each event handler calls launchScene, which starts a coroutine and does its
 * checks under one mutex, so concurrent events are handled one after another. Timing compares
 * SystemClock.elapsedRealtime milliseconds against lastCheckTime and the lastShownTimes map, both
 * held in this singleton.
 */
package EEddd582d9d

import Deee9695Dee.AppConfigManager
import logging.AdLog
import app.bus.events.AlertEvent
import app.bus.events.Cancel as CancelEvent
import app.bus.events.Chunk
import app.bus.events.ConnectEvent
import app.bus.events.DataEvent
import app.bus.events.DataSchemeEvent
import app.bus.events.ErrorMessage
import app.bus.events.Log2
import app.bus.events.StartEvent as StatusEvent
import app.provider.ContextHolder
import app.text2.StringDecoder
import android.os.SystemClock
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.b.w.mobile.ui.recall.RecallNotifier
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object SceneRecallScheduler : RecallEventListener() {
    private val sceneMutex = Mutex()
    const val MILLIS_PER_SECOND = 1000L
    /**
     * Maps a style's key to the elapsedRealtime millisecond value it is compared against for that
     * style's interval; a missing key reads as 0.
     */
    val lastShownTimes = mutableMapOf<String, Long>()
    /**
     * Base time in elapsedRealtime milliseconds for the global cooldown; at 0 the cooldown is
     * measured from device boot.
     */
    var lastCheckTime = 0L

    /**
     * Returns at once; the work runs on the process lifecycle scope, which lives as long as the
     * process.
     */
    fun launchScene(sceneName: String) {
        ProcessLifecycleOwner.get().lifecycleScope.launch {
            runLocked {
                AdLog.Logger.getLogger(StringDecoder.decode("", "")).log(StringDecoder.decode("", ""))

                val scenes = AppConfigManager.getConfig()?.recallNotificationConfig?.styles
                // Keeps only non-null styles whose scene value contains sceneName, so the later
                // scene!! cannot throw.
                val applicableScenes = scenes?.filter { it?.scene?.contains(sceneName) == true }
                AdLog.Logger.getLogger(StringDecoder.decode("", "")).log(StringDecoder.decode("", "") + applicableScenes)
                if (applicableScenes.isNullOrEmpty()) return@runLocked

                // Highest weight first; styles with a null weight sort last.
                val prioritizedScenes = applicableScenes.sortedByDescending { it?.weight }

                for (scene in prioritizedScenes) {
                    // Read per style, so later styles in the loop see a slightly later time. More
                    // than one style can be shown in one call.
                    val now = SystemClock.elapsedRealtime()

                    // Global cooldown first, then the per-scene interval
                    val cooldownMillis = (AppConfigManager.getConfig()
                        ?.recallNotificationConfig?.cooldownSeconds ?: 100000).toLong() * MILLIS_PER_SECOND
                    // Cooldown example: cooldownSeconds 30 gives 30000 ms, so this passes once
                    // more than 30000 ms have passed since lastCheckTime; without config the
                    // default is 100000 seconds.
                    if (now - lastCheckTime > cooldownMillis) {
                        val lastTime = lastShownTimes[scene!!.key] ?: 0L
                        // Interval example: interval 60 gives 60000 ms; a style with no entry in
                        // lastShownTimes passes once the device has been up longer than that.
                        val intervalMillis = (scene.interval?.toLong() ?: 100000L) * MILLIS_PER_SECOND
                        if (now - lastTime > intervalMillis) {
                            val context = ContextHolder.get().context
                            RecallNotifier.showRecallNotification(context, scene, sceneName)
                        } else {
                            AdLog.Logger.getLogger(StringDecoder.decode("", "")).log(StringDecoder.decode("", "") + applicableScenes)
                        }
                    } else {
                        AdLog.Logger.getLogger(StringDecoder.decode("", "")).log(StringDecoder.decode("", "") + applicableScenes)
                    }
                }
            }
        }
    }

    // 处理场景事件
    override fun handleStatusMessage(msg: StatusEvent) {
        AdLog.Logger.getLogger(StringDecoder.decode("", "")).log(StringDecoder.decode("", ""))
        launchScene(Message2.Start.sceneName)
    }
    override fun onAdReady(msg: DataSchemeEvent) {
        AdLog.Logger.getLogger(StringDecoder.decode("", "")).log(StringDecoder.decode("", ""))
        launchScene(Message2.Response2.sceneName)
    }
    override fun onAdReward(msg: DataEvent) {
        AdLog.Logger.getLogger(StringDecoder.decode("", "")).log(StringDecoder.decode("", ""))
        launchScene(Message2.Status.sceneName)
    }
    override fun onCancel(msg: CancelEvent) {
        AdLog.Logger.getLogger(StringDecoder.decode("", "")).log(StringDecoder.decode("", ""))
        launchScene(Message2.Cancel.sceneName)
    }

    /**
     * The success flag chooses between two scene names.
     */
    override fun onError(msg: AlertEvent) {
        AdLog.Logger.getLogger(StringDecoder.decode("", "")).log(StringDecoder.decode("", ""))
        launchScene(
            when {
                msg.success -> Message2.VendorMessage.sceneName
                else -> Message2.Ping.sceneName
            }
        )
    }

    override fun onTimeout(msg: ErrorMessage) {
        AdLog.Logger.getLogger(StringDecoder.decode("", "")).log(StringDecoder.decode("", ""))
        launchScene(Message2.Notice.sceneName)
    }

    override fun onLog(msg: Log2) {
        AdLog.Logger.getLogger(StringDecoder.decode("", "")).log(StringDecoder.decode("", ""))
        launchScene(Message2.Heartbeat.sceneName)
    }

    /**
     * Only a successful event launches a scene; otherwise nothing is shown.
     */
    override fun onRecallFailed(msg: ConnectEvent) {
        AdLog.Logger.getLogger(StringDecoder.decode("", "")).log(StringDecoder.decode("", ""))
        if (msg.success){
            launchScene(Message2.Progress.sceneName)
        }
    }

    /**
     * The success flag chooses between two scene names.
     */
    override fun onRecallSkipped(msg: Chunk) {
        AdLog.Logger.getLogger(StringDecoder.decode("", "")).log(StringDecoder.decode("", ""))
        launchScene(
            when {
                msg.success -> Message2.Log2.sceneName
                else -> Message2.ErrorMessage.sceneName
            }
        )
    }


    /**
     * Mutex is not reentrant, so a block that calls runLocked again would suspend forever.
     */
    suspend fun runLocked(block: suspend () -> Unit) {
        sceneMutex.withLock { block() }
    }
}
