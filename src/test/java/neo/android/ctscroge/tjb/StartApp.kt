package neo.android.ctscroge.tjb

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import app.launch.LaunchFlag
import androidx.startup.InitializationProvider
import app.http.BaseUrl
import localbackend.LocalBackend
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import java.io.File
import java.time.Duration

/**
 * The start command (README): starts the stand-in backend on this machine (the app's requests go there through
 * app.baseUrl), runs the androidx.startup provider as the host would (Robolectric creates no providers), launches the
 * manifest's launcher activity, or the one named by -Dstart.activity, lets the main looper run for -Dstart.millis
 * (3000), follows the activity it starts, and writes a screenshot of the screen it reaches to target/screenshots/.
 * By default a later start: the consent is stored as an earlier run's first start stores it (-Dstart.first=true starts
 * as a new install, with the consent dialog). Where the app stops (a hidden string), it says where, and the screenshot
 * shows the screen as far as it got. Robolectric's Choreographer is paused with a frame delay of one frame, so that
 * animation frames run only as the looper's clock moves: an endless animation (the wallet's pulse) runs for the time
 * that the start lets the looper run, and no longer.
 * Not part of the test run: `mvn -B -ntp test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {

    @Test
    fun start() {
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        val backend = LocalBackend().start()
        System.setProperty(BaseUrl.PROPERTY, backend.baseUrl)
        Robolectric.setupContentProvider(InitializationProvider::class.java, "neo.android.ctscroge.tjb.androidx-startup")
        val app = RuntimeEnvironment.getApplication()
        if (!System.getProperty("start.first", "false").toBoolean()) {
            LaunchFlag.markLaunched()
            (app as? App)?.onConsentStored()
        }
        val launcher = System.getProperty("start.activity")?.takeIf { it.isNotBlank() }
            ?: app.packageManager.queryIntentActivities(
                Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName), 0
            ).firstOrNull()?.activityInfo?.name
            ?: error("the manifest has no launcher activity yet: name one with -Dstart.activity")
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(Class.forName(launcher) as Class<out Activity>)
        val looper = shadowOf(Looper.getMainLooper())
        stopsAt { controller.setup() }
        stopsAt { looper.idleFor(Duration.ofMillis(System.getProperty("start.millis", "3000").toLong())) }
        val shown = shadowOf(app).nextStartedActivity?.let { next ->
            @Suppress("UNCHECKED_CAST")
            val nextController = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<out Activity>, next)
            stopsAt { nextController.setup() }
            stopsAt { looper.idleFor(Duration.ofMillis(1000)) }
            nextController.get()
        } ?: controller.get()
        val decor = shown.window.decorView
        // a screen that stopped in its layout is laid out again (as far as it goes) to be drawn
        val size = shown.resources.displayMetrics
        stopsAt {
            decor.measure(View.MeasureSpec.makeMeasureSpec(size.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(size.heightPixels, View.MeasureSpec.EXACTLY))
            decor.layout(0, 0, size.widthPixels, size.heightPixels)
        }
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        val out = File("target/screenshots/${shown.javaClass.simpleName}.png")
        out.parentFile!!.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("start: ${shown.javaClass.name} -> ${out.absolutePath}")
        System.clearProperty(BaseUrl.PROPERTY)
        backend.close()
    }

    /** Runs [step]; where the app stops (an exception, or an error such as one in a class's init), says where and goes on as far as it can. */
    private fun stopsAt(step: () -> Unit) {
        try {
            step()
        } catch (e: Throwable) {
            val host = listOf("android.", "androidx.", "java", "sun.", "jdk.", "kotlin", "org.robolectric.", "com.google.")
            val own = e.stackTrace.firstOrNull { frame -> host.none { frame.className.startsWith(it) } }
            println("start: stopped: $e at $own")
        }
    }
}
