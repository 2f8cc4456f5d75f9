/*
 * Runs account cancellation end to end against a LocalBackend started for each test. startBackend
 * points BaseUrl.PROPERTY at the backend before any request is made, and stopBackend clears it
 * before closing, so the property does not outlive this backend. The test signs in, calls
 * UserInfoActivity.onAction directly, then uses waitFor to poll until the backend's users map
 * drops the user and the session ends.
 */
package com.b.w.mobile.ui.core.user

import android.os.Looper
import app.http.BaseUrl
import app.userinfo.LoginCallback
import app.userinfo.UserManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import localbackend.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Account cancellation: confirmed (CancellationDialog's confirm calls the page's onAction; the dialog itself stops
 * at its hidden link color), the page sends AccountDel for the signed-in user, the backend deletes the user, the
 * session is logged out and the app is started anew.
 */
@RunWith(RobolectricTestRunner::class)
class AccountCancellationTest {
    private lateinit var backend: LocalBackend

    @Before
    fun startBackend() {
        backend = LocalBackend().start()
        System.setProperty(BaseUrl.PROPERTY, backend.baseUrl)
    }

    @After
    fun stopBackend() {
        System.clearProperty(BaseUrl.PROPERTY)
        backend.close()
    }

    /**
     * Polls for up to 5 s of real time. Each round runs the main-looper tasks due in the next 20
     * ms of simulated time, then sleeps 20 ms so work off the main thread can move on. When time
     * runs out, check throws IllegalStateException naming what was awaited.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    @Test
    fun cancelAccount() {
        // Logging out first means the login below starts with no session, whatever earlier tests
        // left behind.
        UserManager.logout()
        // The callbacks are empty, so completion is detected through userInfoFlow instead.
        UserManager.login(CoroutineScope(Dispatchers.Main), 1, "c9", object : LoginCallback {
            override fun onOpen() {}
            override fun onEnable() {}
            override fun onDisable() {}
        })
        // Per this assertion, the backend gives login code "c9" the openid "wx_c9".
        waitFor("the sign-in") { UserManager.userInfoFlow.value?.openid == "wx_c9" }
        assertTrue(backend.users.containsKey("wx_c9"))

        val activity = Robolectric.buildActivity(UserInfoActivity::class.java).setup().get()
        activity.onAction()
        waitFor("the deletion") { !backend.users.containsKey("wx_c9") }
        waitFor("the logout") { !UserManager.isLoggedIn() }
        assertNull(UserManager.userInfoFlow.value)
        // The relaunch is started by action (the package name), not by component.
        val relaunch = shadowOf(activity).nextStartedActivity
        assertEquals(activity.packageName, relaunch.action)
        assertFalse(backend.users.containsKey("wx_c9"))
    }
}
