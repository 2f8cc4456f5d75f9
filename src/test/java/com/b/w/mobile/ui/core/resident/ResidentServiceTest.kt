package com.b.w.mobile.ui.core.resident

import android.content.Context
import android.app.NotificationManager
import android.content.Intent
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The resident service shows its ongoing notification in the foreground and takes it down on its close extra. */
@RunWith(RobolectricTestRunner::class)
class ResidentServiceTest {
    @Test
    fun startsWithItsNotificationAndStopsOnTheCloseExtra() {
        val context = RuntimeEnvironment.getApplication()
        // The service asks for its notification manager by a hidden name, which reads as "": the host (the test)
        // answers that name with the notification manager, so the rest of the job can run.
        val notificationManager = context.getSystemService(NotificationManager::class.java)!!
        shadowOf(context).setSystemService("", notificationManager)
        val controller = Robolectric.buildService(ResidentService::class.java).create().startCommand(0, 1)
        val service = shadowOf(controller.get())
        val shown = service.lastForegroundNotification
        assertNotNull(shown)
        assertEquals(6111, service.lastForegroundNotificationId)
        assertNotNull(shadowOf(notificationManager).getNotification(6111))

        // the close button's intent: the service with the close extra (its key and value are hidden strings, "")
        controller.get().onStartCommand(Intent(context, ResidentService::class.java).putExtra("", ""), 0, 2)
        assertEquals(true, service.isForegroundStopped)
        assertNull(shadowOf(notificationManager).getNotification(6111))
    }
}
