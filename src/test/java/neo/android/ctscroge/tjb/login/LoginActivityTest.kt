package neo.android.ctscroge.tjb.login

import ads.config.AdConfig
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.LayoutInflater
import app.http.BaseUrl
import app.userinfo.UserManager
import com.b.w.mobile.ui.core.dialog.PermissionHintDialog
import localbackend.LocalBackend
import neo.android.ctscroge.tjb.launch.StartJobs
import neo.android.ctscroge.tjb.main.MainActivity
import neo.android.ctscroge.tjb.wxapi.WXEntryActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowContextImpl
import wechathost.WeChatHost

/**
 * The sign-in screen: WeChat answers with a code, the backend signs the user in, the user info comes, the screen asks
 * for its permissions and then opens the main screen in a new task.
 * What the hidden strings ("") stop here, and what the test does in their place as the host would:
 * - the screen's loading dialogs look their inflater up by a hidden service name: the test registers it under "";
 * - the auth request's scope is hidden, so the WeChat SDK refuses to send it: WeChat answers directly;
 * - the two permissions' names are hidden, and ActivityCompat refuses a request with an empty name
 *   (IllegalArgumentException, inside the user-info answer): the job stops there, with the permission hint shown; the
 *   test then hands the screen the system's answer.
 */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private lateinit var backend: LocalBackend
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        backend = LocalBackend().start()
        System.setProperty(BaseUrl.PROPERTY, backend.baseUrl)
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = WeChatHost.PACKAGE })
        UserManager.logout()
        // no ad strategy: the screen's reward-video preload finds no slot (and leaves no load behind for other tests)
        StartJobs.freshProcess(AdConfig(emptyMap(), null, emptyList()))
    }

    @After
    fun tearDown() {
        StartJobs.leave()
        System.clearProperty(BaseUrl.PROPERTY)
        backend.close()
    }

    @Test
    fun signInThenPermissionsThenMain() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).create().get()
        Shadow.extract<ShadowContextImpl>(login.baseContext).setSystemService("", LayoutInflater.from(login))
        shadowOf(Looper.getMainLooper()).idle()
        login.getBinding().loginButton.performClick()

        WeChatHost.code = "login-1"
        assertTrue(WeChatHost.answerAuth(app, app.packageName, ""))
        val answer = shadowOf(app).nextStartedActivity
        assertEquals(WXEntryActivity::class.java.name, answer.component!!.className)
        Robolectric.buildActivity(WXEntryActivity::class.java, answer).setup()
        StartJobs.idleUntil { login.supportFragmentManager.fragments.any { it is PermissionHintDialog } }
        assertTrue(UserManager.isLoggedIn())
        assertEquals("wx_login-1", UserManager.getUserInfo()!!.openid)
        assertTrue(login.supportFragmentManager.fragments.any { it is PermissionHintDialog })
        // the request itself is refused before it leaves the app: ActivityCompat takes no empty permission name
        assertEquals(null, shadowOf(login).lastRequestedPermission)

        // the system's answer to the request (had it been sent) opens the main screen
        login.onRequestPermissionsResult(12113, arrayOf(), IntArray(0))
        shadowOf(Looper.getMainLooper()).idle()
        val main = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK,
            main.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }
}
