/*
 * Drives the scene recall path under Robolectric. A StyleGroup is put into AppConfigManager and
 * SystemEventReceiver is registered. Then either a power broadcast or the main looper's clock
 * triggers SceneRecallScheduler, and its notification is read back from the shadow
 * NotificationManager. startApp resets the scheduler's shared state (lastCheckTime,
 * lastShownTimes) and moves the system clock before each test, and dropConfig clears the config
 * after it, so the tests do not depend on their order. Both tests find the posted notification by
 * RecallNotifier.computeHash of the style key, which serves as its id.
 */
package EEddd582d9d

import Deee9695Dee.AppConfigManager
import Deee9695Dee.AppSettings
import Deee9695Dee.Style
import Deee9695Dee.StyleGroup
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.InitializationProvider
import org.robolectric.RuntimeEnvironment
import app.bus.events.Log2
import app.provider.ContextHolder
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.recall.RecallNotifier
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock

/** System events and the periodic poll reach the scene recall scheduler, which posts the recall notification. */
@RunWith(RobolectricTestRunner::class)
class RecallTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each read asks the application for the service and its shadow again; the tests
     * compare allNotifications before and after events.
     */
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    /**
     * The title and content lists are built from the key, so "title heavy" below identifies the
     * chosen style; every other field is the same for all styles made here.
     */
    private fun style(key: String, weight: Int, scene: String) =
        Style(key, null, 60, weight, "home", listOf(scene), listOf("title $key"), listOf("content $key"))

    /**
     * Moves the main looper's clock forward by the given seconds and runs the delayed tasks that
     * fall due in that span; the poll test steps the periodic timer with it.
     */
    private fun idleFor(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** The image load runs off the main thread: idle the main looper until [done] or 5 s have passed. */
    private fun idleUntil(done: () -> Boolean) {
        // A wall-clock limit, apart from the looper clock that idle() and ShadowSystemClock move;
        // if nothing is posted in 5 s the loop ends and the asserts that follow fail.
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // The real sleep gives the off-thread image load time to finish between idles.
            Thread.sleep(10)
        }
    }

    @Before
    fun startApp() {
        // what the app's start does before the ad layer is ready: the context holder and the process lifecycle
        ContextHolder.instance.context = app
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        // The scheduler's state lives in the object and outlives a test; it is zeroed here and in
        // the next line so an earlier test's cooldown cannot suppress this test's notification.
        SceneRecallScheduler.lastCheckTime = 0L
        SceneRecallScheduler.lastShownTimes.clear()
        // Puts the system clock 600 s ahead before each test, so the times the scheduler compares
        // with the zeroed lastCheckTime start well above zero.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(600))
    }

    /** The config set here stays in the app's memory: dropped, so that later tests start without one. */
    @After
    fun dropConfig() {
        AppConfigManager.config = null
    }

    @Test
    fun powerConnectedPostsTheHeaviestStyleOfItsSceneThenCoolsDown() {
        // Two styles share the power scene and differ in weight (1 and 5). The Start-scene style
        // weighs 9 but belongs to another scene, so the scene must filter before weight decides.
        val power = Message2.VendorMessage.sceneName
        val light = style("light", 1, power)
        val heavy = style("heavy", 5, power)
        AppConfigManager.config = AppSettings(null, null, null, null, null, null,
            StyleGroup(60, listOf(light, style("other", 9, Message2.Start.sceneName), heavy)), null)
        SystemEventReceiver.register(app)
        // Runs any work the registration posted to the main looper before the first broadcast is
        // sent.
        shadowOf(Looper.getMainLooper()).idle()

        app.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))
        idleUntil { notifications.allNotifications.isNotEmpty() }

        assertEquals(1, notifications.allNotifications.size)
        // The id is derived from the winning key, so finding it proves "heavy" (weight 5) beat
        // "light" (weight 1).
        val id = RecallNotifier.computeHash("heavy")
        val posted = notifications.getNotification(id)
        assertNotNull(posted)
        assertEquals("title heavy", posted.extras.getString("android.title"))

        // tapping it opens the app through RecallLauncherActivity (action: package name + the hidden suffix "")
        val tap = shadowOf(posted.fullScreenIntent).savedIntent
        assertEquals(app.packageName, tap.action)
        assertEquals(id, tap.getIntExtra("", -1))
        assertEquals(
            "neo.android.ctscroge.tjb.launch.RecallLauncherActivity",
            app.packageManager.resolveActivity(tap, 0)!!.activityInfo.name
        )

        // within the cooldown a second event posts nothing more
        app.sendBroadcast(Intent(Intent.ACTION_POWER_DISCONNECTED))
        // Disconnecting and connecting again fires the same scene while the first show is recent;
        // the count must stay at 1.
        app.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))
        idleFor(1)
        assertEquals(1, notifications.allNotifications.size)
    }

    @Test
    fun periodicPollPostsItsEventAndTheHeartbeatRecall() {
        AppConfigManager.config = AppSettings(null, null, null, null, null, null,
            StyleGroup(2, listOf(style("beat", 1, Message2.Heartbeat.sceneName))), null)
        val polls = mutableListOf<Log2>()
        // Collects every Log2 event posted on FlowBusCore, the event the periodic poll emits;
        // bound to the process lifecycle so the collector stays active for the whole test.
        ApplicationScopeViewModelProvider[FlowBusCore::class.java].observeEvent(
            ProcessLifecycleOwner.get(), Log2::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) { e: Log2 -> polls += e }
        SystemEventReceiver.register(app)

        // No Log2 after 6 s of looper time but exactly one after 8 s: the poll's first tick falls
        // between those two points.
        idleFor(6)
        assertTrue(polls.isEmpty())
        idleFor(2)
        assertEquals(1, polls.size)

        // The heartbeat style is the only one configured, so the notification expected here is the
        // heartbeat recall.
        idleUntil { notifications.allNotifications.isNotEmpty() }
        assertNotNull(notifications.getNotification(RecallNotifier.computeHash("beat")))
    }
}
