package com.b.w.mob.ui.home.battery

import android.content.Intent
import android.os.BatteryManager
import android.os.Looper
import app.permission.AppContext
import app.text2.StringDecoder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Battery info: the screen shows the battery that the system's (sticky) battery broadcasts describe. */
@RunWith(RobolectricTestRunner::class)
class BatteryInfoTest {

    @Test
    fun showsTheBatteryTheBroadcastsDescribe() {
        val app = RuntimeEnvironment.getApplication()
        AppContext.setAppContext(app)
        // the battery as the system announces it
        app.sendStickyBroadcast(
            Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_LEVEL, 57)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
        )
        val controller = Robolectric.buildActivity(BatteryInfoActivity::class.java).setup()
        val activity = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<BatteryInfoFragment>().single()
        assertEquals(app.getString(com.b.w.mob.ui.home.R.string.battery_health_format, BatteryManager.BATTERY_HEALTH_GOOD),
            fragment.binding.healthText.text.toString())

        // the broadcast the screen's receiver listens for. Its action and extra keys are hidden strings in the code
        // (all read ""), so one extra stands for status, level and scale here: status 2 = charging, level 2 of 2
        val receiverAction = fragment.batteryReceiver.createIntentFilter().getAction(0)
        app.sendBroadcast(Intent(receiverAction).putExtra(StringDecoder.decode("", ""), BatteryManager.BATTERY_STATUS_CHARGING))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(fragment.viewModel.isCharging.value)
        assertTrue(fragment.binding.batteryView.isCharging)
        assertEquals("100%", fragment.binding.levelText.text.toString())

        // turned, the screen is made again with one battery page
        controller.recreate()
        assertEquals(1, controller.get().supportFragmentManager.fragments.filterIsInstance<BatteryInfoFragment>().size)
    }
}
