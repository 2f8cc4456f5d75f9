package EEddd582d9d

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build
import app.bus.events.AlertEvent
import app.bus.events.Cancel
import app.bus.events.Chunk
import app.bus.events.ConnectEvent
import app.bus.events.DataEvent
import app.bus.events.DataSchemeEvent
import app.bus.events.ErrorMessage
import app.bus.events.StartEvent
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore

/** Turns the system's broadcasts (screen, unlock, charger, network, headset, apps, battery) into bus events. */
object SystemEventReceiver : BroadcastReceiver() {
    /** Wires the bus events to the recall scheduler and starts listening; called once the app is ready. */
    @JvmStatic
    fun register(context: Context) {
        BusRegistrar.register()
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_ON)
            addAction(Intent.ACTION_SCREEN_OFF)
            addAction(Intent.ACTION_USER_PRESENT)
            addAction(Intent.ACTION_POWER_CONNECTED)
            addAction(Intent.ACTION_POWER_DISCONNECTED)
            @Suppress("DEPRECATION")
            addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            addAction(Intent.ACTION_HEADSET_PLUG)
            addAction(Intent.ACTION_BATTERY_LOW)
        }
        val packageFilter = IntentFilter().apply {
            addAction(Intent.ACTION_PACKAGE_ADDED)
            addAction(Intent.ACTION_PACKAGE_REMOVED)
            addDataScheme("package")
        }
        val app = context.applicationContext
        if (Build.VERSION.SDK_INT >= 33) {
            app.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED)
            app.registerReceiver(this, packageFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            app.registerReceiver(this, filter)
            app.registerReceiver(this, packageFilter)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        val event: Any = when (intent.action) {
            Intent.ACTION_SCREEN_ON -> StartEvent()
            Intent.ACTION_SCREEN_OFF -> Cancel()
            Intent.ACTION_USER_PRESENT -> DataEvent()
            Intent.ACTION_POWER_CONNECTED -> AlertEvent(true)
            Intent.ACTION_POWER_DISCONNECTED -> AlertEvent(false)
            @Suppress("DEPRECATION")
            ConnectivityManager.CONNECTIVITY_ACTION ->
                @Suppress("DEPRECATION")
                ConnectEvent(!intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false))
            Intent.ACTION_HEADSET_PLUG -> Chunk(intent.getIntExtra("state", 0) == 1)
            Intent.ACTION_BATTERY_LOW -> ErrorMessage()
            Intent.ACTION_PACKAGE_ADDED, Intent.ACTION_PACKAGE_REMOVED -> DataSchemeEvent()
            else -> return
        }
        ApplicationScopeViewModelProvider.get(FlowBusCore::class.java).post(event.javaClass.name, event, 0L)
    }
}
